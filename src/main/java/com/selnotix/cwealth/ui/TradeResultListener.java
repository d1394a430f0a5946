/*
 * Handles the server reply to a submitted trade order. It puts back the submit button label and,
 * if isBuyTab is set, resets the trade action and clears that flag. On status 8000, it reloads the
 * show data, opens a result dialog and clears the entered quantity; any other status shows the
 * reply's msg. isSubmitting is cleared at the end whatever the outcome.
 */
package com.selnotix.cwealth.ui;

import com.android.volley.Response;
import com.selnotix.cwealth.bean.business.BusinessResult;
import com.selnotix.cwealth.widget.dialog.ConfirmDialog;

class TradeResultListener implements Response.Listener<BusinessResult> {

    TradeResultListener(final StockBusinessActivity activity) {
        this.activity = activity;
    }

    final StockBusinessActivity activity;

    @Override
    public void onResponse(BusinessResult response) {
        handleBusinessResult(response);
    }

    public void handleBusinessResult(BusinessResult response) {
        activity.submitButton.setText(activity.isSellMode ? "卖出" : "买入");
        if (activity.isBuyTab) {
            activity.resetTradeAction();
            activity.isBuyTab = false;
        }
        if (response.status == 8000) {// 委托提交成功
            activity.requestShowData();
            final ConfirmDialog dialog = new ConfirmDialog(activity.activity, null, "委托已提交", "继续交易", "查看成交记录");
            dialog.titleView.getPaint().setFakeBoldText(true);
            dialog.show();
            // The left button only dismisses the dialog through ResultDialogClickListener, which
            // leaves the user on this screen.
            dialog.setLeftButtonListener(new ResultDialogClickListener(TradeResultListener.this, dialog));
            dialog.setRightButtonListener(new BackToMainClickListener(TradeResultListener.this));
            activity.quantityEdit.setText(null);
            // Only the active side's saved quantityText is cleared, so binding that side again
            // after a tab switch does not bring back the submitted quantity, while the other side
            // keeps its own.
            if (activity.isSellMode) {
                activity.sellPanelState.quantityText = null;
            } else {
                activity.buyPanelState.quantityText = null;
            }
        } else {
            activity.showMessage(response.msg);
        }
        // Cleared after both branches, so a failed order, not only a successful one, allows the
        // next submission.
        activity.isSubmitting = false;
    }
}
