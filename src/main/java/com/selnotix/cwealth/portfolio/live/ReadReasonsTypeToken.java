package com.selnotix.cwealth.portfolio.live;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassing TypeToken keeps List<Integer> visible to Gson at runtime. Gson never reads the
 * manager field.
 */
class ReadReasonsTypeToken extends TypeToken<List<Integer>> {
	final RecommendManager manager;
	
	ReadReasonsTypeToken(final RecommendManager manager) {
		super();
		this.manager = manager;
	}
}
