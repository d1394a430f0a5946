/*
 * Shows one of three trend charts (margin market, account or Hugutong), chosen by the "ChartType"
 * argument, and opens a full chart screen when its frame is tapped. readParams in onCreate sets
 * the code, chart type and derivative type, and createView inflates the layout once and labels it
 * by chart type. The chart panel is built at most once per instance: margin-market and Hugutong
 * charts on the first visible call of setUserVisibleHint, the account chart on the first
 * setupViews call. Building the chart disables the outer frame, which stops its click listener
 * from firing while it stays disabled.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.fragment.BaseFragment;
import com.selnotix.cwealth.portfolio.data.klinedata.KLinePVDMgr;
import com.selnotix.cwealth.portfolio.graphics.uiconfig.KLineConfig;
import com.selnotix.cwealth.portfolio.graphics.view.ChartDataSource;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartActivity;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartPanel;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;

/**
 * WindVane View.
 */
public class WindVaneFragment extends BaseFragment implements View.OnClickListener {
    final static String LOG_TAG = WindVaneFragment.class.getSimpleName();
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

    Handler handler;

    private WindVaneChartListener chartListener = new WindVaneChartListener(this);
    private TextView chartNameView;
    /**
     * Counts every visible report, even one arriving before readParams sets chartType; only the
     * report that brings it to 1 can start a lazy load.
     */
    private int visibleCount = 0;
    private boolean userVisible;
    /**
     * Counts setupViews calls so that only the first one builds the account chart.
     */
    private int accountInitCount = 0;

