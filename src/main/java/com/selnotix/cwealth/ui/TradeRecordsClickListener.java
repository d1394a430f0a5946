package com.selnotix.cwealth.ui;

import android.content.Intent;
import android.view.View;

/**
 * Right button of the submit-result dialog, "查看成交记录". It opens the trade records screen.
 */
class TradeRecordsClickListener implements View.OnClickListener {

    TradeRecordsClickListener(final TradeResultListener owner) {
        this.owner = owner;
    }

    final TradeResultListener owner;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, HistoryRecordActivity.class);
        owner.activity.startActivity(intent);
    }
}
