/*
 * Callback contract for short and long home-button presses. NetworkMonitor stores it for its
 * receiver.
 */
package com.selnotix.cwealth.util;

public interface HomeKeyListener {
    void onHomePressed();
    void onHomeLongPressed();
}
