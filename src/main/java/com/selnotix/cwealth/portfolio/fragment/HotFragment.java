/*
 * Shows plate items in a pull-to-refresh list, with a header row whose ratio column steps the sort
 * order Default, Desc, Asc and back, and a floating copy of that header outside the list. A click
 * on either ratio area updates both sort icons and reports the new order to the
 * OrderChangeListener. refresh passes data to the adapter, creating it and its listeners on first
 * use, and stamps the last-update label. That time is saved on stop under news_last_update and
 * read back on the first cache-sourced refresh. onCreateView must have run before refresh, which
 * uses the pull-to-refresh list.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.adapter.portfolio.PlateListAdapter;
import com.selnotix.cwealth.bean.portfolio.PlateListItem;
import com.selnotix.cwealth.data.SharedPreferencesHolder;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.refreshbase.widget.PullToRefreshListView;

import java.util.List;

public class HotFragment
        extends Fragment
        implements View.OnClickListener {
    static final String TAG = HotFragment.class.getSimpleName();
    private PullToRefreshListView pullToRefreshList;

    private LinearLayout listHeader;
    /**
     * A copy of the list header kept outside the list; its ratio area and icon are updated in step
     * with the in-list header.
     */
    View floatHeader;
    private ImageView indicatorUp;
    private LinearLayout ratioLayout;

    private LinearLayout floatRatioLayout;
    private ImageView floatIndicatorUp;

    /**
     * The current sort state; it starts at Default and changes only through toggleOrder.
     */
    private PortfolioFragment.Order order = PortfolioFragment.Order.Default;
    private OrderChangeListener orderListener;

    private PlateListAdapter plateAdapter;
    /**
     * Holds the last non-auto data, and is the list a newly created adapter is built on.
     */
    List<PlateListItem> plateItems;

    /**
     * ListView counts header views in item positions, so the first plate row sits at position
     * headerViewCount.
     */
    int headerViewCount;
    private boolean isFirstLoad = true;
    private long lastUpdateTime;

    public void setOrderListener(OrderChangeListener orderListener) {
        this.orderListener = orderListener;
    }

    /**
     * data must be non-null, since its size is logged first. An auto refresh passes data to the
     * adapter with the flag but keeps plateItems as it was.
     */
    public void refresh(List<PlateListItem> data, boolean isAutoRefresh, boolean isFromCache) {
        Logger2.info(TAG, "refresh::data = " + data.size() + " isAutoRefresh = " + isAutoRefresh + " isFromCache = " + isFromCache);
        if (! isAutoRefresh) {
            plateItems = data;
        }

        if (plateAdapter == null) {
            initAdapterAndListeners();
        }
        plateAdapter.updateData(data, isAutoRefresh);

        // The same rule as the portfolio screen: the first refresh after a start shows the saved
        // time for cache data and the current time otherwise, and later cache refreshes keep the
        // time.
        if (isFirstLoad) {
            if (isFromCache) {
                lastUpdateTime =
                        SharedPreferencesHolder.getDevicePrefs().getLong("news_last_update", 0L);
            } else {
                lastUpdateTime = System.currentTimeMillis();
            }
            isFirstLoad = false;
        } else {
            if (!isFromCache) {
                lastUpdateTime = System.currentTimeMillis();
            }
        }

        updateHeaderTime();
    }

    private void updateHeaderTime() {
        if (pullToRefreshList.getHeaderLoadingLayout() != null) {
            pullToRefreshList.getHeaderLoadingLayout()
                    .setLastUpdatedLabel(CommonUtils.formatShortDateTime(lastUpdateTime));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    /**
     * The adapter is built here only if refresh already stored items before the activity existed;
     * otherwise the first refresh builds it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (plateItems != null) {
            initAdapterAndListeners();
        }
    }

    @SuppressLint("InflateParams")
    private void initViews(View rootView, LayoutInflater inflater) {
        pullToRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.lv_plate_list);
        listHeader = (LinearLayout) inflater.inflate(R.layout.portfolio_list_header, null);

        ((TextView) listHeader.findViewById(R.id.tv_list_name))
                .setText(getResources().getString(R.string.plate_name));
        // Both header views are added here, before any adapter is set, and the fake header comes
        // first.
        View fakeHeader = inflater.inflate(R.layout.fake_header, null);
        ((ListView) pullToRefreshList.getRefreshableView()).addHeaderView(fakeHeader);
        ((ListView) pullToRefreshList.getRefreshableView()).addHeaderView(listHeader);
        ((ListView) pullToRefreshList.getRefreshableView()).setHeaderDividersEnabled(false);

        // The fake header and the list header
        headerViewCount = 2;

        LinearLayout footer = (LinearLayout) inflater.inflate(R.layout.footer, null);

        ((ListView) pullToRefreshList.getRefreshableView()).addFooterView(footer);
        // Both ratio areas share the ll_ratio id, so onClick's single case handles the list header
        // and the floating header alike.
        ratioLayout = (LinearLayout) listHeader.findViewById(R.id.ll_ratio);
        ratioLayout.setOnClickListener(this);
        indicatorUp = (ImageView) listHeader.findViewById(R.id.iv_indicator_up);
        floatHeader = rootView.findViewById(R.id.float_header);
        ((TextView) floatHeader.findViewById(R.id.tv_list_name))
                .setText(getResources().getString(R.string.plate_name));
        floatRatioLayout = (LinearLayout) floatHeader.findViewById(R.id.ll_ratio);
        floatRatioLayout.setOnClickListener(this);
        floatIndicatorUp = (ImageView) floatHeader.findViewById(R.id.iv_indicator_up);

        // Clicks on the floating header go to PlateItemClickListener with this fragment.
        floatHeader.setOnClickListener(new PlateItemClickListener(this));

        ((ListView) pullToRefreshList.getRefreshableView()).setDividerHeight(0);

        // Brings both icons into line with the current order, so a new view starts with the
        // default icon.
        updateOrderIcons(order);
    }

    /**
     * Sets the adapter and the scroll, item-click and pull-refresh listeners together, so none is
     * active before an adapter exists.
     */
    private void initAdapterAndListeners() {
        plateAdapter = new PlateListAdapter(getActivity(), plateItems);
        ((ListView) pullToRefreshList.getRefreshableView()).setAdapter(plateAdapter);
        ((ListView) pullToRefreshList.getRefreshableView())
                .setOnScrollListener(new PlateScrollListener(this));

        ((ListView) pullToRefreshList.getRefreshableView()).setOnItemClickListener(
            new PlateItemClickListener2(this));

        pullToRefreshList.setOnRefreshListener(new PlateRefreshListener(this));
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plate_list, null);
        initViews(view, inflater);

        return view;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Lets the next first refresh after a restart show the time saved just below.
        isFirstLoad = true;

        SharedPreferences.Editor editor = SharedPreferencesHolder.getDevicePrefs().edit();
        editor.putLong("news_last_update", lastUpdateTime);
        editor.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_ratio:
                // Steps the order, redraws both icons, then tells the listener, in that order.
                updateOrderIcons(toggleOrder());
                notifyOrderChanged();
                break;
        }
    }

    final void notifyOrderChanged() {
        if (orderListener != null) {
            orderListener.onOrderChanged(order);
        }
    }

    public void setRefreshing(boolean shouldShowRefresh) {
        pullToRefreshList.onPullDownRefreshComplete(shouldShowRefresh);
    }

    /**
     * Both icons get the same drawable: down for Desc, up for Asc, and the default icon for
     * anything else.
     */
    private void updateOrderIcons(PortfolioFragment.Order order) {
        if (order == PortfolioFragment.Order.Desc) {
            indicatorUp.setBackgroundResource(R.drawable.icon_sorting_down_720);
            floatIndicatorUp.setBackgroundResource(R.drawable.icon_sorting_down_720);
        } else if (order == PortfolioFragment.Order.Asc) {
            indicatorUp.setBackgroundResource(R.drawable.icon_sorting_up_720);
            floatIndicatorUp.setBackgroundResource(R.drawable.icon_sorting_up_720);
        } else {
            indicatorUp.setBackgroundResource(R.drawable.icon_the_default_720);
            floatIndicatorUp.setBackgroundResource(R.drawable.icon_the_default_720);
        }
    }

    /**
     * Cycles Default to Desc to Asc to Default: from Default, three clicks give Desc, Asc and
     * Default again.
     */
    private PortfolioFragment.Order toggleOrder() {
        if (order == PortfolioFragment.Order.Default) {
            order = PortfolioFragment.Order.Desc;
        } else if (order == PortfolioFragment.Order.Desc){
            order = PortfolioFragment.Order.Asc;
        } else {
            order = PortfolioFragment.Order.Default;
        }

        return order;
    }
}
