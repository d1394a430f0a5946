/*
 * Shows one company's financial statements (key indicators, income statement, balance sheet and
 * cash flow) as a list under four switchable tabs. The data arrives as FinancialDataRawResult over
 * the network, keyed by the company key passed in the launching intent. The first request after
 * creation omits statement type and period. Later requests, issued when the filter screen returns,
 * send the chosen statement and a quarter-end date built from currentQuarter and year.
 * getQuarterLabel turns a report date string into a label and also sets currentQuarter, year and
 * optionally maxYear, which the change button hands to FinancialDataFilterActivity under request
 * code 100, so these fields are shared between labelling, the filter round trip and the next
 * request.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.adapter.portfolio.FinanceDataAdapter;
import com.selnotix.cwealth.bean.portfolio.FinancialDataRawResult;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.data.RequestFactory;
import com.selnotix.cwealth.portfolio.ui.FinancialDataFilterActivity.Quarter;
import com.selnotix.cwealth.ui.BaseActivity;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.SystemUtils;
import com.selnotix.cwealth.widget.CFSwitchTabs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 财务数据
 * 主要指标、利润表、资产负债表、现金流量表
 *
 */
public class FinancialDataActivity extends BaseActivity implements View.OnClickListener {

    static final String tag = FinancialDataActivity.class.getSimpleName();
    private View contentView;
    private ListView listView;
    private LinearLayout noContentLayout;
    private LinearLayout tabsLayout;
    TextView nameDateText;
    private Button changeButton;
    private CFSwitchTabs switchTabs;
    /**
     * Statement currently shown; package-visible, read by loadData to pick data_type and sent to
     * the filter screen as its starting selection.
     */
    Tab currentTab;
    /**
     * Set by getQuarterLabel or by the filter result; while it is null, loadData leaves
     * quarterDate as it was.
     */
    private Quarter currentQuarter;
    /** 数据对应的年份 */
    private int year;
    /** 数据对应的最新年份 */
    private int maxYear;
    /**
     * Company key read from the launching intent's uniq_key extra and sent with every request; it
     * stays null if the extras are missing.
     */
    private String uniqueKey;
    /**
     * Kept between requests: loadData only overwrites it when currentQuarter matches a case,
     * otherwise the previous date, or null, is sent again.
     */
    private String quarterDate = null;
    private RelativeLayout headlineLayout;
    private RequestFactory<FinancialDataRawResult> dataRequest;
    /** 适配器 */
    FinanceDataAdapter adapter;

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set before initViews, because the adapter is built with the current tab.
        currentTab = Tab.zyzb;
        try {
            uniqueKey = getIntent().getExtras().getString("uniq_key");
        } catch (NullPointerException e) {
            SystemUtils.restartMainActivity(this);
            e.printStackTrace();
        }
        dataRequest = new RequestFactory<FinancialDataRawResult>();
        initViews();
        initTitleBar();
        loadData(true);
    }

    /**
     * Builds the request URL from the company key and, when autoRefresh is false, from the
     * selected statement and period, then hands the request to bindRequest with listeners that are
     * told which mode issued it.
     */
    void loadData(boolean autoRefresh) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "cwsj");
        params.put("uniq_key", uniqueKey);
        // The automatic first load sends only action and uniq_key; explicit reloads add data_type,
        // whose value equals the Tab name, plus a quarter-end date.
        if (!autoRefresh) {
            if (currentTab == Tab.zyzb) {
                params.put("data_type", "zyzb");
            } else if (currentTab == Tab.lrb) {
                params.put("data_type", "lrb");
            } else if (currentTab == Tab.zcfzb) {
                params.put("data_type", "zcfzb");
            } else if (currentTab == Tab.xjllb) {
                params.put("data_type", "xjllb");
            }
            // The date is the year plus a fixed month-day, e.g. year 2014 with Quarter.third gives
            // 2014-09-30.
            if (currentQuarter == Quarter.first) {
                quarterDate = year + "-03-31";
            } else if (currentQuarter == Quarter.second) {
                quarterDate = year + "-06-30";
            } else if (currentQuarter == Quarter.third) {
                quarterDate = year + "-09-30";
            } else if (currentQuarter == Quarter.forth) {
                quarterDate = year + "-12-31";
            }
            params.put("quater_date", quarterDate);
        }
        String url = CommonUtils.buildUrlWithParams("http://data.example/stock_company_info.json.php", params);
        Logger2.debug(tag, "requestTraderMustRead::url = " + url);
        bindRequest(dataRequest.createRequest(url, FinancialDataRawResult.class, createResponseListener(autoRefresh), createErrorListener3(), tag));
    }

    private ErrorListener createErrorListener3() {
        return new FinancialDataErrorListener(this);
    }

    private CacheAwareCallback<FinancialDataRawResult> createResponseListener(boolean autoRefresh) {
        return new FinancialDataResponseListener(this, autoRefresh);
    }

    final void showEmptyView() {
        noContentLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    final void showListView() {
        noContentLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * 根据时间来返回年报、三季报、半年报、一季报标签
     * @param dateString 形如2014-06-30
     */
    @SuppressLint("SimpleDateFormat")
    String getQuarterLabel(String dateString, boolean updateMaxYear) {
        // Parses a yyyy-MM-dd date, maps its month to a report label and Quarter, stores the year
        // in year (and in maxYear when asked), and returns year plus label.
        String quater = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH is zero-based, so the quarter-end dates 03-31, 06-30, 09-30 and 12-31
        // give 2, 5, 8 and 11, each falling in its own branch; e.g. 2014-06-30 gives month 5,
        // Quarter.second and the result 2014年半年报. A January date gives 0, matches no branch and
        // leaves currentQuarter unchanged.
        int month = calendar.get(Calendar.MONTH);
        if (month >= 1 && month <= 3) {
            quater = "一季报";
            currentQuarter = Quarter.first;
        } else if (month >= 4 && month <= 6) {
            quater = "半年报";
            currentQuarter = Quarter.second;
        } else if (month >= 7 && month <= 9) {
            quater = "三季报";
            currentQuarter = Quarter.third;
        } else if (month >= 10 && month <= 12) {
            quater = "年报";
            currentQuarter = Quarter.forth;
        }
        // Only callers passing true move maxYear, the newest year the filter screen offers; year
        // follows the parsed date every time.
        if (updateMaxYear) {
            maxYear = calendar.get(Calendar.YEAR);
        }
        year = calendar.get(Calendar.YEAR);
        Logger2.debug(tag, "getQuater::mYear = " + year);
        return calendar.get(Calendar.YEAR) + "年" + quater;
    }

    /*
     * 初始化标题栏
     */
    private void initTitleBar() {
        header.setTitle("");
        header.setLeftButton(R.drawable.title_bar_back_button_bg);
        header.getLeftButton().setOnClickListener(this);
    }

    @SuppressLint("InflateParams") private void initViews() {
        // Inflated without a parent and then added to the base activity's rootLayout.
        contentView = getLayoutInflater().inflate(R.layout.activity_ci_financial_data, null);
        rootLayout.addView(contentView);
        listView = (ListView) contentView.findViewById(R.id.lv_content);
        LinearLayout footer = (LinearLayout) getLayoutInflater().inflate(R.layout.footer, null);
        // On older Android versions addFooterView must come before setAdapter, and this order
        // respects that.
        listView.addFooterView(footer);
        listView.setFooterDividersEnabled(false);
        headlineLayout = (RelativeLayout) contentView.findViewById(R.id.rl_headline);
        noContentLayout = (LinearLayout) contentView.findViewById(R.id.ll_no_content);
        adapter = new FinanceDataAdapter(this, currentTab);
        listView.setAdapter(adapter);

        changeButton = (Button) headlineLayout.findViewById(R.id.bt_change);
        changeButton.setOnClickListener(this);

        tabsLayout = (LinearLayout) contentView.findViewById(R.id.ll_tabs);
        nameDateText = (TextView) headlineLayout.findViewById(R.id.tv_name_date);

        View view = getLayoutInflater().inflate(R.layout.switch_tabs, null);
        switchTabs = (CFSwitchTabs) view.findViewById(R.id.slide_tabs);
        String[] tabTitles = new String[] {"主要指标", "利润表", "资产负债表", "现金流量表"};
        switchTabs.initTabs(FinancialDataActivity.this, view, tabTitles, true);
        switchTabs.setTabCheckedChangeListener(new FinancialDataTabListener(FinancialDataActivity.this));
        tabsLayout.addView(switchTabs);
        // Index 0 is the first title, matching the initial Tab.zyzb; tab indexes and Tab ordinals
        // share one order.
        switchTabs.selectTab(0);
    }

    @Override
    public void onClick(View v) {
        // Clicks that CommonUtils.isRepeatClick flags are dropped.
        if (!CommonUtils.isRepeatClick(v)) {
            switch (v.getId()) {
                case R.id.bt_change:
                    Intent intent = new Intent(FinancialDataActivity.this, FinancialDataFilterActivity.class);
                    Bundle bundle = new Bundle();
                    // Tab and Quarter travel as Serializable enums; max_year lets the filter
                    // screen label its five year options.
                    bundle.putSerializable("data_type", currentTab);
                    bundle.putSerializable("quarter", currentQuarter);
                    bundle.putInt("year", year);
                    bundle.putInt("max_year", maxYear);
                    intent.putExtras(bundle);
                    Logger2.debug(tag, "onClick::mCurrentTab = " + currentTab + " mQuarter = " + currentQuarter + " mYear = " + year + " mMaxYear = " + maxYear);
                    // Request code 100 is matched in onActivityResult.
                    startActivityForResult(intent, 100);
                    break;
                case R.id.left_btn:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes or a non-OK result leave the screen as it is.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // 重新请求财务数据
            Bundle bundle = data.getExtras();
            // The chosen statement, period and year are read back; the tabs follow the statement.
            currentTab = (Tab) bundle.getSerializable("data_type");
            // The Tab ordinal is used as the tab index, so Tab's declaration order must match the
            // tab titles.
            switchTabs.selectTab(currentTab.ordinal());
            currentQuarter = (Quarter) bundle.getSerializable("quarter");
            year = bundle.getInt("year");
            Logger2.debug(tag, "onActivityResult::mYear = " + year);
            // false makes loadData send the chosen statement and period instead of the default
            // first load.
            loadData(false);
        }
    }

    /**
     * 财务数据Tab类型，用来区分主要指标、利润表、资产负债表、现金流量表<br>
     */
    public enum Tab {
        /**
         * Declaration order matches the tab titles in initViews and is used as the tab index; each
         * name equals the data_type value loadData sends for it.
         */
        zyzb, lrb, zcfzb, xjllb
    }
}