    @Override
    protected View createView(LayoutInflater inflater) {
        Logger2.debug(LOG_TAG, "lifecycle-----initView");
        // The cached root means bindViews, its click and pre-draw listeners and the chart label
        // are set up once per instance.
        if (rootView != null) return rootView;
        rootView = inflater.inflate(R.layout.fragment_wind_vane, container, false);
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View view) {
        chartOuter = (FrameLayout) view.findViewById(R.id.fl_chart_outer);
        chartOuter.setOnClickListener(this);

        chartLayout = (LinearLayout) view.findViewById(R.id.ll_chart_layout);
        bitmapView = (ImageView) view.findViewById(R.id.iv_bitmap);
        loadingView = view.findViewById(R.id.pb_chart_loading);
        chartNameView = (TextView) view.findViewById(R.id.tv_chart_name);

        // chartType must be set by readParams before this runs, since a switch on a null enum
        // throws; any other type leaves the label as the layout has it.
        switch (this.chartType){
            case MARGIN_MARKET:
                this.chartNameView.setText(this.getResources().getString(R.string.margin_market));
            break;
            case ACCOUNT:
                this.chartNameView.setText(this.getResources().getString(R.string.account_market));
            break;
            case HUGUTONG:
                this.chartNameView.setText(this.getResources().getString(R.string.hugutong_capital));
                break;
        }
        chartOuter.getViewTreeObserver().addOnPreDrawListener(new MeasureListener(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger2.debug(LOG_TAG, "lifecycle-----onCreate-----");
        super.onCreate(savedInstanceState);
        readParams();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Logger2.debug(LOG_TAG, "lifecycle-----setUserVisibleHint");
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back after super stores it, so the branch follows the value just passed
        // in.
        if (getUserVisibleHint()) {
            this.userVisible = true;
            onVisible();
        } else {
            this.userVisible = false;
            onHidden();
        }
    }


    private void onHidden() {

    }

    private void onVisible() {
        visibleCount++;
        Logger2.debug(LOG_TAG, "onVisible::visibleCount = " + visibleCount+ " chartType = "+this.chartType);
        // Example: a margin-market tab shown, hidden and shown again has visibleCount 1 then 2, so
        // only the first showing builds the chart.
        if(visibleCount==1 && this.chartType == TrendChartView.ChartType.MARGIN_MARKET){
        lazyLoad();
    }
        if(visibleCount==1 && this.chartType == TrendChartView.ChartType.HUGUTONG) {
            lazyLoadHugutong();
        }
}
    private void lazyLoad() {
        if(this.chartType == TrendChartView.ChartType.MARGIN_MARKET) {
            initTrendChart("lazyLoad");
        }
    }

    private void lazyLoadHugutong() {
        Logger2.debug(LOG_TAG, "-----lazyLoadHugutong-----"  +"visibleCount = " + visibleCount + " mChartType = "+ this.chartType);
        if(this.chartType == TrendChartView.ChartType.HUGUTONG) {
            initTrendChart("lazyLoadHugutong");
        }
    }

    @Override
    protected void setupViews() {
        Logger2.debug(LOG_TAG,"lifecycle-----onVisible initData visibleCount = "+visibleCount+ " chartType = "+this.chartType+" mAccountInitCount = "+this.accountInitCount);
        // The count rises before the test, so only the call that makes it 1 builds the account
        // chart; later calls do nothing.
        this.accountInitCount++;
        if(this.chartType==TrendChartView.ChartType.ACCOUNT && this.accountInitCount == 1){
            initTrendChart("initData");
        }
    }

    private void readParams() {
        Bundle arguments = this.getArguments();

        // With arguments, a missing "stock_key" leaves code null; without arguments the defaults
        // are "000000", the account chart and derivative type 7.
        this.code = arguments != null ? arguments.getString("stock_key") : "000000";
        this.exchangeCode = "sh";

        this.chartType = arguments!=null ? (TrendChartView.ChartType) arguments.getSerializable("ChartType"):TrendChartView.ChartType.ACCOUNT;

        // When arguments exist, "DerivativeType" must be an Integer present in the bundle, because
        // the cast value is unboxed into an int.
        this.derivativeType = arguments!=null ? (Integer) arguments.getSerializable("DerivativeType"):7;

        this.loadCount = 0;
        this.handler = new Handler();
        // The exchange is always "sh", so exchangeType is the same for every chart type.
        this.exchangeType = KLineConfig.parseExchangeType(exchangeCode);
        Logger2.debug(LOG_TAG, "initParams::mChartType = " + chartType+" mDerivativeType = "+derivativeType);
    }

    /**
     * Needs chartOuter and chartLayout from bindViews and the attached activity; it replaces
     * pvdMgr and chartView with new objects on each call.
     */
    private void initTrendChart(String from) {
        Logger2.debug(LOG_TAG, "onVisible-----initTrendChart-----" + "from = " + from);
        // Disabled before the type check, so even an unknown chart type that returns early leaves
        // the frame unclickable.
        this.chartOuter.setEnabled(false);
        this.pvdMgr = new KLinePVDMgr(new WindVaneKLineListener(this));
        // All three cases build the panel with the same arguments; the chart type itself is passed
        // through to TrendChartPanel.
        switch (chartType){
            case MARGIN_MARKET:
                this.chartView = new TrendChartPanel(activity.getApplicationContext(), this.chartLayout, chartType, exchangeType, chartListener, derivativeType,false,true);
                break;
            case ACCOUNT:
                this.chartView = new TrendChartPanel(activity.getApplicationContext(), this.chartLayout, chartType, exchangeType, chartListener, derivativeType,false,true);
                break;
            case HUGUTONG:
                this.chartView = new TrendChartPanel(activity.getApplicationContext(), this.chartLayout, chartType, exchangeType, chartListener, derivativeType,false,true);
                break;
            default:
                return;
        }

       this.chartView.clear();
    }

    @Override
    public void onClick(View v) {
        Logger2.debug(LOG_TAG,"onClick::v = "+v+" v.id = "+v.getId());
        // When CommonUtils reports a repeated click on this view, nothing is opened.
        if(CommonUtils.isRepeatClick(v)){
            return;
        }
        Intent dataIntent;
        switch (v.getId()) {
            case R.id.fl_chart_outer:
                // The extras use the keys readParams reads, with stock_key "000000" and a
                // derivative type fixed per chart (6, 7 or 9), whatever this fragment's own
                // derivativeType is.
                switch (this.chartType){
                    case MARGIN_MARKET:
                        dataIntent = new Intent(activity, TrendChartActivity.class);
                        dataIntent.putExtra("stock_key","000000");
                        dataIntent.putExtra("ChartType", TrendChartView.ChartType.MARGIN_MARKET);
                        dataIntent.putExtra("DerivativeType", 6);
                        startActivity(dataIntent);
                        break;
                    case ACCOUNT:
                        dataIntent = new Intent(activity, TrendChartActivity.class);
                        dataIntent.putExtra("stock_key","000000");
                        dataIntent.putExtra("ChartType", TrendChartView.ChartType.ACCOUNT);
                        dataIntent.putExtra("DerivativeType", 7);
                        startActivity(dataIntent);
                        break;
                    case HUGUTONG:
                        dataIntent = new Intent(activity, TrendChartActivity.class);
                        dataIntent.putExtra("stock_key","000000");
                        dataIntent.putExtra("ChartType", TrendChartView.ChartType.HUGUTONG);
                        dataIntent.putExtra("DerivativeType", 9);
                        startActivity(dataIntent);
                        break;
                }
                break;
        }
    }
}
