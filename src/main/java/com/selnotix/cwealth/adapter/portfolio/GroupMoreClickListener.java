/*
 * Forwards a click on a group row's more view to the rank adapter's item listener, passing the
 * group position captured when the row was bound.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.view.View;

class GroupMoreClickListener implements View.OnClickListener{
    final IndexDetailRankAdapter adapter;
    final int groupPosition;

    GroupMoreClickListener(IndexDetailRankAdapter adapter, int groupPosition){
        this.adapter = adapter;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(v, groupPosition);
    }
}
