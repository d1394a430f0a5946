package com.selnotix.cwealth.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InternetFinancialProductListActivityTest {
    @ClassRule
    public static final Backend backend = new Backend();

    static void dump(View v, String ind) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) System.out.println(ind + v.getClass().getSimpleName() + " " + ((TextView) v).getText());
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), ind + " ");
        }
    }
    static void lay(View lv) {
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3920, View.MeasureSpec.EXACTLY));
        lv.layout(0,0,1080,3920);
    }

    @Test
    public void explore() throws Exception {
        InternetFinancialProductListActivity a = Robolectric.buildActivity(InternetFinancialProductListActivity.class).setup().get();
        Backend.settle();
        View root = a.getWindow().getDecorView();
        lay(root);
        dump(root, "");
        ListView lv = a.findViewById(R.id.lv_internet_product_list);
        lv.findViewById(R.id.ll_internet_order).performClick();
        lay(root);
        System.out.println("--- sorted");
        dump(lv, "");
        shadowOf(lv).performItemClick(2);
        Intent i = shadowOf(a).getNextStartedActivity();
        System.out.println(i + " " + i.getExtras());
        InternetDetailsActivity d = Robolectric.buildActivity(InternetDetailsActivity.class, i).setup().get();
        lay(d.getWindow().getDecorView());
        dump(d.getWindow().getDecorView(), "");
    }
}
