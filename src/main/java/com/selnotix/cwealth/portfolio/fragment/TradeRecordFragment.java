/*
 * Hosts a trade-record trend chart whose parameters are fixed in onCreate instead of read from
 * arguments: code "000000", exchange "sh", chart type TRADE_RECORD and derivative type 11.
 * createView inflates the layout once and registers a pre-draw listener on the outer frame.
 * setupViews then builds a KLinePVDMgr and a TrendChartPanel inside chartLayout and clears the
 * panel. The listener objects each receive this fragment, so its package-private fields are within
 * their reach.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.fragment.BaseFragment;
import com.selnotix.cwealth.portfolio.data.klinedata.KLinePVDMgr;
import com.selnotix.cwealth.portfolio.graphics.uiconfig.KLineConfig;
import com.selnotix.cwealth.portfolio.graphics.view.ChartDataSource;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartPanel;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView;
import com.selnotix.cwealth.util.Logger2;

/**
 * Trade Record View.
 */
public class TradeRecordFragment extends BaseFragment {
    final static String LOG_TAG = TradeRecordFragment.class.getSimpleName();
    static int pointCount = 100;

    private View rootView;

    FrameLayout chartOuter;
    View loadingView;
    LinearLayout chartLayout;
    ImageView bitmapView;

    private KLineConfig.StockExchangeType exchangeType;
    String code;
    String exchangeCode;
    private TrendChartView.ChartType chartType;
    int derivativeType;
    int statusType;

    int loadCount;
    int chartWidth;
    int chartHeight;

    KLinePVDMgr pvdMgr;
    ChartDataSource chartView;
    String cacheKey;

    private TradeRecordChartListener chartListener = new TradeRecordChartListener(this);

    Handler handler;

    @SuppressLint("InflateParams")
    @Override
    protected View createView(LayoutInflater inflater) {
        if (rootView != null) return rootView;
        // With a null parent, the root's layout_ attributes from the XML are not resolved against
        // any container.
        rootView = inflater.inflate(R.layout.fragment_trade_record_chart, null);
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View view) {
        chartOuter = (FrameLayout) view.findViewById(R.id.fl_chart_outer);
        chartLayout = (LinearLayout) view.findViewById(R.id.ll_chart_layout);
        bitmapView = (ImageView) view.findViewById(R.id.iv_bitmap);
        loadingView = view.findViewById(R.id.pb_chart_loading);
        // The listener is registered on every bindViews call; createView's cached root keeps that
        // to one registration.
        chartOuter.getViewTreeObserver().addOnPreDrawListener(new TradeRecordPreDrawListener(this));

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readParams();
    }

    private void readParams() {
        // The trade record belongs to no stock; "000000" is the key of the charts without one.
        this.code = "000000";
        this.exchangeCode =  "sh";

        this.chartType = TrendChartView.ChartType.TRADE_RECORD;

        this.derivativeType = 11;

        // loadCount restarts at zero each time the fragment is created.
        this.loadCount = 0;
        this.handler = new Handler();
        // Derived from "sh", so it must follow the assignment of exchangeCode.
        this.exchangeType = KLineConfig.parseExchangeType(exchangeCode);
    }

    @Override
    protected void setupViews() {
        initTrendChart();
    }

    private void initTrendChart() {
        Logger2.info(LOG_TAG, "tnt__bb__ initTrendChart --- ");
        this.pvdMgr = new KLinePVDMgr(new TradeRecordKLineListener(this));
        // Needs chartLayout from bindViews and chartType, exchangeType and derivativeType from
        // readParams; the panel is built with the application context rather than the activity.
        this.chartView = new TrendChartPanel(activity.getApplicationContext(), this.chartLayout, chartType, exchangeType, chartListener, derivativeType, false, true);
        this.chartView.clear();
    }
}
