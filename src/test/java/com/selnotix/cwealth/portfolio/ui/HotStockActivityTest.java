/*
 * Covers the screens opened from the market tab of MainActivity: the hot plate list and its
 * recently viewed tab, a hot-stock board with one tab per board, and the focus list with a network
 * image. market() launches MainActivity, switches to the market tab and returns that fragment's
 * view. It also stores the activity in main, which later getNextStartedActivity calls read, so
 * market() must run first. open() and row() are static and are also used by the rank and reminder
 * tests.
 */
package com.selnotix.cwealth.portfolio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.Flavour;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.ui.MainActivity;
import com.selnotix.cwealth.widget.refreshbase.widget.PullToRefreshListView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Ranks and plates reached from the market tab, and the rank and plate boards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Flavour.Stock.class)
public class HotStockActivityTest {
    @ClassRule
    public static final Backend backend = new Backend();

    /**
     * Set only by market(), so it is null until market() has run.
     */
    MainActivity main;

    /**
     * Settles twice: once so the launch requests finish, and again after the tab click so the
     * market fragment's own requests finish.
     */
    View market() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        main.findViewById(R.id.rb_tab2).performClick();
        Backend.settle();
        return main.getSupportFragmentManager().findFragmentByTag("market").getView();
    }

    static <T extends Activity> T open(Class<T> c, Intent intent) throws Exception {
        // Fails at this point if the intent targets another screen, instead of building the wrong
        // activity.
        assertEquals(c.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(c, intent).setup().get();
        Backend.settle();
        return a;
    }

    /** The text of view id in list row position (headers included), as the list's adapter draws it. */
    static String row(AdapterView<?> list, int position, int id) {
        // Passes null as convertView so the adapter inflates a new row every time; this reads
        // positions that are not laid out on screen, with any header rows counted in the position.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void hotPlatesRecentlyViewedHotStockTabsAndFocusList() throws Exception {
        View market = market();

        // 热门板块 "more": the plates, a tapped one opens its details and shows under 最近浏览.
        market.findViewById(R.id.tv_hot_plate_more).performClick();
        HotIndustryAndRecentlyViewedActivity plates = open(HotIndustryAndRecentlyViewedActivity.class,
                shadowOf(main).getNextStartedActivity());
        ListView hotList = ((PullToRefreshListView) plates.hotFragment.getView().findViewById(R.id.lv_plate_list)).getRefreshableView();
        // More than ten rows make position 2 a real plate row.
        assertTrue(hotList.getCount() > 10);
        String plate = row(hotList, 2, R.id.tv_name);
        // Taps the same position that row() read on the line before, so the recent tab is expected
        // to list this plate name.
        hotList.performItemClick(null, 2, 2);
        Intent details = shadowOf(plates).getNextStartedActivity();
        assertEquals(StockDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Switches to the recently viewed tab; settling lets its list load.
        plates.findViewById(R.id.rl_recent_tab).performClick();
        Backend.settle();
        ListView recent = ((PullToRefreshListView) plates.recentFragment.getView().findViewById(R.id.lv_recent_list)).getRefreshableView();
        assertEquals(plate, row(recent, 2, R.id.tv_name));
        // The content frame holds one child page for each of the two tabs.
        assertEquals("one page per tab", 2, ((ViewGroup) plates.findViewById(R.id.fl_content)).getChildCount());

        // A hot-stock cell: one tab per board, rows of the first board, still there after the
        // auto refresh polls; the second tab loads its own board.
        AdapterView<?> grid = (AdapterView<?>) market.findViewById(R.id.gv_common_list);
        // Taps the first grid cell, which opens the hot-stock board.
        grid.performItemClick(null, 0, 0);
        HotStockActivity hot = open(HotStockActivity.class, shadowOf(main).getNextStartedActivity());
        // A second settle lets the board's auto refresh poll before the rows are checked, so rows
        // lost to a refresh would fail the asserts.
        Backend.settle();
        RadioGroup tabs = (RadioGroup) hot.findViewById(R.id.container_slide_tabs);
        assertEquals(2, tabs.getChildCount());
        ListView up = (ListView) hot.findViewById(R.id.lv_portfolio_list);
        assertEquals("恒川新材", row(up, 2, R.id.tv_name));
        assertEquals("+10.00%", row(up, 2, R.id.tv_upd_percent));
        tabs.getChildAt(1).performClick();
        Backend.settle();
        // The second tab's fragment is found by the tag "HotStockActivity1".
        ListView down = (ListView) hot.getSupportFragmentManager().findFragmentByTag("HotStockActivity1").getView()
                .findViewById(R.id.lv_portfolio_list);
        // The second board shows a falling stock at the same position where the first board shows
        // a gain.
        assertTrue(row(down, 2, R.id.tv_upd_percent).startsWith("-"));

        // The last cell opens 个股今日关注.
        grid.performItemClick(null, grid.getCount() - 1, 0);
        StockFocusListActivity focus = open(StockFocusListActivity.class, shadowOf(main).getNextStartedActivity());
        ListView focusList = (ListView) focus.findViewById(R.id.pullListView);
        // The focus list's first content row is read right after open() has settled.
        assertTrue(row(focusList, 1, R.id.tv_content).startsWith("中信证券：融资余额"));
        Backend.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the image loader hands answers on in batches
        // The chart view is read from a laid-out child, so the image reaches the row that is on
        // screen.
        NetworkImageView chart = (NetworkImageView) focusList.getChildAt(1).findViewById(R.id.iv_recommend_stock_chart);
        assertTrue(chart.getImageURL().endsWith("/focus_chart.png"));
        // Asserts a decoded bitmap of a fixed width on the view, so the image was loaded and
        // drawn, not just its URL set.
        assertEquals(160, ((BitmapDrawable) chart.getDrawable()).getBitmap().getWidth());
    }
}
