/*
 * Named Gson TypeToken subclass whose generic superclass supplies the List<SearchResult> type that
 * RecentSearchStore.load reads into.
 */
package com.selnotix.cwealth.portfolio.live;

import com.selnotix.cwealth.bean.portfolio.SearchResult;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SearchResultListReadToken extends TypeToken<List<SearchResult>> {

	final RecentSearchStore owner;

	SearchResultListReadToken(RecentSearchStore owner) {
		this.owner = owner;
	}
}
