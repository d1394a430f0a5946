/*
 * Gson TypeToken for List<String>; RecentViewedStore.load parses with it first to test whether a
 * stored list exists.
 */
package com.selnotix.cwealth.portfolio.live;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ViewedStringListTypeToken extends TypeToken<List<String>> {

	final RecentViewedStore owner;

	ViewedStringListTypeToken(RecentViewedStore owner) {
		this.owner = owner;
	}
}
