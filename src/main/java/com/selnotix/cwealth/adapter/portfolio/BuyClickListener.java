/*
 * Opens the trade screen in buy mode for one holding row. On click it builds an intent to
 * StockBusinessActivity that carries a buy flag and the holding's uniq_key, then starts it from
 * the owning adapter's context.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.content.Intent;
import android.view.View;

import com.selnotix.cwealth.bean.portfolio.CurrentHoldBean;
import com.selnotix.cwealth.ui.StockBusinessActivity;

class BuyClickListener implements android.view.View.OnClickListener {
    final CurrentHoldAdapter owner;
    final CurrentHoldBean holding;

    BuyClickListener(CurrentHoldAdapter owner, CurrentHoldBean holding) {
        this.owner =owner;
        this.holding = holding;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context,StockBusinessActivity.class);

        // This flag is the only difference from SellClickListener, which sends straight_to_sell
        // with the same key.
        intent.putExtra("straight_to_buy", "straight_buy");
        intent.putExtra("uniq_key", holding.uniq_key);

        owner.context.startActivity(intent);

    }

}
