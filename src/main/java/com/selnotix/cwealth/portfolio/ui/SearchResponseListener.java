/*
 * Receives search results. If they still match the text in the search box, it either shows the
 * no-result view or installs a new adapter and click handler for the result list. This listener is
 * handed to the star and row-click handlers, which reach the activity through it.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.android.volley.Response;
import com.selnotix.cwealth.adapter.portfolio.OnStarChangeListener;
import com.selnotix.cwealth.adapter.portfolio.SearchResultAdapter;
import com.selnotix.cwealth.bean.portfolio.SearchResultRaw;
import com.selnotix.cwealth.util.Logger2;

class SearchResponseListener implements Response.Listener<SearchResultRaw> {
    final StockSearchActivity activity;

    SearchResponseListener(StockSearchActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onResponse(SearchResultRaw response) {
        handleSearchResult(response);
    }

    public void handleSearchResult(SearchResultRaw result) {
        Logger2.i(activity.TAG, "onResponse::result.status=" + result.status + " keyword=" + result.keyword);
        Logger2.i(activity.TAG, "onResponse()");
        // A reply whose keyword differs from the current box text is dropped, so a late reply to
        // an older query cannot replace newer results; a reply for "ab" is ignored once the box
        // reads "abc".
        if (!result.keyword.equals(activity.searchInput.getText().toString())) {
            Logger2.i(activity.TAG, "ignore outdate result query.key=" + result.keyword + " now.key=" + activity.searchInput.getText().toString());
        } else {
            // A non-zero status means the request failed and shows the no-result view.
            if (result.status != 0) {
                Logger2.e(activity.TAG, "searchResponseListener::onResponse request failed!!!");
                activity.showNoResult();
            } else {
                // A new adapter is built for each accepted reply and bound to the activity's
                // result list, which the row-click handler later reads by position.
                activity.searchResults = result.data;
                activity.searchAdapter = new SearchResultAdapter(activity, activity.searchResults);
                OnStarChangeListener listener = new SearchResponseStareListener(this);
                activity.searchAdapter.setStarChangeListener(listener);
                activity.searchListView.setAdapter(activity.searchAdapter);
                activity.searchListView.setOnItemClickListener(new SearchResultItemClickListener(this));
                activity.showSearchResults();
            }
        }
    }
}
