/*
 * Starts the two-step reset flow when the reset control is clicked. A first local dialog warns
 * that all simulated-trading data, holdings and trade records will be cleared, and its right
 * button opens a second dialog kept in the fragment's confirmDialog field. The second dialog's
 * left button calls resetAsset and its right button closes it.
 */
package com.selnotix.cwealth.fragment;

import android.view.View;

import com.selnotix.cwealth.widget.dialog.ConfirmDialog;

class AssetResetClickListener implements View.OnClickListener {

    final AssetFragment fragment;

    AssetResetClickListener(AssetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(fragment.activity, null, "即将恢复模拟交易账户的所有数据，您持仓的股票和交易记录也将被清空", "不好", "好");
        confirmDialog.show();


        final ResetCancelListener resetCancelListener = new ResetCancelListener(this, confirmDialog);
        // The second dialog is stored on the fragment before any button can be pressed, because
        // ResetConfirmListener and ResetResponseListener both reach it only through this field.
        fragment.confirmDialog = new ConfirmDialog(fragment.activity, null, "确认重置数据吗？本操作无法撤销", "确认", "取消");
        ResetConfirmListener resetConfirmListener = new ResetConfirmListener(this, confirmDialog);
        confirmDialog.setLeftButtonListener(resetCancelListener);
        confirmDialog.setRightButtonListener(resetConfirmListener);


        ResetFirstDialogListener resetFirstDialogListener = new ResetFirstDialogListener(this);

        ResetSecondDialogListener resetSecondDialogListener = new ResetSecondDialogListener(this);
        fragment.confirmDialog.setLeftButtonListener(resetFirstDialogListener);
        fragment.confirmDialog.setRightButtonListener(resetSecondDialogListener);
    }
}
