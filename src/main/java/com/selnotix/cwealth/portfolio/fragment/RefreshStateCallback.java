/*
 * Callback that reports whether a refresh is in progress, with true while it runs.
 */
package com.selnotix.cwealth.portfolio.fragment;

public interface RefreshStateCallback {
    void setRefreshing(boolean isRefreshing);
}
