/*
 * Group-header click handler for the expandable list of IndexDetailBottomFragment. Returning true
 * tells ExpandableListView the click is handled, so its built-in expand and collapse toggle never
 * runs.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {

    final IndexDetailBottomFragment indexBottomFragment;

    GroupClickListener(IndexDetailBottomFragment fragment) {
        this.indexBottomFragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // consume the click so groups never collapse
        return true;
    }
}
