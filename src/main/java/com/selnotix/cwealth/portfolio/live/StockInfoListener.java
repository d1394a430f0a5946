/*
 * Receives the tag from startStockInfoUpdate on each fifteen-second tick.
 */
package com.selnotix.cwealth.portfolio.live;

public interface StockInfoListener {

	public void onStockInfoUpdate(String tag);
}
