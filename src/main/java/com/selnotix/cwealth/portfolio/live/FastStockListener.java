/*
 * Receives the tag passed to startFiveSecUpdate on each five-second tick.
 */
package com.selnotix.cwealth.portfolio.live;

public interface FastStockListener {
    public void onFastUpdate(String tag);
}
