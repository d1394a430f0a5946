/*
 * Receives the tag from startTwoMinUpdate every two minutes.
 */
package com.selnotix.cwealth.portfolio.live;

public interface TwoMinStockListener {

	public void onTwoMinUpdate(String tag);
}
