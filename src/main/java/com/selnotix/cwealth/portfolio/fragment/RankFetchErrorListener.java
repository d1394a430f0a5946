/*
 * Volley error handler for the rank list that logs the error and passes the type and showError
 * flag from construction to handleDefaultError, with false as the third argument.
 */
package com.selnotix.cwealth.portfolio.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

/**
 * Rank fetch error callback (error response from Volley).
 *
 * Logs the error and calls RankAutoFragment.handleDefaultError.
 */
class RankFetchErrorListener implements Response.ErrorListener {
	final int type;
	/**
	 * Goes into handleDefaultError's second slot, where the success listener passes its add flag.
	 */
	final boolean showError;

	final RankAutoFragment rankFragment;

	RankFetchErrorListener(RankAutoFragment fragment, int type, boolean showError) {
		rankFragment = fragment;
		this.type = type;
		this.showError = showError;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger2.debug(RankAutoFragment.TAG, "requestRankListDataRefresh__ REFRESHING   END   ERROR  ");
		Logger2.warn(RankAutoFragment.TAG, "response error = " + error);
		rankFragment.handleDefaultError(type, showError, false);
	}
}
