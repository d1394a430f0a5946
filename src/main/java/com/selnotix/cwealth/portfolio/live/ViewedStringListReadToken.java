/*
 * Gson TypeToken for List<String> that RecentViewedStore.load reads the stored keys into.
 */
package com.selnotix.cwealth.portfolio.live;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ViewedStringListReadToken extends TypeToken<List<String>> {

	final RecentViewedStore owner;

	ViewedStringListReadToken(RecentViewedStore owner) {
		this.owner = owner;
	}
}
