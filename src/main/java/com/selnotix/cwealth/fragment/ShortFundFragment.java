/*
 * Shows short-term funds in a list whose rate header cycles the sort order on each click through
 * default, descending and ascending. It reuses the bank list layout and ids, with the header name
 * column kept invisible. sourceFunds holds the constructor's list unchanged, while funds is the
 * working list that the adapter shows and that each sort refills from sourceFunds before sorting.
 * onActivityCreated wires everything and sets the order to DEFAULT before any click.
 */
package com.selnotix.cwealth.fragment;

import android.annotation.SuppressLint;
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
import com.selnotix.cwealth.adapter.ShortTermFundAdapter;
import com.selnotix.cwealth.bean.ShortTermFund;
import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShortFundFragment extends Fragment implements View.OnClickListener {
    static final String TAG = ShortFundFragment.class.getSimpleName();

    private ListView listView;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;

    private TextView headerNameText;
    private ImageView indicatorImage;

    private ShortTermFundAdapter adapter;
    private LinearLayout rateLayout;

    int rowState;

    /**
     * Sort state driven by nextOrder; DEFAULT after onActivityCreated.
     */
    private ShortFundOrder order;

    List<ShortTermFund> funds = new ArrayList<ShortTermFund>();
    private List<ShortTermFund> sourceFunds; // 用于保存原始的List数据

    /**
     * The system recreates the fragment through this constructor, which leaves sourceFunds empty
     * and the list blank.
     */
    public ShortFundFragment() {
        this(new ArrayList<ShortTermFund>());
    }

    /**
     * Keeps the given list as the unsorted source read by onActivityCreated and every sort.
     */
    public ShortFundFragment(List<ShortTermFund> funds) {
        this.sourceFunds = funds;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Same layout as the bank list, so the list id below is the bank one.
        return inflater.inflate(R.layout.fragment_short_bank, container, false);
    }

    @SuppressLint("InflateParams")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        order = ShortFundOrder.DEFAULT;

        // The list is looked up in this fragment's own view, so each attached fragment finds its
        // own ListView.
        listView = (ListView) this.getView().findViewById(R.id.lv_short_bank_list);
        headerLayout = (LinearLayout) this.getActivity().getLayoutInflater()
                .inflate(R.layout.list_header, null);
        footerLayout = (LinearLayout) this.getActivity().getLayoutInflater()
                .inflate(R.layout.footer, null);
        headerNameText = (TextView) headerLayout.findViewById(R.id.tv_list_bank_name);
        // INVISIBLE hides the name text but keeps its space in the header layout.
        headerNameText.setVisibility(View.INVISIBLE);
        // Header and footer go in before setAdapter, as older ListView versions require.
        listView.addHeaderView(headerLayout);
        listView.addFooterView(footerLayout);
        rowState = 1;
        // Refilled rather than appended, so running this method again does not double the rows.
        funds.clear();
        funds.addAll(sourceFunds);
        adapter = new ShortTermFundAdapter(this.getActivity(), funds);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ShortFundItemClickListener(this));

        rateLayout = (LinearLayout) headerLayout.findViewById(R.id.ll_rate);
        // Clicks on the rate area reach onClick below.
        rateLayout.setOnClickListener(this);
        indicatorImage = (ImageView) headerLayout.findViewById(R.id.iv_indicator_up);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_rate:
                // nextOrder advances the stored state first; for example, DESC turns into ASC,
                // sorts funds with the ascending comparator and shows the up icon.
                ShortFundOrder order = nextOrder();
                Logger2.info(TAG, "onClick ll_rate order = " + order);
                sortFunds(order);                       // 排序
                updateIndicator(order);                 // 更新标底
                break;
        }
    }

    private void sortFunds(ShortFundOrder order) {
        // Every order starts from the source sequence, so DEFAULT needs no sort and sourceFunds
        // itself is never sorted.
        funds.clear();
        funds.addAll(sourceFunds);
        if (order == ShortFundOrder.DEFAULT) { // 保持原array内容不变
            adapter.setFunds(funds);
        } else if (order == ShortFundOrder.DESC) { // 降序
            Collections.sort(funds, new ShortFundRateDescComparator(this));
            adapter.setFunds(funds);
        } else if (order == ShortFundOrder.ASC) { // 升序
            Collections.sort(funds, new ShortFundRateAscComparator(this));
            adapter.setFunds(funds);
        } else {
            Logger2.error(TAG, "Wrong order!!!");
        }
    }

    /**
     * Maps each order to its header icon: default, down or up.
     */
    private void updateIndicator(ShortFundOrder order) {
        if (order == ShortFundOrder.DEFAULT) {
            indicatorImage.setBackgroundResource(R.drawable.icon_the_default_720);
        } else if (order == ShortFundOrder.DESC) {
            indicatorImage.setBackgroundResource(R.drawable.icon_sorting_down_720);
        } else if (order == ShortFundOrder.ASC) {
            indicatorImage.setBackgroundResource(R.drawable.icon_sorting_up_720);
        } else {
            Logger2.error(TAG, "Wrong order!!!");
        }
    }

    /**
     * Cycles DEFAULT to DESC to ASC and back; the field is updated before it is returned.
     */
    private ShortFundOrder nextOrder() {
        if (order == ShortFundOrder.DEFAULT) {
            order = ShortFundOrder.DESC;
        } else if (order == ShortFundOrder.DESC) {
            order = ShortFundOrder.ASC;
        } else if (order == ShortFundOrder.ASC) {
            order = ShortFundOrder.DEFAULT;
        } else {
            Logger2.error(TAG, "Wrong order!!!");
        }
        return order;
    }
}
