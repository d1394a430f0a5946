/*
 * Callback a parent implements to learn that a refresh has finished and whether a reset is needed.
 */
package com.selnotix.cwealth.portfolio.fragment;

public interface ParentScrollListener {

    public void onRefreshFinished(boolean needsReset);
}
