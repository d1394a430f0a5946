/*
 * Shows a list of short-term internet products and lets the user cycle its sort order by tapping
 * the rate area in the list header. The list passed in stays in data unchanged, while orderList is
 * a working copy that the adapter shows. Every reorder refills orderList from data and then sorts
 * it, so the default order always comes back intact. On each tap the order field is advanced by
 * nextOrder, then applied by applyOrder, then shown by updateIndicator.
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
import com.selnotix.cwealth.adapter.ShortTermInternetAdapter;
import com.selnotix.cwealth.bean.ShortTermInternet;
import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShortInternetFragment extends Fragment implements View.OnClickListener {

	static final String TAG = ShortInternetFragment.class.getSimpleName();

	/**
	 * The source list handed in by the creator. It is only read here and never sorted, so it keeps
	 * the default order.
	 */
	private List<ShortTermInternet> data;
	private LinearLayout headerView;
	private LinearLayout footerView;
	private TextView bankNameView;
	private LinearLayout rateLayout;
	private ImageView indicatorUp;
	private Order order;
	private ListView listView;
	private ShortTermInternetAdapter adapter;
	/**
	 * The list object given to the adapter. It is cleared and refilled rather than replaced, so
	 * the adapter and this field keep using the same instance.
	 */
	List<ShortTermInternet> orderList = new ArrayList<ShortTermInternet>();
	int listReady;


	public ShortInternetFragment(List<ShortTermInternet> data) {
		this.data = data;
	}

	/**
	 * Used when the framework recreates the fragment without arguments, so the list then starts
	 * empty.
	 */
	public ShortInternetFragment() {
		this(new ArrayList<ShortTermInternet>());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
	 * android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_short_bank, container, false);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@SuppressLint("InflateParams")
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Each time the activity is created the sort order resets to DEFAULT.
		order = Order.DEFAULT;

		listView = (ListView) getView().findViewById(R.id.lv_short_bank_list);
		headerView = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.list_header, null);
		footerView = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.footer, null);

		bankNameView = (TextView) headerView.findViewById(R.id.tv_list_bank_name);
		bankNameView.setVisibility(View.INVISIBLE);
		// Header and footer are added before setAdapter, which older ListView versions require for
		// header and footer views.
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);

		listReady = 1;

		// Clearing first means a repeated call does not append the data twice.
		orderList.clear();
		orderList.addAll(data);
		adapter = new ShortTermInternetAdapter(getActivity(), orderList);
		listView.setAdapter(adapter);

		// Item click positions from the ListView count the header row, so position 0 is the header
		// and not the first product.
		listView.setOnItemClickListener(new ShortInternetItemClickListener(this));

		rateLayout = (LinearLayout) headerView.findViewById(R.id.ll_rate);
		rateLayout.setOnClickListener(this);
		indicatorUp = (ImageView) headerView.findViewById(R.id.iv_indicator_up);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_rate:
			Order order = nextOrder();
			Logger2.debug(TAG, "onClick ll_rate order = " + order);
			// Both calls take the order value returned by nextOrder, which has already stored it
			// in the field. The list is sorted before the icon is updated.
			applyOrder(order);
			updateIndicator(order);
			break;
		}
	}

	private void applyOrder(Order order) {

		// Example: with data holding A, B, C, DEFAULT shows A, B, C even after an earlier DESC
		// sort, because the copy is rebuilt from data before any sort.
		orderList.clear();
		orderList.addAll(data);
		if (order == Order.DEFAULT) {
			adapter.setInternets(orderList);
		} else if (order == Order.DESC) {
			Collections.sort(orderList, new ShortInternetRateDescComparator(this));
			adapter.setInternets(orderList);
		} else if (order == Order.ASC) {
			Collections.sort(orderList, new ShortInternetRateAscComparator(this));
			adapter.setInternets(orderList);
		} else {
			Logger2.e(TAG, "Wrong order!!!");
		}

		Logger2.debug(TAG, "reOrderData::mOrderList = " + orderList + " mOrderList.size = " + orderList.size()
		+ " mData = " + data + " mData.size = " + data.size());
	}

	private void updateIndicator(Order order) {

		if (order == Order.DEFAULT) {
			indicatorUp.setBackgroundResource(R.drawable.icon_the_default_720);
		} else if (order == Order.DESC) {
			indicatorUp.setBackgroundResource(R.drawable.icon_sorting_down_720);
		} else if (order == Order.ASC) {
			indicatorUp.setBackgroundResource(R.drawable.icon_sorting_up_720);
		} else {
			Logger2.e(TAG, "Wrong order!!!");
		}
	}

	/**
	 * Cycles DEFAULT to DESC to ASC and back to DEFAULT, so three taps return to the start. The
	 * new value is stored in the field before it is returned.
	 */
	private Order nextOrder() {

		if (order == Order.DEFAULT) {
			order = Order.DESC;
		} else if (order == Order.DESC) {
			order = Order.ASC;
		} else if (order == Order.ASC) {
			order = Order.DEFAULT;
		} else {
			Logger2.e(TAG, "Wrong order!!!");
		}

		return order;
	}

	enum Order {
		DESC, ASC, DEFAULT
	}
}
