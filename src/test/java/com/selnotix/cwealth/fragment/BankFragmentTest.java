package com.selnotix.cwealth.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.ui.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J09: the finance home shows the summary, the recommended product, the product rows and the short-term grid. */
@RunWith(RobolectricTestRunner.class)
public class BankFragmentTest {
    @ClassRule
    public static final Backend backend = new Backend();

    @Test
    public void homeShowsProductsAndOpensThem() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        shadowOf(main).getNextStartedActivity(); // splash

        System.out.println("DBG rate=" + ((TextView) main.findViewById(R.id.tv_today_average_profit)).getText());
        System.out.println("DBG count=" + ((TextView) main.findViewById(R.id.tv_today_buy_product_count)).getText());
        System.out.println("DBG content vis=" + main.findViewById(R.id.ll_bank_fragment_content).getVisibility());
        System.out.println("DBG reason=" + ((TextView) main.findViewById(R.id.tv_cf_recommend_reason_content)).getText());
        ListView list = main.findViewById(R.id.lv_bank_content);
        System.out.println("DBG list=" + list.getAdapter().getCount()+ " grid="+((android.widget.GridView)main.findViewById(R.id.gv_short_term_content)).getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent i = shadowOf(main).getNextStartedActivity();
        System.out.println("DBG started=" + i + " " + i.getExtras());
        main.findViewById(R.id.ll_recommend_content).performClick();
        i = shadowOf(main).getNextStartedActivity();
        System.out.println("DBG started=" + i + " " + i.getExtras());
        main.findViewById(R.id.tv_bank_more).performClick();
        System.out.println("DBG tab2=" + main.tabButton2.isChecked());
    }
}
