/*
 * Shows short-term bank products in a list whose rate header cycles the sort order on each click:
 * default, descending, ascending, then default again. sourceBanks keeps the list handed to the
 * constructor and is never reordered here. banks is the working list the adapter shows; it is
 * refilled from sourceBanks before each sort, so the default order restores the original sequence.
 * onActivityCreated builds the header, footer, adapter and listeners and must run before any
 * click.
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
import com.selnotix.cwealth.adapter.ShortTermBankAdapter;
import com.selnotix.cwealth.bean.ShortTermBank;
import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShortBankFragment extends Fragment implements View.OnClickListener {
    static final String TAG = ShortBankFragment.class.getSimpleName();

    private ListView listView;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;

    private TextView headerNameText;
    private ImageView indicatorImage;

    private ShortTermBankAdapter adapter;
    private LinearLayout rateLayout;

    int rowState;

    /**
     * Current sort state; set to DEFAULT in onActivityCreated and advanced only by nextOrder.
     */
    private ShortBankOrder order;

    List<ShortTermBank> banks = new ArrayList<ShortTermBank>();
    private List<ShortTermBank> sourceBanks; // 用于保存原始的List数据

    /**
     * Android rebuilds a fragment through the no-argument constructor, which leaves sourceBanks
     * empty.
     */
    public ShortBankFragment() {
        this(new ArrayList<ShortTermBank>());
    }

    /**
     * Callers set sourceBanks through this constructor for onActivityCreated to show the list.
     */
    public ShortBankFragment(List<ShortTermBank> banks) {
        this.sourceBanks = banks;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_short_bank, container, false);
    }

    @SuppressLint("InflateParams")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        order = ShortBankOrder.DEFAULT;

        // The list is looked up in this fragment's own view, so each attached fragment finds its
        // own ListView.
        listView = (ListView) this.getView().findViewById(R.id.lv_short_bank_list);
        // Header and footer are inflated without a parent because addHeaderView and addFooterView
        // attach them; that is the InflateParams warning suppressed above.
        headerLayout = (LinearLayout) this.getActivity().getLayoutInflater()
                .inflate(R.layout.list_header, null);
        footerLayout = (LinearLayout) this.getActivity().getLayoutInflater()
                .inflate(R.layout.footer, null);
        headerNameText = (TextView) headerLayout.findViewById(R.id.tv_list_bank_name);
        headerNameText.setVisibility(View.VISIBLE);
        // Added before setAdapter, which older Android versions require for list headers and
        // footers.
        listView.addHeaderView(headerLayout);
        listView.addFooterView(footerLayout);
        rowState = 1;
        // Clear before copying so a second onActivityCreated does not append a duplicate copy of
        // the source list.
        banks.clear();
        banks.addAll(sourceBanks);
        // The adapter holds banks, the same list that sortBanks refills and passes again through
        // setBanks.
        adapter = new ShortTermBankAdapter(this.getActivity(), banks);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ShortBankItemClickListener(this));

        rateLayout = (LinearLayout) headerLayout.findViewById(R.id.ll_rate);
        // The whole rate area in the header is the sort toggle handled by onClick.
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
                // Example: from DEFAULT, the first click gives DESC, sorted with the descending
                // comparator and shown with the down icon; the second gives ASC with the up icon;
                // the third returns to DEFAULT in source order.
                ShortBankOrder order = nextOrder();
                Logger2.info(TAG, "onClick ll_rate order = " + order);
                sortBanks(order);                       // 排序
                updateIndicator(order);                 // 更新标底
                break;
        }
    }

    private void sortBanks(ShortBankOrder order) {
        // Sorting works only on the refilled working list, so sourceBanks keeps its order for the
        // next DEFAULT.
        banks.clear();
        banks.addAll(sourceBanks);
        if (order == ShortBankOrder.DEFAULT) { // 保持原array内容不变
            adapter.setBanks(banks);
        } else if (order == ShortBankOrder.DESC) { // 降序
            Collections.sort(banks, new ShortBankRateDescComparator(this));
            adapter.setBanks(banks);
        } else if (order == ShortBankOrder.ASC) { // 升序
            Collections.sort(banks, new ShortBankRateAscComparator(this));
            adapter.setBanks(banks);
        } else {
            Logger2.error(TAG, "Wrong order!!!");
        }
    }

    /**
     * Picks the header icon for the order; an unmatched order logs and leaves the icon as it was.
     */
    private void updateIndicator(ShortBankOrder order) {
        if (order == ShortBankOrder.DEFAULT) {
            indicatorImage.setBackgroundResource(R.drawable.icon_the_default_720);
        } else if (order == ShortBankOrder.DESC) {
            indicatorImage.setBackgroundResource(R.drawable.icon_sorting_down_720);
        } else if (order == ShortBankOrder.ASC) {
            indicatorImage.setBackgroundResource(R.drawable.icon_sorting_up_720);
        } else {
            Logger2.error(TAG, "Wrong order!!!");
        }
    }

    /**
     * Moves the field to the next state in the cycle and returns it; the caller uses the returned
     * value for both sorting and the icon.
     */
    private ShortBankOrder nextOrder() {
        if (order == ShortBankOrder.DEFAULT) {
            order = ShortBankOrder.DESC;
        } else if (order == ShortBankOrder.DESC) {
            order = ShortBankOrder.ASC;
        } else if (order == ShortBankOrder.ASC) {
            order = ShortBankOrder.DEFAULT;
        } else {
            Logger2.error(TAG, "Wrong order!!!");
        }
        return order;
    }
}
