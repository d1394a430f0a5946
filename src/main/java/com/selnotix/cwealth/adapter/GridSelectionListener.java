/*
 * Told a row's position, expanded state and height on each expand change.
 */
package com.selnotix.cwealth.adapter;

public interface GridSelectionListener {
    public void onSelectionChanged(int pos, boolean isExpanded, int height);
}
