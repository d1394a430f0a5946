package com.selnotix.cwealth.portfolio.live;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassing TypeToken keeps List<String> visible to Gson at runtime.
 */
class ReadFeedbacksTypeToken extends TypeToken<List<String>> {
	final RecommendManager manager;

	ReadFeedbacksTypeToken(final RecommendManager manager) {
		super();
		this.manager = manager;
	}
}
