/*
 * Closes the open delete control when any row of the edit list is tapped; a tap while no delete
 * control is open does nothing, and the position and id are ignored.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.view.View;
import android.widget.AdapterView;

class EditPortfolioItemClickListener implements AdapterView.OnItemClickListener {
    final EditPortfolioActivity activity;

    EditPortfolioItemClickListener(EditPortfolioActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.dragListView.isDeleteShown()) {
            activity.dragListView.hideDelete();
        }
    }
}
