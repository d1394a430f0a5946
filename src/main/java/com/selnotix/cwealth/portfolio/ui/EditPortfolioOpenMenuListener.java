/*
 * Toggles the delete control of the drag-sort list: a delete request on a row shows the control at
 * that row when none is open, and otherwise closes the one that is open, whichever row it sits on.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.adapter.portfolio.OnItemDeleteListener;
import com.selnotix.cwealth.util.Logger2;

class EditPortfolioOpenMenuListener implements OnItemDeleteListener {
    final EditPortfolioActivity activity;

    EditPortfolioOpenMenuListener(EditPortfolioActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onItemDelete(int position) {
        Logger2.i(activity.logTag, "tnt__ editp__ setOpenMenuListener position = " + position + "mListView.isDeleteShown() = " + activity.dragListView.isDeleteShown());
        if (!activity.dragListView.isDeleteShown()) {
            activity.dragListView.showDelete(position);
        } else {
            activity.dragListView.hideDelete();
        }
    }
}
