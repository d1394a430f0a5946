package com.selnotix.cwealth.ui;

import android.view.View;
import android.widget.AdapterView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.Logger2;

import java.util.List;

/**
 * Highlights the tapped order book row. In limit-order mode it also copies that row's price into
 * the price field.
 */
class BusinessItemClickListener implements AdapterView.OnItemClickListener {
    BusinessItemClickListener(final StockBusinessActivity activity, final List items) {
        this.activity = activity;
        this.items = items;
    }

    final StockBusinessActivity activity;
    final List items;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // lastFlag is the highlighted position. A negative value means no row is highlighted yet.
        if (activity.lastFlag != position) {
            view.setBackgroundResource(R.color.five_optimal_checked);
            if (activity.lastFlag >= 0) {
                // getChildAt uses visible-child indexes, so the position is offset by the first
                // visible position. A row that is scrolled out of view has no child to reset.
                View lastView = activity.orderBookList.getChildAt(activity.lastFlag - parent.getFirstVisiblePosition());
                if (lastView != null) {
                    lastView.setBackgroundResource(R.color.white);
                }
            }
            activity.lastFlag = position;
            Logger2.info(StockBusinessActivity.TAG, "xwy mIsFastSellBack = " + activity.isSellFlow + "  mIsFastSellBack=" + activity.isSellFlow);
        }
        if (activity.isLimitOrder) {
            // items must hold FiveOptimalItem objects, or the cast throws.
            activity.priceEdit.setText(((FiveOptimalItem) items.get(position)).bid);
        }
    }
}
