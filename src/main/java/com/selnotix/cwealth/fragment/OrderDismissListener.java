/*
 * When the attached popup window is dismissed, it recolours mTvSort: red if mSortIconRes is
 * icon_sort_2_720, otherwise the internet_item_title colour.
 */
package com.selnotix.cwealth.fragment;

import android.widget.PopupWindow;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.Logger2;

class OrderDismissListener implements PopupWindow.OnDismissListener {
    final BankFinancialFragment fragment;

    OrderDismissListener(BankFinancialFragment f) {
        fragment = f;
    }

    @Override
    public void onDismiss() {
        Logger2.info(BankFinancialFragment.TAG, "onDismiss mOrderImageBackgroudId = "
                + fragment.mSortIconRes);
        fragment.mTvSort.setTextColor(fragment.getResources().getColor(
                fragment.mSortIconRes == R.drawable.icon_sort_2_720 ? R.color.red : R.color.internet_item_title));
    }
}
