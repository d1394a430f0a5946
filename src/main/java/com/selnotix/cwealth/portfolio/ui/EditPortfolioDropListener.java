package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.bean.portfolio.StockStareItem;
import com.selnotix.cwealth.data.UserSettingsManager;
import com.mobeta.android.dslv.DragSortListView;

/**
 * Handles a row being dropped at a new place in the edit list. The drop callback is drop(from, to).
 */
class EditPortfolioDropListener implements DragSortListView.DropListener {
    final EditPortfolioActivity activity;

    EditPortfolioDropListener(EditPortfolioActivity activity) {

        this.activity = activity;
    }

    @Override
    public void drop(int from, int to) {
        // Dropping a row where it started does nothing and sends nothing.
        if (from != to) {
            StockStareItem item = (StockStareItem) activity.portfolioAdapter.getItem(from);
            // The item now at the target row goes with the update as the reference for the new
            // order.
            StockStareItem updateOrder = (StockStareItem) activity.portfolioAdapter.getItem(to);
            UserSettingsManager.getInstance().updateStockStareItem(item.item_id, item, updateOrder, "update", null);
            activity.refreshList();

        }
    }
}
