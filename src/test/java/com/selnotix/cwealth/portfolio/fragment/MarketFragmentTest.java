/*
 * Opens MainActivity in the Stock flavour, switches to the second tab, and checks the market
 * fragment's sections in turn: index cards, the hot-stock grid, the industry grid, the three-page
 * wind-vane pager and the stock-focus list. Each tap is verified through the next intent
 * Robolectric recorded, with text and next as helpers. Each check pops one intent, so taps and
 * reads must stay paired in order.
 */
package com.selnotix.cwealth.portfolio.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.Flavour;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartActivity;
import com.selnotix.cwealth.portfolio.ui.HotStockActivity;
import com.selnotix.cwealth.portfolio.ui.StockDetailsActivity;
import com.selnotix.cwealth.portfolio.ui.StockFocusListActivity;
import com.selnotix.cwealth.ui.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The stock app's market tab shows indices, hot stocks and industries, the wind-vane pages and the stock focus. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Flavour.Stock.class)
public class MarketFragmentTest {
    @ClassRule
    public static final Backend backend = new Backend();

    /**
     * Reads a TextView's text by id. A wrong id throws a NullPointerException, and a view that is
     * not a TextView throws a ClassCastException.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next started intent and renders it as the class name, a space and the uniq_key
     * extra. A screen started without that extra therefore reads as, for example,
     * "HotStockActivity's class name null".
     */
    private static String next(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent.getComponent().getClassName() + " " + intent.getStringExtra("uniq_key");
    }

    @Test
    public void marketShowsOverviewAndOpensItsParts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        // In this flavour the market is the second tab. The settle after the click lets the tab's
        // data load before the fragment is looked up by tag.
        main.findViewById(R.id.rb_tab2).performClick();
        Backend.settle();
        View market = main.getSupportFragmentManager().findFragmentByTag("market").getView();

        // Name, value and change ratio are joined by spaces, so the ratio's sign and percent
        // formatting are checked too.
        assertEquals("上证指数 3368.45 +0.55%", text(market, R.id.tv_index_name_1) + " " + text(market, R.id.tv_index_num_1) + " " + text(market, R.id.tv_updown_ratio_1));
        assertEquals("创业板指 2215.63 +1.61%", text(market, R.id.tv_index_name_3) + " " + text(market, R.id.tv_index_num_3) + " " + text(market, R.id.tv_updown_ratio_3));
        market.findViewById(R.id.ll_index_name_2).performClick();
        assertEquals(StockDetailsActivity.class.getName() + " sz399001", next(main));
        assertEquals(View.VISIBLE, market.findViewById(R.id.ll_new_stock).getVisibility());
        assertEquals("今日新股", text(market, R.id.tv_new_stock_title));

        GridView hotStocks = market.findViewById(R.id.gv_common_list);
        // last counts only the grid's laid-out children, so 涨跌榜 must be the first one shown and
        // 个股关注 the last one shown.
        int last = hotStocks.getChildCount() - 1;
        assertEquals("涨跌榜", text(hotStocks.getChildAt(0), R.id.tv_list_name));
        assertEquals("个股关注", text(hotStocks.getChildAt(last), R.id.tv_list_name));
        // performItemClick takes the view, the position and the id; position 0 here and last below
        // pick the grid's two ends.
        hotStocks.performItemClick(hotStocks.getChildAt(0), 0, 0);
        assertEquals(HotStockActivity.class.getName() + " null", next(main));
        hotStocks.performItemClick(hotStocks.getChildAt(last), last, last);
        assertEquals(StockFocusListActivity.class.getName() + " null", next(main));

        GridView industries = market.findViewById(R.id.gv_hot_list);
        assertEquals("电子元件 +3.12%", text(industries.getChildAt(0), R.id.tv_list_name) + " " + text(industries.getChildAt(0), R.id.tv_list_ratio));
        industries.performItemClick(industries.getChildAt(0), 0, 0);
        // Only the started class is checked, because the industry's key is not asserted.
        assertEquals(StockDetailsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the wind-vane pages: account statistics made at once, margin trading when swiped to
        ViewPager windVane = market.findViewById(R.id.vp_pager);
        // Page 0 already holds its one chart before any swipe. Page 1 is read only after
        // setCurrentItem(1) and a settle, which let its margin data arrive.
        assertEquals(3, windVane.getAdapter().getCount());
        assertEquals("账户统计", text(windVane.getChildAt(0), R.id.tv_chart_name));
        assertEquals(1, ((ViewGroup) windVane.getChildAt(0).findViewById(R.id.ll_chart_layout)).getChildCount());
        windVane.setCurrentItem(1);
        Backend.settle();
        View margin = windVane.getChildAt(1);
        assertEquals("融资融券", text(margin, R.id.tv_chart_name));
        assertEquals(1, ((ViewGroup) margin.findViewById(R.id.ll_chart_layout)).getChildCount());

        ListView focus = market.findViewById(R.id.lv_stock_focus);
        // The first focus row's full text is matched, so any change in its number or wording
        // formatting fails here.
        assertEquals("中信证券：融资余额112.47亿元，较上一交易日增加7.75%", text(focus.getChildAt(0), R.id.tv_content));
        focus.performItemClick(focus.getChildAt(0), 0, 0);
        // A focus row opens the trend chart rather than stock details.
        assertEquals(TrendChartActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
