/*
 * Gson TypeToken for List<SearchResult>; RecentSearchStore.load parses with it first to test
 * whether a stored list exists.
 */
package com.selnotix.cwealth.portfolio.live;

import com.selnotix.cwealth.bean.portfolio.SearchResult;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SearchResultListTypeToken extends TypeToken<List<SearchResult>> {

	final RecentSearchStore owner;

	SearchResultListTypeToken(RecentSearchStore owner) {
		this.owner = owner;
	}
}
