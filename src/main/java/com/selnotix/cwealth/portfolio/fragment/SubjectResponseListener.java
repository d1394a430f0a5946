/*
 * Volley success listener for the new-stock subject request. On status 0 it fills the list
 * adapter, keeps the data on the fragment, and re-sorts it. Any other status is ignored.
 */
package com.selnotix.cwealth.portfolio.fragment;

import com.android.volley.Response;
import com.selnotix.cwealth.adapter.portfolio.NewStockAdapter;
import com.selnotix.cwealth.bean.portfolio.NewStockSubjectRaw;
import com.selnotix.cwealth.util.Logger2;

class SubjectResponseListener implements Response.Listener<NewStockSubjectRaw> {
	final NewStockListFragment fragment;
	SubjectResponseListener(NewStockListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResponse(NewStockSubjectRaw response) {
		handleStockResponse(response);
	}	
	
	public void handleStockResponse(NewStockSubjectRaw response) {

		if (response.status == 0) {
			// The adapter is created once and attached to the list. Later responses only replace
			// its data through setData.
			if (fragment.adapter == null) {
				fragment.adapter = new NewStockAdapter(NewStockListFragment.appContext, response.data, fragment.headLayout);
				fragment.listView.setAdapter(fragment.adapter);
			}
			else {
				fragment.adapter.setData(response.data);
			}

			Logger2.info(NewStockListFragment.TAG, "stockResponseListener::mListView.getChildCount = " + fragment.listView.getChildCount());
			
			// The fragment keeps its own reference to the response data so sortSubjects and the
			// comparators have a list to work on.
			fragment.newStockSubjects = response.data;
			

			// Every response resets the sort column to date. Only the direction stored in
			// fragment.order carries over.
			fragment.sortSubjects(OrderType.Date, fragment.order);
		}
	}
}
