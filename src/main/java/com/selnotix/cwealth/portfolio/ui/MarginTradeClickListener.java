/*
 * Does the reverse of FundClickListener. It sets hasMarginTrade, which ContentClickListener reads
 * to open the margin-trading page, moves the underline to this tab and shows its prebuilt text in
 * the shared view.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.text.SpannableString;
import android.view.View;

// 融资融券 tab
class MarginTradeClickListener implements View.OnClickListener {
  final StockDetailsActivity activity;
  final SpannableString content;
  MarginTradeClickListener(final StockDetailsActivity activity, final SpannableString content){
    this.activity = activity;
    this.content = content;
  }

  @Override
  public void onClick(View v) {
    activity.hasMarginTrade = true;
    activity.mImageViewMarginTradeBottomLine.setVisibility(View.VISIBLE);
    activity.mImageViewFundBottomLine.setVisibility(View.INVISIBLE);
    activity.mTextViewContent.setText(content);
  }
}
