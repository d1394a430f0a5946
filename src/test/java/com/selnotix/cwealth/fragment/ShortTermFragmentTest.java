package com.selnotix.cwealth.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.ui.*;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShortTermFragmentTest {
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

    <T extends Activity> T open(Class<T> c, Intent i) throws Exception {
        System.out.println("=== " + c.getSimpleName() + " " + i.getExtras());
        T a = Robolectric.buildActivity(c, i).setup().get();
        Backend.settle();
        View root = a.getWindow().getDecorView();
        lay(root);
        dump(root, "");
        return a;
    }

    @Test
    public void explore() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        shadowOf(main).getNextStartedActivity();
        main.findViewById(R.id.rb_tab3).performClick();
        Backend.settle();
        ListView lv = main.findViewById(R.id.lv_short_bank_list);
        lay(lv);
        lv.findViewById(R.id.ll_rate).performClick();
        lay(lv);
        System.out.println("after sort");
        for (int k = 1; k < 4; k++) System.out.println(((com.selnotix.cwealth.bean.ShortTermBank) lv.getItemAtPosition(k)).seven_days_rate);
        shadowOf(lv).performItemClick(1);
        Intent i = shadowOf(main).getNextStartedActivity();
        ShortBankDetailsActivity bd = open(ShortBankDetailsActivity.class, i);
        bd.findViewById(R.id.see_all_view).performClick();
        i = shadowOf(bd).getNextStartedActivity();
        ShortBankProductManualActivity man = open(ShortBankProductManualActivity.class, i);
        android.webkit.WebView wv = man.findViewById(R.id.wv_details);
        System.out.println("manual url " + shadowOf(wv).getLastLoadedUrl());

        main.findViewById(R.id.rl_internet_tab).performClick();
        Backend.settle();
        lv = main.findViewById(R.id.lv_short_bank_list);
        lay(lv);
        dump(lv, "");
        shadowOf(lv).performItemClick(1);
        i = shadowOf(main).getNextStartedActivity();
        ShortInternetDetailsActivity id = open(ShortInternetDetailsActivity.class, i);
        ListView ch = id.findViewById(R.id.listView);
        shadowOf(ch).performItemClick(0);
        i = shadowOf(id).getNextStartedActivity();
        open(AllOperateMethodsActivity.class, i);

        main.findViewById(R.id.rl_fund_tab).performClick();
        Backend.settle();
        lv = main.findViewById(R.id.lv_short_bank_list);
        lay(lv);
        dump(lv, "");
        shadowOf(lv).performItemClick(1);
        i = shadowOf(main).getNextStartedActivity();
        ShortFundDetailsActivity fd = open(ShortFundDetailsActivity.class, i);
        View see = fd.findViewById(R.id.see_all_view);
        see.dispatchTouchEvent(android.view.MotionEvent.obtain(0,0,android.view.MotionEvent.ACTION_DOWN,1,1,0));
        see.dispatchTouchEvent(android.view.MotionEvent.obtain(0,0,android.view.MotionEvent.ACTION_UP,1,1,0));
        i = shadowOf(fd).getNextStartedActivity();
        open(AllOperateMethodsActivity.class, i);
    }
}
