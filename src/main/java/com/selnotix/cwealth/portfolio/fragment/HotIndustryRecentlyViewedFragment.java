/*
 * Shows a pull-to-refresh list of plate items under a sortable title row, with a floating copy of
 * that row, and tracks when the list was last refreshed. initViews builds the views in
 * onCreateView. The adapter is built in onActivityCreated when the constructor supplied plates, or
 * else by the first updateData call. Tapping the ratio area of either header cycles the shared
 * order field and reports it to the OrderChangeListener2, and updateData later brings data and
 * order back and redraws the sort icons. lastUpdateTime is saved to device preferences in onStop
 * and read back on the first cached load after that.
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
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.adapter.portfolio.PlateListAdapter;
import com.selnotix.cwealth.bean.portfolio.PlateListItem;
import com.selnotix.cwealth.data.SharedPreferencesHolder;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.refreshbase.widget.PullToRefreshListView;

import java.util.List;

public class HotIndustryRecentlyViewedFragment extends Fragment implements View.OnClickListener {
    static final String TAG = HotIndustryRecentlyViewedFragment.class.getSimpleName();

    List<PlateListItem> plates;
    private PullToRefreshListView refreshListView;
    private PlateListAdapter adapter;
    private LinearLayout headerView;
	private LinearLayout headerRatio;
	private ImageView headerIndicator;
	/**
	 * Number of header views initViews adds to the list (the blank filler and the title row), so
	 * it is 2 once views exist.
	 */
	int headerCount;
    OrderChangeListener2 orderListener;

    View floatHeader;
    private LinearLayout floatRatio;
    private ImageView floatIndicator;

    PortfolioFragment.Order order = PortfolioFragment.Order.Default;
    private long lastUpdateTime;
    /**
     * True until the first updateData after creation or after each onStop; it decides whether a
     * cached load takes its time from preferences.
     */
    private boolean firstLoad = true;

    public HotIndustryRecentlyViewedFragment() {
    }

    /**
     * Keeps plates and order so that onActivityCreated can build the adapter and set the icons
     * before any updateData call.
     */
    public HotIndustryRecentlyViewedFragment(List<PlateListItem> plates, PortfolioFragment.Order order) {
        this.plates = plates;
        this.order = order;
    }

    /**
     * Needs onCreateView to have run, because initAdapter and updateSortIcons both use views that
     * initViews sets. A refresh passes the data only to the adapter together with the flag and
     * leaves plates as it was; any other call replaces plates.
     */
    public void updateData(List<PlateListItem> data, PortfolioFragment.Order order, boolean isRefresh, boolean isCache) {
        if (!isRefresh)
            plates = data;
        this.order = order;

        // When onActivityCreated had no plates, the adapter is built here from plates, and the new
        // data is handed to it on the next line.
        if (adapter == null)
            initAdapter();

        adapter.updateData(data, isRefresh);
        updateSortIcons(this.order);

        // On the first load, cached data shows the time onStop saved (0 if none was saved), while
        // fresh data is stamped with the current time. After that, cached loads leave the time
        // unchanged, so only fresh data moves the label forward.
        if (firstLoad) {
            if (isCache)
                lastUpdateTime = SharedPreferencesHolder.getDevicePrefs().getLong("recently_viewed_last_update", 0);
            else
                lastUpdateTime = System.currentTimeMillis();

            firstLoad = false;
        } else {
            if (!isCache)
                lastUpdateTime = System.currentTimeMillis();
        }

        updateLastUpdatedLabel();
    }

    private void updateLastUpdatedLabel() {
        // Skipped when the list has no header loading layout; the label is the time formatted by
        // CommonUtils.formatShortDateTime.
        if (refreshListView.getHeaderLoadingLayout() != null)
            refreshListView.getHeaderLoadingLayout().setLastUpdatedLabel(CommonUtils.formatShortDateTime(lastUpdateTime));
    }

    public void setOrderListener(OrderChangeListener2 listener) {
        this.orderListener = listener;
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, which is why the lint warning is suppressed.
        View view = inflater.inflate(R.layout.fragment_recently_viewed, null);
        initViews(view, inflater);
        return view;
    }

    @Override
    @SuppressLint("InflateParams")
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (plates != null) {
            initAdapter();
        }

        updateSortIcons(order);
    }

    @SuppressLint("InflateParams")
    private void initViews(View view, LayoutInflater inflater) {
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_recent_list);

        // 初始化plate list的标题头
        headerView = (LinearLayout) inflater.inflate(R.layout.portfolio_list_header, null);
        TextView tv = (TextView) headerView.findViewById(R.id.tv_list_name);
        tv.setText(getResources().getString(R.string.plate_name));
        
        // 添加一个空白的填充头部
        View fake = inflater.inflate(R.layout.fake_header, null);
        refreshListView.getRefreshableView().addHeaderView(fake);
        
        refreshListView.getRefreshableView().addHeaderView(headerView);
        refreshListView.getRefreshableView().setHeaderDividersEnabled(false);
        // Must match the two addHeaderView calls above; keep it in step if header views are added
        // or removed.
        headerCount = 2;

        // 初始化底部的footer
        LinearLayout footerView = (LinearLayout) inflater.inflate(R.layout.footer, null);
        refreshListView.getRefreshableView().addFooterView(footerView);

        // 为标题行加上order的click listener
        headerRatio = (LinearLayout) headerView.findViewById(R.id.ll_ratio);
        headerRatio.setOnClickListener(this);
        headerIndicator = (ImageView) headerView.findViewById(R.id.iv_indicator_up);

        // 初始化悬浮标题
        floatHeader = view.findViewById(R.id.float_header);
        tv = (TextView) floatHeader.findViewById(R.id.tv_list_name);
        tv.setText(getResources().getString(R.string.plate_name));
        floatRatio = (LinearLayout) floatHeader.findViewById(R.id.ll_ratio);
        floatRatio.setOnClickListener(this);
        floatIndicator = (ImageView) floatHeader.findViewById(R.id.iv_indicator_up);

        refreshListView.getRefreshableView().setDividerHeight(0);
        floatHeader.setOnClickListener(new RatioHeaderClickListener(this));
    }

    /**
     * Each call replaces the adapter and re-registers the scroll, item click and refresh
     * listeners, each of which is given this fragment.
     */
    private void initAdapter() {
        Logger2.debug(TAG, "initAdapter");

        // 为List加上Adapter
        adapter = new PlateListAdapter(getActivity(), plates);
        refreshListView.getRefreshableView().setAdapter(adapter);

        // 为List加上Scroll Listener
        refreshListView.getRefreshableView().setOnScrollListener(new ListScrollListener2(this));
        // 为List加上点击Listener
        refreshListView.getRefreshableView().setOnItemClickListener(new ListItemClickListener(this));
        // 为下拉刷新加上事件响应
        refreshListView.setOnRefreshListener(new RefreshListener2(this));
    }

    @Override
    public void onClick(View view) {
        // Both ratio views share the id ll_ratio, so this single case serves both headers; other
        // ids are ignored.
        switch (view.getId()) {
            case R.id.ll_ratio:
                // The local variable shadows the field. Icons are not changed here;
                // updateSortIcons runs when updateData is next called with an order.
                PortfolioFragment.Order order = toggleOrder();
                if (orderListener != null) {
                    orderListener.onOrderChanged(order);
                }
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reset so that the next cached load after returning reads the time saved just below;
        // commit writes it synchronously.
        firstLoad = true;

        SharedPreferences.Editor editor = SharedPreferencesHolder.getDevicePrefs().edit();
        editor.putLong("recently_viewed_last_update", lastUpdateTime);
        editor.commit();
    }

    public void setRefreshing(boolean refreshing) {
        refreshListView.onPullDownRefreshComplete(refreshing);
    }

    private void updateSortIcons(PortfolioFragment.Order sortOrder) {
        // Default, and any other value including null, falls to the neutral icon. The list header
        // and the floating header always get the same drawable.
        if (sortOrder == PortfolioFragment.Order.Desc) {
            headerIndicator.setBackgroundResource(R.drawable.icon_sorting_down_720);
            floatIndicator.setBackgroundResource(R.drawable.icon_sorting_down_720);
        } else if (sortOrder == PortfolioFragment.Order.Asc) {
            headerIndicator.setBackgroundResource(R.drawable.icon_sorting_up_720);
            floatIndicator.setBackgroundResource(R.drawable.icon_sorting_up_720);
        } else {
            headerIndicator.setBackgroundResource(R.drawable.icon_the_default_720);
            floatIndicator.setBackgroundResource(R.drawable.icon_the_default_720);
        }
    }

    /**
     * Cycles Default → Desc → Asc → Default; for example, two taps starting from Default leave
     * Asc.
     */
    private PortfolioFragment.Order toggleOrder() {
        if (order == PortfolioFragment.Order.Default) {
            order = PortfolioFragment.Order.Desc;
        } else if (order == PortfolioFragment.Order.Desc) {
            order = PortfolioFragment.Order.Asc;
        } else {
            order = PortfolioFragment.Order.Default;
        }
        return order;
    }
}
