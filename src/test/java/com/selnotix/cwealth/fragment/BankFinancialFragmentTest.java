/*
 * Drives the second tab of MainActivity under Robolectric against the shared Backend rule and
 * checks the bank-product fragment through its mProducts list. The first test walks one path in
 * order: the first page, load-more at the footer, a rate sort, the latest tab, then a filter
 * result handed back from the filter activity. The second makes every load fail by pointing the
 * http.proxyPort property at a port with no listener, then restores it and reloads through the
 * same view. Each action that starts a load is followed by Backend.settle() before any state is
 * read.
 */
package com.selnotix.cwealth.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.ui.BankFinancialFilterActivity;
import com.selnotix.cwealth.ui.MainActivity;
import com.selnotix.cwealth.widget.PTRefreshListView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** The bank product tab loads a page, loads more at the bottom, sorts, switches to the latest tab and filters. */
@RunWith(RobolectricTestRunner.class)
public class BankFinancialFragmentTest {
    /**
     * As a class rule, one Backend serves both tests of this class.
     */
    @ClassRule
    public static final Backend backend = new Backend();

    @Test
    public void listLoadsMoreSortsFiltersAndSwitchesTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        // The splash start is taken off the started-activity queue and not checked.
        shadowOf(main).getNextStartedActivity(); // splash
        main.tabButton2.performClick();
        Backend.settle();
        // The fragment is found by its tag after the tab click; the first page holds 10 products.
        BankFinancialFragment f = (BankFinancialFragment) main.getSupportFragmentManager().findFragmentByTag("bankfinancial");
        assertEquals(10, f.mProducts.size());

        // scrolled to the footer: the next page (4 more of the 14 default matches)
        PTRefreshListView list = f.mListView;
        // Selecting the second-to-last row brings the footer on screen, and the 200 ms idle lets
        // the selection take effect before the scroll state is reported.
        list.setSelection(list.getCount() - 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // No real scroll happens, so the idle scroll state is reported to the list directly; with
        // 14 matches and 10 already shown, the next page adds 4, giving 14.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Backend.settle();
        assertEquals(14, f.mProducts.size());

        // sort by rate, high first
        main.findViewById(R.id.ll_sort).performClick();
        // The sort options are in the popup's content view, not the activity's, so they are looked
        // up there.
        f.mPopupWindow.getContentView().findViewById(R.id.ll_rate_high_order).performClick();
        Backend.settle();
        // min_rate is a string, so the first is compared as text and the rest are parsed as
        // floats, each checked to be no lower than the next.
        assertEquals("4.41", f.mProducts.get(0).data.min_rate);
        for (int i = 1; i < f.mProducts.size(); i++) {
            assertTrue(Float.parseFloat(f.mProducts.get(i - 1).data.min_rate) >= Float.parseFloat(f.mProducts.get(i).data.min_rate));
        }

        main.findViewById(R.id.rl_tab_latest).performClick();
        Backend.settle();
        // The latest tab must show at least one product but less than a full page of 10.
        assertTrue(f.mProducts.size() > 0 && f.mProducts.size() < 10);

        // filter: terms over three years only, which nothing in the preferred banks matches
        main.findViewById(R.id.ll_filter).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        // The filter activity is built from the intent main started for a result, so it sees the
        // same extras.
        BankFinancialFilterActivity filter = Robolectric.buildActivity(BankFinancialFilterActivity.class, asked.intent).setup().get();
        filter.findViewById(R.id.cb_term_7).performClick();
        filter.findViewById(R.id.cb_term_4).performClick();
        filter.findViewById(R.id.left_btn).performClick();
        // After clicks on term 7 and term 4, only "7" comes back in terms.
        assertEquals("7", shadowOf(filter).getResultIntent().getStringExtra("terms"));
        // Handing the filter's result code and intent back to main stands in for the system's
        // result delivery; the reload then finds nothing and shows the empty layout.
        shadowOf(main).receiveResult(asked.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        Backend.settle();
        assertEquals(0, f.mProducts.size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_empty_layout).getVisibility());
    }

    /** The first load fails and so does a reload; the reload link still works and the list comes once the network does. */
    @Test
    public void failedReloadCanBeTriedAgain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        // The original proxy port is kept so it can be put back before the last reload.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1"); // nothing listens there: every request fails
        main.tabButton2.performClick();
        Backend.settle();
        BankFinancialFragment f = (BankFinancialFragment) main.getSupportFragmentManager().findFragmentByTag("bankfinancial");
        // The reload view is taken once and clicked twice, so the second click tests that it still
        // works after a failed reload.
        View reload = f.getView().findViewById(R.id.load_againTextView);
        reload.performClick();
        Backend.settle();
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.rl_error_layout).getVisibility());
        System.setProperty("http.proxyPort", port);
        reload.performClick();
        Backend.settle();
        // Once requests reach the backend again, the same reload brings the first page of 10.
        assertEquals(10, f.mProducts.size());
    }
}
