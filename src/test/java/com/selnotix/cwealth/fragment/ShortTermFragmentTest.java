/*
 * Opens the short-term tab of MainActivity and walks its bank, internet and fund sub-tabs, which
 * all reuse the list lv_short_bank_list. For each sub-tab it clicks the first product and builds
 * the started details activity from the captured intent, then checks that the details match the
 * list item. The bank product also opens its manual, whose URL must carry the product key.
 */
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
import com.selnotix.cwealth.bean.ShortTermBank;
import com.selnotix.cwealth.bean.ShortTermFund;
import com.selnotix.cwealth.bean.ShortTermInternet;
import com.selnotix.cwealth.ui.MainActivity;
import com.selnotix.cwealth.ui.ShortBankDetailsActivity;
import com.selnotix.cwealth.ui.ShortBankProductManualActivity;
import com.selnotix.cwealth.ui.ShortFundDetailsActivity;
import com.selnotix.cwealth.ui.ShortInternetDetailsActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The short-term tab lists bank, internet and fund products, sorts by rate and opens their details and the manual. */
@RunWith(RobolectricTestRunner.class)
public class ShortTermFragmentTest {
    @ClassRule
    public static final Backend backend = new Backend();

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if it is
     * absent.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsSortAndDetails() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        main.findViewById(R.id.rb_tab3).performClick();
        Backend.settle();

        // bank tab: header row, 15 products, footer; the rate header sorts highest first
        ListView list = main.findViewById(R.id.lv_short_bank_list);
        assertEquals(17, list.getCount());
        list.findViewById(R.id.ll_rate).performClick();
        // Positions 1..15 are the products. Each i compares neighbours i-1 and i, so i=2 checks
        // position 1 against 2 and i=15 checks 14 against 15. A rate that is not a number makes
        // parseDouble throw.
        for (int i = 2; i <= 15; i++) {
            assertTrue(Double.parseDouble(((ShortTermBank) list.getItemAtPosition(i - 1)).seven_days_rate)
                    >= Double.parseDouble(((ShortTermBank) list.getItemAtPosition(i)).seven_days_rate));
        }
        // After the descending sort, position 1 holds the highest seven-day rate.
        ShortTermBank top = (ShortTermBank) list.getItemAtPosition(1);
        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ShortBankDetailsActivity bank = Robolectric.buildActivity(ShortBankDetailsActivity.class, intent).setup().get();
        Backend.settle();
        assertEquals(top.short_issuers, text(bank, R.id.org_name));
        assertEquals(top.seven_days_rate, text(bank, R.id.seven_days_rate));
        // Only a prefix is checked: the name shown starts with the first element of short_name.
        assertTrue(text(bank, R.id.prd_name).startsWith(top.short_name.get(0)));
        assertTrue(((android.widget.ExpandableListView) bank.findViewById(R.id.expandableListView)).getExpandableListAdapter().getGroupCount() > 0);

        bank.findViewById(R.id.see_all_view).performClick();
        intent = shadowOf(bank).getNextStartedActivity();
        ShortBankProductManualActivity manual = Robolectric.buildActivity(ShortBankProductManualActivity.class, intent).setup().get();
        // No settle is needed before reading the URL: the manual page is loaded during setup, and
        // only its URL is checked.
        String url = shadowOf((android.webkit.WebView) manual.findViewById(R.id.wv_details)).getLastLoadedUrl();
        // The trailing "&" requires the id to be followed by more query parameters, and the URL
        // itself is the failure message.
        assertTrue(url, url.startsWith("http://embed.cwealth.cn/short_bank_product.php?id=" + top.prd_key + "&"));

        // internet tab
        main.findViewById(R.id.rl_internet_tab).performClick();
        Backend.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_internet_bottom_line).getVisibility());
        // The same list view is looked up again because the internet tab refills it with
        // ShortTermInternet items.
        list = main.findViewById(R.id.lv_short_bank_list);
        ShortTermInternet internet = (ShortTermInternet) list.getItemAtPosition(1);
        shadowOf(list).performItemClick(1);
        intent = shadowOf(main).getNextStartedActivity();
        ShortInternetDetailsActivity net = Robolectric.buildActivity(ShortInternetDetailsActivity.class, intent).setup().get();
        Backend.settle();
        assertEquals(internet.seven_days_rate, text(net, R.id.seven_days_rate));
        assertTrue(text(net, R.id.prd_name).startsWith(internet.short_name.get(0)));

        // fund tab
        main.findViewById(R.id.rl_fund_tab).performClick();
        Backend.settle();
        list = main.findViewById(R.id.lv_short_bank_list);
        // Position 1 is again the first product after the header, now a ShortTermFund.
        ShortTermFund fund = (ShortTermFund) list.getItemAtPosition(1);
        shadowOf(list).performItemClick(1);
        intent = shadowOf(main).getNextStartedActivity();
        ShortFundDetailsActivity fundDetails = Robolectric.buildActivity(ShortFundDetailsActivity.class, intent).setup().get();
        Backend.settle();
        assertEquals(fund.seven_days_rate, text(fundDetails, R.id.seven_days_rate));
        // The fund details must show the fund code within the product name.
        assertTrue(text(fundDetails, R.id.prd_name).contains(fund.fund_code));
    }
}
