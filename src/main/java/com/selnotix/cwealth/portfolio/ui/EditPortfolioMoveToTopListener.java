/*
 * Moves a row to the head of the edit list and saves the new order, unless a delete control is
 * open, in which case the tap only closes that control and nothing moves.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.adapter.portfolio.OnItemTopListener;
import com.selnotix.cwealth.bean.portfolio.StockStareItem;
import com.selnotix.cwealth.data.UserSettingsManager;

class EditPortfolioMoveToTopListener implements OnItemTopListener {
    final EditPortfolioActivity activity;

    EditPortfolioMoveToTopListener(EditPortfolioActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onItemTop(int position) {
        if (!activity.dragListView.isDeleteShown()) {
            StockStareItem moveFirst = (StockStareItem) activity.portfolioAdapter.getItem(position);
            // The current head is read before the adapter changes, because after the insert row 0
            // is the moved item itself; it goes to the settings store as the order reference.
            StockStareItem updateOrder = (StockStareItem) activity.portfolioAdapter.getItem(0);
            activity.portfolioAdapter.removeItem(position);
            activity.portfolioAdapter.insertItem(moveFirst, 0);
            // The adapter is reordered first, then the change is stored, then the activity
            // refreshes its list.
            UserSettingsManager.getInstance().updateStockStareItem(moveFirst.item_id, moveFirst, updateOrder, "update", null);

            activity.refreshList();
        } else {
            activity.dragListView.hideDelete();
        }
    }
}
