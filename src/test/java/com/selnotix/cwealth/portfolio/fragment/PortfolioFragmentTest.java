package com.selnotix.cwealth.portfolio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.Flavour;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.Portfolio;
import com.selnotix.cwealth.portfolio.ui.StockDetailsActivity;
import com.selnotix.cwealth.ui.MainActivity;
import com.selnotix.cwealth.widget.refreshbase.widget.PullToRefreshListView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The stock app's first tab shows the watch list with the server's quotes, sorts it, opens a row and polls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Flavour.Stock.class)
public class PortfolioFragmentTest {
    /**
     * As a ClassRule this wraps the whole class, not each test.
     */
    @ClassRule
    public static final Backend backend = new Backend();

    /**
     * Positions are child indexes. They match adapter positions only while the list is at its top.
     */
    private static String row(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_name)).getText() + " "
                + ((TextView) list.getChildAt(position).findViewById(R.id.tv_price)).getText() + " "
                + ((TextView) list.getChildAt(position).findViewById(R.id.tv_ratio)).getText();
    }

    @Test
    public void watchListShowsQuotesSortsOpensAndPolls() throws Exception {
        // the clock inside the trading hours (10:30), so that the 15-second quote polling runs
        int now = LocalTime.now(ZoneOffset.UTC).toSecondOfDay();
        // The offset lies in [-12 h, 12 h) and makes local time 10:30 (37800 s). At 02:00 UTC
        // (7200 s): 37800 - 7200 + 43200 = 73800, minus 43200 = 30600 s, which is +8:30.
        int offset = Math.floorMod(10 * 3600 + 1800 - now + 12 * 3600, 24 * 3600) - 12 * 3600;
        // The offset is in seconds and SimpleTimeZone takes milliseconds.
        TimeZone.setDefault(new SimpleTimeZone(offset * 1000, "trading"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        PortfolioFragment portfolio = (PortfolioFragment) main.getSupportFragmentManager().findFragmentByTag("portfolio");
        ListView list = ((PullToRefreshListView) portfolio.getView().findViewById(R.id.lv_portfolio_list)).getRefreshableView();
        // the two header rows, then the default watch list with the stand-in's quotes
        assertEquals("上证指数 3368.45 +0.55%", row(list, 2));
        assertEquals("深证成指 10712.84 +0.87%", row(list, 3));

        // The first click sorts by ratio, highest first: +0.87% comes before +0.55%.
        portfolio.getView().findViewById(R.id.ll_ratio).performClick();
        Backend.settle();
        assertEquals("深证成指 10712.84 +0.87%", row(list, 2));
        // a new user is told once that the default stocks were given (with the first list after the login)
        Dialog told = ShadowDialog.getLatestDialog();
        assertEquals("已为您赠送默认股票，快去看看吧", ((TextView) told.findViewById(R.id.tv_dialog_message)).getText().toString());
        // The dialog must be closed before the next click reaches the list.
        told.findViewById(R.id.bt_dialog_single).performClick();
        assertFalse(told.isShowing());
        // The second click reverses the order, so the lowest ratio is first again.
        portfolio.getView().findViewById(R.id.ll_ratio).performClick();
        Backend.settle();
        assertEquals("上证指数 3368.45 +0.55%", row(list, 2));

        // After the reverse, row 3 is 深证成指, so the intent carries sz399001.
        list.performItemClick(list.getChildAt(3), 3, 3);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(StockDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("sz399001", details.getStringExtra("uniq_key"));

        // back from another tab the polling starts again: its first round comes 5 s later
        main.findViewById(R.id.rb_tab2).performClick();
        main.findViewById(R.id.rb_tab1).performClick();
        Backend.settle();
        // Kept by reference: a round replaces the list object, which assertNotSame detects.
        // Unchanged quotes would still pass.
        List<Portfolio> shown = portfolio.portfolios;
        Backend.settle();
        // Two more settles give the first round, 5 s after the return, time to run.
        Backend.settle();
        assertFalse(portfolio.isNotAutoRefresh);
        assertNotSame(shown, portfolio.portfolios);
    }
}
