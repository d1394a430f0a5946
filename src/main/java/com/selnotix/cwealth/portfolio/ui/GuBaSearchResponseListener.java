/*
 * Handles a Volley search response. A response whose keyword no longer equals the text in the
 * keyword field is dropped, and a non-zero status shows the no-result view. Otherwise the result
 * list replaces the activity's searchResults and a new SearchResultAdapter is built around it. The
 * star listener and the item-click listener are wired to this instance before the results view is
 * shown.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.android.volley.Response;
import com.selnotix.cwealth.adapter.portfolio.SearchResultAdapter;
import com.selnotix.cwealth.bean.portfolio.SearchResultRaw;
import com.selnotix.cwealth.util.Logger2;

class GuBaSearchResponseListener implements Response.Listener {
    final GuBaSearchActivity activity;

    GuBaSearchResponseListener(GuBaSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the request was made for a SearchResultRaw.
        handleSearchResult((SearchResultRaw) response);
    }

    public void handleSearchResult(SearchResultRaw result) {
        Logger2.info(GuBaSearchActivity.tag, "onResponse result.status=" +
                result.status + " keyword=" + result.keyword);
        // A result for a keyword that no longer matches the input is stale
        if (!result.keyword.equals(activity.keywordInput.getText().toString())) {
            Logger2.info(GuBaSearchActivity.tag, "ignore outdate result query.key=" +
                    result.keyword + " now.key=" + activity.keywordInput.getText().toString());
            return;
        }
        if (result.status != 0) {
            Logger2.error(GuBaSearchActivity.tag, "searchResponseListener::onResponse request failed!!!");
            activity.showNoResult();
            return;
        }
        // The adapter and the item listener are rebuilt on each accepted response so that they
        // work on the new list.
        activity.searchResults = result.data;
        activity.adapter = new SearchResultAdapter(activity, activity.searchResults);
        activity.adapter.setStarChangeListener(new GuBaSearchStareListener(this));
        activity.searchList.setAdapter(activity.adapter);
        activity.searchList.setOnItemClickListener(new GuBaSearchItemClickListener(this));
        // This runs last, so the list already has its adapter and click handler when it becomes
        // visible.
        activity.showSearchResults();
    }
}
