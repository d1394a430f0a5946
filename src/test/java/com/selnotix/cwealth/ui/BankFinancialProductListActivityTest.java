/*
 * Runs the news flavour's application and drives MainActivity's bank tab to its "more" link. The
 * intent that link starts is checked, and then the same intent builds
 * BankFinancialProductListActivity, so the list sees exactly what the app sent. The test checks
 * that the list starts nothing on its own, shows a first page of ten products, and closes from its
 * fragment's back button.
 */
package com.selnotix.cwealth.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.Flavour;
import com.selnotix.cwealth.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** In the news flavour, the bank tab's "more" opens the product list screen, which stays and loads its first page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Flavour.News.class)
public class BankFinancialProductListActivityTest {
    @ClassRule
    public static final Backend backend = new Backend();

    @Test
    public void moreFromBankTabOpensTheListScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        shadowOf(main).getNextStartedActivity(); // splash
        // tabButton3 is a MainActivity field, so the bank tab is clicked without looking it up by
        // id.
        main.tabButton3.performClick();
        Backend.settle();
        main.findViewById(R.id.tv_bank_more).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(BankFinancialProductListActivity.class.getName(), more.getComponent().getClassName());

        BankFinancialProductListActivity list = Robolectric.buildActivity(BankFinancialProductListActivity.class, more).setup().get();
        Backend.settle();
        // Null means setup started no activity, so the list stayed on screen.
        assertNull("the list must not bounce back to MainActivity", shadowOf(list).getNextStartedActivity());
        ListView products = list.findViewById(R.id.lv_bank_product_list);
        // Worked through: an adapter count of 12, less the header and footer, gives 10 products on
        // the first page.
        assertEquals(10, products.getAdapter().getCount() - 2); // header and footer rows

        // The back button lives in the fragment tagged "bank_financial", not in the activity's own
        // layout.
        list.getSupportFragmentManager().findFragmentByTag("bank_financial").getView().findViewById(R.id.left_btn).performClick();
        assertTrue(list.isFinishing());
    }
}
