/*
 * Switches the margin-trading/fund tab pair to the fund tab. The underline moves to the fund tab,
 * and the shared content view shows the fund text given at construction.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.text.SpannableString;
import android.view.View;

// 资金 tab
class FundClickListener implements View.OnClickListener {
  final StockDetailsActivity activity;
  final SpannableString content;
  FundClickListener(final StockDetailsActivity activity, final SpannableString content){
    this.activity = activity;
    this.content = content;
  }

  /**
   * hasMarginTrade tells ContentClickListener which tab is showing, so it is cleared here.
   */
  @Override
  public void onClick(View v) {
    activity.hasMarginTrade = false;
    activity.mImageViewMarginTradeBottomLine.setVisibility(View.INVISIBLE);
    activity.mImageViewFundBottomLine.setVisibility(View.VISIBLE);
    // The same TextView serves both tabs, so its text must be set again on every switch.
    activity.mTextViewContent.setText(content);
  }
}
