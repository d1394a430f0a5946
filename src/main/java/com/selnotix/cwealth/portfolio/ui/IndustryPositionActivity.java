/*
 * Shows where one company stands in its industry as a table sortable by six columns: market value,
 * price, earnings per share, P/E ratio, net margin and operating income. onCreate reads the
 * company key, builds the views, then applies the default sort and sends the request. The response
 * and error listeners are separate classes that receive this activity. Tapping a column header
 * selects that column, and tapping it again flips ascending and descending. doSort then sorts a
 * copy of items for the adapter, and updateSortIndicators redraws the six arrow icons.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.adapter.portfolio.IndustryPositionAdapter;
import com.selnotix.cwealth.bean.portfolio.IndustryPositionItem;
import com.selnotix.cwealth.bean.portfolio.IndustryPositionRawResult;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.data.RequestFactory;
import com.selnotix.cwealth.ui.BaseActivity;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.SystemUtils;
import com.selnotix.cwealth.widget.CFHoriScrollView;
import com.selnotix.cwealth.widget.NewStockListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndustryPositionActivity extends BaseActivity implements View.OnClickListener {

    static final String TAG = IndustryPositionActivity.class.getSimpleName();

    private View rootView;

    private NewStockListView listView;

    private RelativeLayout headerLayout;
    private LinearLayout priceLayout;
    private LinearLayout epsLayout;
    private LinearLayout peRatioLayout;
    private LinearLayout netMarginLayout;
    private LinearLayout totalMarketValueLayout;
    private LinearLayout operatingIncomeLayout;

    private ImageView totalMarketValueIndicator;
    private ImageView priceIndicator;
    private ImageView epsIndicator;
    private ImageView peIndicator;
    private ImageView netMarginIndicator;
    private ImageView operatingIncomeIndicator;

    /**
     * Creates the Volley request for this screen, which parses the response as
     * IndustryPositionRawResult.
     */
    private RequestFactory<IndustryPositionRawResult> requestFactory;

    CFHoriScrollView horiScrollView;

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestFactory = new RequestFactory<IndustryPositionRawResult>();
        // getExtras() returns null when the Intent has no extras. The NullPointerException is
        // caught, the main activity is restarted, and uniqKey stays null.
        try {
            uniqKey = getIntent().getExtras().getString("uniq_key");
        } catch (NullPointerException e) {
            SystemUtils.restartMainActivity(this);
            e.printStackTrace();
        }
        // initViews must run before initDefaultSort, which uses totalMarketValueIndicator and
        // sends the first request.
        initViews();
        initTitleBar();
        initDefaultSort();
    }

    /**
     * Starts in the state a first tap on the market value column would produce. Because
     * checkedViewId already marks that column, the next tap on it toggles to descending instead of
     * resetting to ascending.
     */
    private void initDefaultSort() {
        checkedViewId = R.id.ll_total_market_value;
        order = Order.Asc;
        orderType = OrderType.TotalMarketValue;
        totalMarketValueIndicator.setImageDrawable(getResources().getDrawable(
                R.drawable.icon_sorting2_up_720));
        // The request is sent after the sort state is set, because doSort only orders whatever
        // items already holds.
        requestData();
    }

    private void initTitleBar() {
        header.setTitle("");
        header.setLeftButton(R.drawable.title_bar_back_button_bg);
        header.getLeftButton().setOnClickListener(this);
    }

    TextView baseInfoView;

    @SuppressLint({
            "InflateParams", "ClickableViewAccessibility"
    })
    private void initViews() {
        rootView = getLayoutInflater().inflate(R.layout.activity_industry_position, null);
        rootLayout.addView(rootView);

        listView = (NewStockListView) rootView.findViewById(R.id.lv_industry_list);
        LinearLayout footerLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.footer, null);
        // The footer is added before setAdapter, which older ListView versions require for header
        // and footer views.
        listView.addFooterView(footerLayout);
        listView.setFooterDividersEnabled(false);

        headerLayout = (RelativeLayout) rootView.findViewById(R.id.head);
        horiScrollView = (CFHoriScrollView) headerLayout.findViewById(R.id.hs_view);
        baseInfoView = (TextView) rootView.findViewById(R.id.tv_base_info);

        peRatioLayout = (LinearLayout) headerLayout.findViewById(R.id.ll_pe_ratio);
        peRatioLayout.setOnClickListener(this);
        priceLayout = (LinearLayout) headerLayout.findViewById(R.id.ll_price);
        priceLayout.setOnClickListener(this);
        epsLayout = (LinearLayout) headerLayout.findViewById(R.id.ll_earnings_per_share);
        epsLayout.setOnClickListener(this);
        netMarginLayout = (LinearLayout) headerLayout.findViewById(R.id.ll_net_margin);
        netMarginLayout.setOnClickListener(this);
        operatingIncomeLayout = (LinearLayout) headerLayout.findViewById(R.id.ll_operating_income);
        operatingIncomeLayout.setOnClickListener(this);
        totalMarketValueLayout = (LinearLayout) headerLayout.findViewById(R.id.ll_total_market_value);
        totalMarketValueLayout.setOnClickListener(this);

        totalMarketValueIndicator = (ImageView) headerLayout.findViewById(R.id.iv_total_market_value_indicator);
        priceIndicator = (ImageView) headerLayout.findViewById(R.id.iv_price_indicator);
        epsIndicator = (ImageView) headerLayout.findViewById(R.id.iv_earnings_per_share_indicator);
        peIndicator = (ImageView) headerLayout.findViewById(R.id.iv_pe_indicator);
        netMarginIndicator = (ImageView) headerLayout.findViewById(R.id.iv_net_margin_indicator);
        operatingIncomeIndicator = (ImageView) headerLayout.findViewById(R.id.iv_operating_income_indicator);
        // There is one holder per sortable column, pairing its arrow icon with its OrderType so
        // updateSortIndicators can find the icon to change.
        SortOrderHolder mv = new SortOrderHolder(
                this,
                totalMarketValueIndicator,
                OrderType.TotalMarketValue);
        SortOrderHolder p = new SortOrderHolder(
                this,
                priceIndicator,
                OrderType.Price);
        SortOrderHolder eps = new SortOrderHolder(
                this,
                epsIndicator,
                OrderType.EarningsPerShare);
        SortOrderHolder pe = new SortOrderHolder(
                this,
                peIndicator,
                OrderType.PeRatio);
        SortOrderHolder nm = new SortOrderHolder(
                this,
                netMarginIndicator,
                OrderType.NetMargin);
        SortOrderHolder oi = new SortOrderHolder(
                this,
                operatingIncomeIndicator,
                OrderType.OperatingIncome);
        sortOrderHolders.add(mv);
        sortOrderHolders.add(p);
        sortOrderHolders.add(eps);
        sortOrderHolders.add(pe);
        sortOrderHolders.add(nm);
        sortOrderHolders.add(oi);

        rightIndicator = (ImageView) rootView.findViewById(R.id.iv_right_indicator);
        // One listener instance serves both the header and the list, so their touches are handled
        // together.
        touchListener = new IndustryPositionTouchListener(this);
        headerLayout.setOnTouchListener(touchListener);
        listView.setOnTouchListener(touchListener);

        // The adapter starts with no rows and is given headerLayout. Rows arrive later through
        // setData, called from doSort.
        adapter = new IndustryPositionAdapter(this, null,
                headerLayout);

        listView.setAdapter(adapter);

        IndustryPositionScrollListener listener = new IndustryPositionScrollListener(this);
        // Horizontal scrolling of the header's columns is reported to this listener.
        horiScrollView.setOnScrollChangedListener(listener);
    }

    /**
     * Queries the company info endpoint with action hydw and the current uniqKey. The request is
     * tagged with TAG and passed to bindRequest.
     */
    private void requestData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "hydw");
        params.put("uniq_key", uniqKey);

        String url = CommonUtils.buildUrlWithParams("http://data.finapp.example/stock_company_info.json.php", params);
        Logger2.info(TAG, "requestTraderMustRead::url = " + url);
        bindRequest(requestFactory.createRequest(url,
                IndustryPositionRawResult.class,
                createResponseListener(),
                buildErrorListener(),
                TAG));
    }

    private Response.ErrorListener buildErrorListener() {
        return new IndustryPositionErrorListener(this);
    }

    private CacheAwareCallback<IndustryPositionRawResult> createResponseListener() {
        return new IndustryPositionResponseListener(this);
    }

    // region orders and order type
    List<IndustryPositionItem> items = new ArrayList<IndustryPositionItem>();
    /**
     * items keeps the rows in the order received, and sortedItems is the copy that gets sorted and
     * shown. This way every sort starts again from the received order.
     */
    List<IndustryPositionItem> sortedItems = new ArrayList<IndustryPositionItem>();

    Order order;
    OrderType orderType;

    /**
     * Id of the last clicked view. onClick compares a new click with it to decide whether to
     * toggle or reset the order.
     */
    private int checkedViewId;

    private List<SortOrderHolder> sortOrderHolders = new ArrayList<SortOrderHolder>();
    ImageView rightIndicator;

    private IndustryPositionTouchListener touchListener;
    IndustryPositionAdapter adapter;

    String uniqKey;

    /**
     * Copies items into sortedItems, redraws the arrows, then sorts with the comparator for the
     * column and direction. Any order other than Desc sorts ascending. The EarningsPerShare case
     * uses the Income comparator pair and the NetMargin case uses the RetainedProfit pair. Each
     * comparator receives this activity.
     */
    void doSort(OrderType orderType2, Order order2) {
        Logger2.info(TAG, "doSort::orderType == " + orderType2 + " order = " + order2);
        sortedItems.clear();
        sortedItems.addAll(items);
        this.updateSortIndicators(orderType2, order2);
        switch (orderType2) {
            case PeRatio:
                if (order2 == Order.Desc)
                    Collections.sort(sortedItems, new IndustryPeDescendingComparator(this));
                else
                    Collections.sort(sortedItems, new IndustryPeAscendingComparator(this));
                adapter.setData(sortedItems);
                break;
            case Price:
                if (order2 == Order.Desc)
                    Collections.sort(sortedItems, new PriceDescComparator(this));
                else
                    Collections.sort(sortedItems, new PriceAscComparator(this));
                adapter.setData(sortedItems);
                break;
            case EarningsPerShare:
                if (order2 == Order.Desc)
                    Collections.sort(sortedItems, new IncomeDescComparator(this));
                else
                    Collections.sort(sortedItems, new IncomeAscComparator(this));
                adapter.setData(sortedItems);
                break;
            case NetMargin:
                if (order2 == Order.Desc)
                    Collections.sort(sortedItems, new IndustryRetainedProfitDescendingComparator(this));
                else
                    Collections.sort(sortedItems, new IndustryRetainedProfitAscendingComparator(this));
                adapter.setData(sortedItems);
                break;
            case OperatingIncome:
                if (order2 == Order.Desc)
                    Collections.sort(sortedItems, new IndustryOperatingIncomeDescendingComparator(this));
                else
                    Collections.sort(sortedItems, new IndustryOperatingIncomeAscendingComparator(this));
                adapter.setData(sortedItems);
                break;
            case TotalMarketValue:
                if (order2 == Order.Desc)
                    Collections.sort(sortedItems, new MarketValueDescComparator(this));
                else
                    Collections.sort(sortedItems, new MarketValueAscComparator(this));
                adapter.setData(sortedItems);
                break;
            default:
                break;
        }
    }

    /**
     * The holder whose type matches gets a down arrow for Desc or an up arrow for Asc, and the
     * other five get the neutral icon. With a null order, the matching icon is left unchanged.
     */
    private void updateSortIndicators(OrderType orderType2,
            Order order2) {
        for (SortOrderHolder soh : sortOrderHolders) {
            if (soh.orderType == orderType2) {
                if (order2 == Order.Desc)
                    soh.imageView.setImageDrawable(getResources().getDrawable(
                            R.drawable.icon_sorting2_down_720));
                else if (order2 == Order.Asc)
                    soh.imageView.setImageDrawable(getResources().getDrawable(
                            R.drawable.icon_sorting2_up_720));
            } else {
                soh.imageView.setImageDrawable(getResources().getDrawable(
                        R.drawable.icon_the_default2_720));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Repeat clicks return here, before checkedViewId is updated.
        if (CommonUtils.isRepeatClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_total_market_value:
                // Tapping the same column again flips the order, and a different column starts at
                // ascending. From the default market value Asc, a tap on market value gives Desc,
                // another tap gives Asc, and a tap on price gives price Asc.
                if (checkedViewId == R.id.ll_total_market_value) {
                    toggleOrder(order);
                } else {
                    order = Order.Asc;
                }
                orderType = OrderType.TotalMarketValue;
                doSort(orderType, order);
                break;
            case R.id.ll_net_margin:
                if (checkedViewId == R.id.ll_net_margin) {
                    toggleOrder(order);
                } else {
                    order = Order.Asc;
                }
                orderType = OrderType.NetMargin;
                doSort(orderType, order);
                break;
            case R.id.ll_pe_ratio:
                if (checkedViewId == R.id.ll_pe_ratio) {
                    toggleOrder(order);
                } else {
                    order = Order.Asc;
                }
                orderType = OrderType.PeRatio;
                doSort(orderType, order);
                break;
            case R.id.ll_price:
                if (checkedViewId == R.id.ll_price) {
                    toggleOrder(order);
                } else {
                    order = Order.Asc;
                }
                orderType = OrderType.Price;
                doSort(orderType, order);
                break;
            case R.id.ll_operating_income:
                if (checkedViewId == R.id.ll_operating_income) {
                    toggleOrder(order);
                } else {
                    order = Order.Asc;
                }
                orderType = OrderType.OperatingIncome;
                doSort(orderType, order);
                break;
            case R.id.ll_earnings_per_share:
                if (checkedViewId == R.id.ll_earnings_per_share) {
                    toggleOrder(order);
                } else {
                    order = Order.Asc;
                }
                orderType = OrderType.EarningsPerShare;
                doSort(orderType, order);
                break;
            case R.id.left_btn:
                finish();
                break;
            default:
                break;
        }
        // Recorded for every click that gets this far, including the back button, so the next
        // header tap is compared against it.
        checkedViewId = v.getId();
    }

    /**
     * Writes the opposite of order2 into the order field instead of returning it. Any value other
     * than Asc becomes Asc.
     */
    private void toggleOrder(Order order2) {
        if (order2 == Order.Asc)
            order = Order.Desc;
        else
            order = Order.Asc;
    }
    // endregion

    // region internal enums
    enum Order {
        Desc, // 降序
        Asc
        // 升序
    }

    enum OrderType {
        /**
         * Each constant stores a fixed index from 0 to 5, in declaration order.
         */
        PeRatio(0), Price(1), EarningsPerShare(2), NetMargin(3), OperatingIncome(4), TotalMarketValue(5);

        private int value;

        private OrderType(int i) {
            this.value = i;
        }
    }
    // endregion
}
