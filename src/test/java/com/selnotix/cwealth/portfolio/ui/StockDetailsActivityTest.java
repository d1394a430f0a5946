package com.selnotix.cwealth.portfolio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.Flavour;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.UserSettingsManager;
import com.selnotix.cwealth.portfolio.graphics.view.GLRenderer;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartActivity;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartPanel;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView.ChartType;
import com.selnotix.cwealth.portfolio.data.klinedata.Mash;

import java.lang.reflect.Field;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Index details (as a watch-list row opens them) → a stock of its ranking → the stock's quote, news, company
 * info and chart snapshot → the full news list and its next page. GL calls do nothing under Robolectric and no surface
 * comes up, so the test makes the two calls the GL thread makes on the chart's renderer (onSurfaceChanged, onDrawFrame).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Flavour.Stock.class)
public class StockDetailsActivityTest {
    @ClassRule
    public static final Backend backend = new Backend();

    @Test
    public void indexRankOpensStockDetailsWithChartAndNews() throws Exception {
        Intent toIndex = new Intent(RuntimeEnvironment.getApplication(), StockDetailsActivity.class)
                .putExtra("uniq_key", "sh000001").putExtra("DerivativeType", 4)
                .putExtra("code_for_details", "000001").putExtra("name_for_details", "上证指数").putExtra("family_for_details", "sh");
        StockDetailsActivity index = Robolectric.buildActivity(StockDetailsActivity.class, toIndex).setup().get();
        Backend.settle();
        assertEquals("上证指数(000001)", ((TextView) index.findViewById(R.id.title)).getText().toString());

        // first stock of the index's gainers
        ExpandableListView ranks = index.findViewById(R.id.el_rank_list);
        String rankPrice = ((TextView) ranks.getChildAt(1).findViewById(R.id.tv_price)).getText().toString();
        String name = ((TextView) ranks.getChildAt(1).findViewById(R.id.tv_name)).getText().toString();
        ranks.performItemClick(ranks.getChildAt(1), 1, 0);
        Intent toStock = shadowOf(index).getNextStartedActivity();
        StockDetailsActivity stock = Robolectric.buildActivity(StockDetailsActivity.class, toStock).setup().get();
        Backend.settle();
        assertTrue(((TextView) stock.findViewById(R.id.title)).getText().toString().startsWith(name + "("));
        assertEquals(rankPrice, ((TextView) stock.findViewById(R.id.tv_price)).getText().toString());
        assertTrue(stock.companyInfoAdapter.getCount() >= 4);

        // chart: the day-K tab; its GL view's surface comes up (then candles load), one frame is read back as the snapshot
        ((android.widget.RadioGroup) stock.findViewById(R.id.container_slide_tabs)).getChildAt(3).performClick();
        Backend.settle();
        assertTrue(stock.chartView instanceof TrendChartPanel);
        TrendChartView glView = (TrendChartView) stock.chartLayout.getChildAt(0);
        Field rendererField = TrendChartView.class.getDeclaredField("renderer");
        rendererField.setAccessible(true);
        GLRenderer renderer = (GLRenderer) rendererField.get(glView);
        renderer.onSurfaceChanged(null, stock.chartLayout.getWidth(), stock.chartLayout.getHeight());
        Backend.settle();
        Mash last = stock.kLinePvdMgr.getLastCadle();
        assertEquals(Float.parseFloat(rankPrice), last.kline.close, 0.001f);
        renderer.onDrawFrame(null);
        Backend.settle();
        assertNotNull(((BitmapDrawable) ((ImageView) stock.findViewById(R.id.iv_bitmap)).getDrawable()).getBitmap());
        assertEquals("MA5  " + last.ma5.avgPrice, stock.mTvStaticMa5.getText().toString());
        stock.findViewById(R.id.LayoutTrendChartOuter).performClick();
        Intent toChart = shadowOf(stock).getNextStartedActivity();
        assertEquals(TrendChartActivity.class.getName(), toChart.getComponent().getClassName());
        assertEquals(ChartType.DAY_K, toChart.getSerializableExtra("ChartType"));

        Backend.settle();
        // news: "更多" → the stock's news list, a page of 10
        stock.mNewsShortList.findViewById(R.id.tv_more).performClick();
        Intent toNews = shadowOf(stock).getNextStartedActivity();
        StockDetailNewsOrNoticeListActivity news = Robolectric.buildActivity(StockDetailNewsOrNoticeListActivity.class, toNews).setup().get();
        Backend.settle();
        assertEquals(name + "-新闻", ((TextView) news.findViewById(R.id.title)).getText().toString());
        assertEquals(10, news.newsAdapter.getCount());
        // flung to the footer and stopped: the next page of 10
        for (int i = 0; i < 10 && news.listView.getLastVisiblePosition() < news.listView.getCount() - 1; i++) {
            news.listView.scrollListBy(news.listView.getHeight());
        }
        news.listView.onScrollStateChanged(news.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Backend.settle();
        assertEquals(20, news.newsAdapter.getCount());

        // a fund's header: the change with its sign, the turnover as an amount (no share unit)
        Intent toFund = new Intent(RuntimeEnvironment.getApplication(), StockDetailsActivity.class)
                .putExtra("uniq_key", "sh510300").putExtra("DerivativeType", 3)
                .putExtra("code_for_details", "510300").putExtra("name_for_details", "沪深300ETF").putExtra("family_for_details", "sh");
        StockDetailsActivity fund = Robolectric.buildActivity(StockDetailsActivity.class, toFund).setup().get();
        Backend.settle();
        String change = ((TextView) fund.findViewById(R.id.tv_fund_amount)).getText().toString();
        assertTrue(change, change.matches("[+-]\\d+\\.\\d{3}"));
        String turnover = ((TextView) fund.findViewById(R.id.tv_fund_volume)).getText().toString();
        assertTrue(turnover, turnover.matches("\\d+\\.\\d\\d(万|亿|万亿)"));
    }

    /** Opened without the stock it is for (a shortcut, a restore), the details and the news list close. */
    @Test
    public void openedWithoutExtrasClose() {
        assertTrue(Robolectric.buildActivity(StockDetailsActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(StockDetailNewsOrNoticeListActivity.class).setup().get().isFinishing());
    }

    /** A stock added here and taken off the watch list on another screen shows the add button on return. */
    @Test
    public void watchListButtonFollowsTheListOnReturn() throws Exception {
        Intent toStock = new Intent(RuntimeEnvironment.getApplication(), StockDetailsActivity.class)
                .putExtra("uniq_key", "sh600000").putExtra("DerivativeType", 0)
                .putExtra("code_for_details", "600000").putExtra("name_for_details", "浦发银行").putExtra("family_for_details", "sh");
        ActivityController<StockDetailsActivity> stock = Robolectric.buildActivity(StockDetailsActivity.class, toStock).setup();
        Backend.settle();
        ImageView button = stock.get().findViewById(R.id.right_btn2);
        button.performClick();
        UserSettingsManager settings = UserSettingsManager.getInstance();
        assertTrue(settings.containsStockStare("sh600000"));
        settings.updateStockStareItem("sh600000", settings.findStockStare("sh600000"), null, "delete", null);
        stock.pause().resume();
        assertEquals(R.drawable.add_portfolio_bt_selector_bg_detail, shadowOf(button.getDrawable()).getCreatedFromResId());
    }
}
