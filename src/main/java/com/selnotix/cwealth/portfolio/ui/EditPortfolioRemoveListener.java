/*
 * Deletes a row from the stored portfolio when the list reports a removal, then has the activity
 * rebuild its list.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.bean.portfolio.StockStareItem;
import com.selnotix.cwealth.data.UserSettingsManager;
import com.selnotix.cwealth.util.Logger2;
import com.mobeta.android.dslv.DragSortListView;

/**
 * Deletes an item when the swipe menu removes it. The remove callback is remove(which).
 */
class EditPortfolioRemoveListener implements DragSortListView.RemoveListener {
    final EditPortfolioActivity activity;

    EditPortfolioRemoveListener(EditPortfolioActivity activity) {

        this.activity = activity;
    }

    @Override
    public void remove(int which) {
        Logger2.d(activity.logTag, "tnt__ editp__ remove which = " + which);
        // The delete control is closed first, so it does not stay open over a row that is about to
        // go.
        activity.dragListView.hideDelete();
        StockStareItem remove = (StockStareItem)
                activity.portfolioAdapter.getItem(which);
        // A delete needs no order reference, so null goes in its place.
        UserSettingsManager.getInstance().updateStockStareItem(remove.item_id, remove, null, "delete", null);
        activity.refreshList();

    }
}
