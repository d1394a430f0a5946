/*
 * Opens StockDetailsActivity for a holding when the upper part of its row is tapped. The intent
 * carries the holding's uniq_key, code, name and family. It also carries the numeric type code
 * parsed from prd_type, using the same FormatUtils.parseTypeCode call that chose the row's price
 * formatting.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.content.Intent;
import android.view.View;

import com.selnotix.cwealth.bean.portfolio.CurrentHoldBean;
import com.selnotix.cwealth.portfolio.ui.StockDetailsActivity;
import com.selnotix.cwealth.util.FormatUtils;

class DetailsClickListener implements android.view.View.OnClickListener {
    final CurrentHoldAdapter owner;
    final CurrentHoldBean holding;

    DetailsClickListener(CurrentHoldAdapter owner, CurrentHoldBean holding) {
        this.owner = owner;
        this.holding = holding;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, StockDetailsActivity.class);
        intent.putExtra("uniq_key",holding.uniq_key);
        intent.putExtra("DerivativeType",FormatUtils.parseTypeCode(holding.prd_type));
        intent.putExtra("code_for_details",holding.code);
        intent.putExtra("name_for_details",holding.name);
        intent.putExtra("family_for_details",holding.family);
        owner.context.startActivity(intent);
    }

}
