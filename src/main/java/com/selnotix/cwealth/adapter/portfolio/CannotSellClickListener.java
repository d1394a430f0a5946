/*
 * Handles taps on the cannot-sell area of a holding row by showing a one-button ConfirmDialog with
 * the can_not_sell_today message and a "知道了" (got it) button.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.view.View;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.dialog.ConfirmDialog;

class CannotSellClickListener implements android.view.View.OnClickListener {
    final CurrentHoldAdapter owner;

    CannotSellClickListener(CurrentHoldAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        Logger2.log(CurrentHoldAdapter.TAG, "dev canNotSellRl 点击了");
        final ConfirmDialog dialog = new ConfirmDialog(owner.activity, null,
                owner.context.getResources().getString(R.string.can_not_sell_today), "知道了");

        dialog.show();
        // The listener is attached after show() and is given the dialog, so the button can close
        // it.
        dialog.setOnButtonClickListener(new DialogConfirmListener(CannotSellClickListener.this,dialog));

    }

}
