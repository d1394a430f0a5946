/*
 * Checks stock search from the watch list against the Backend rule's server. One test searches
 * "平安", checks the no-result view for a query with no match, toggles a result on and off the watch
 * list and verifies each state with watched(). It then opens a result and finds it first in the
 * recent list. The other test fills the history with 50 entries before opening a result and checks
 * the order of the first two.
 */
package com.selnotix.cwealth.portfolio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.Flavour;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.SearchResult;
import com.selnotix.cwealth.data.UserSettingsManager;
import com.selnotix.cwealth.portfolio.live.RecentSearchStore;
import com.selnotix.cwealth.ui.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Search from the watch list, add a result to the watch list and remove it, open one, and find it in the history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Flavour.Stock.class)
public class StockSearchActivityTest {
    @ClassRule
    public static final Backend backend = new Backend();

    /**
     * Joins the stock name and code of an attached row with a space, for example "中国平安 601318".
     */
    private static String name(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_stock_name)).getText() + " "
                + ((TextView) list.getChildAt(position).findViewById(R.id.tv_stock_code)).getText();
    }

    /** Whether the server's copy of the watch list holds the stock, after a fresh settings fetch. */
    private static boolean watched(String uniqKey) throws Exception {
        // Fetches the settings from the server and settles first, so the answer reflects the
        // server's list rather than the local copy.
        UserSettingsManager.getInstance().fetchUserSettings(null);
        Backend.settle();
        return UserSettingsManager.getInstance().containsStockStare(uniqKey);
    }

    @Test
    public void searchAddRemoveOpenAndHistory() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        // The portfolio fragment's right_btn2 opens search.
        main.getSupportFragmentManager().findFragmentByTag("portfolio").getView().findViewById(R.id.right_btn2).performClick();
        StockSearchActivity search = Robolectric.buildActivity(StockSearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        ((TextView) search.findViewById(R.id.et_search_keyword)).setText("平安");
        Backend.settle();
        ListView results = search.findViewById(R.id.lv_search_list);
        // The order of the two results is fixed by the backend's answer for "平安".
        assertEquals("平安银行 000001", name(results, 0));
        assertEquals("中国平安 601318", name(results, 1));
        ((TextView) search.findViewById(R.id.et_search_keyword)).setText("平安X");
        Backend.settle();
        // A keyword with no match shows the no-result view.
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_no_result).getVisibility());
        ((TextView) search.findViewById(R.id.et_search_keyword)).setText("平安");
        // Searching "平安" again brings the results back for the steps below.
        Backend.settle();

        // iv_collect toggles the watch list: the first tap adds sz000001 and the second removes
        // it, and each state is checked on the server.
        results.getChildAt(0).findViewById(R.id.iv_collect).performClick();
        Backend.settle();
        assertTrue(watched("sz000001"));
        results.getChildAt(0).findViewById(R.id.iv_collect).performClick();
        Backend.settle();
        assertFalse(watched("sz000001"));

        // Opening a result records it in the recent history checked below.
        results.performItemClick(results.getChildAt(1), 1, 1);
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(StockDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details intent carries the family-prefixed key of the second result.
        assertEquals("sh601318", details.getStringExtra("uniq_key"));

        ((TextView) search.findViewById(R.id.et_search_keyword)).setText("");
        // Clearing the keyword shows the recent list in place of the results.
        ListView recent = search.findViewById(R.id.lv_recent_list);
        Backend.settle();
        assertEquals(View.VISIBLE, recent.getVisibility());
        assertEquals("中国平安 601318", name(recent, 0));
    }

    /** With a full history, a newly opened result shows first, above the previous newest, and the oldest goes. */
    @Test
    public void fullHistoryKeepsTheNewest() throws Exception {
        // Adds 50 entries: entry i has code "9000" + (10 + i), so entry 0 has "900010" and entry
        // 49, named 股票49, has "900059"; entry 49 is the newest.
        for (int i = 0; i < 50; i++) {
            RecentSearchStore.getInstance().addRecent(new SearchResult("sz9000" + (10 + i), "9000" + (10 + i), "股票" + i, "sz", "gp"));
        }
        // Built without an intent, so search opens directly rather than from the watch list.
        StockSearchActivity search = Robolectric.buildActivity(StockSearchActivity.class).setup().get();
        ((TextView) search.findViewById(R.id.et_search_keyword)).setText("平安");
        Backend.settle();
        ListView results = search.findViewById(R.id.lv_search_list);
        // Position 0 of the "平安" results is 平安银行 000001.
        results.performItemClick(results.getChildAt(0), 0, 0);
        ((TextView) search.findViewById(R.id.et_search_keyword)).setText("");
        Backend.settle();
        ListView recent = search.findViewById(R.id.lv_recent_list);
        assertEquals("平安银行 000001", name(recent, 0));
        // 股票49, the newest stored entry, now comes second, after the stock just opened.
        assertEquals("股票49 900059", name(recent, 1));
    }
}
