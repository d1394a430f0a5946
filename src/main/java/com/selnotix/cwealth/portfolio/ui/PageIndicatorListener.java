/*
 * Keeps the two quotation page indicators in step with a ViewPager. On a page change the selected
 * page's indicator gets the red drawable and the other gets the white one; the scroll callbacks do
 * nothing.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.support.v4.view.ViewPager;

import com.selnotix.cwealth.R;

//callback for ViewPager
class PageIndicatorListener implements ViewPager.OnPageChangeListener {
  final StockDetailsActivity activity;
  PageIndicatorListener(final StockDetailsActivity activity){
    this.activity = activity;
  }

  @Override
  public void onPageScrolled(int arg0, float arg1, int arg2) {

  }

  @Override
  public void onPageSelected(final int index) {
    // Only pages 0 and 1 are handled; any other index leaves both indicators as they were.
    if (index == 0) {
      activity.quotationFirstIndicator.setBackgroundResource(R.drawable.red_indicator);
      activity.quotationSecondIndicator.setBackgroundResource(R.drawable.white_indicator);
    } else if (index == 1) {
      activity.quotationFirstIndicator.setBackgroundResource(R.drawable.white_indicator);
      activity.quotationSecondIndicator.setBackgroundResource(R.drawable.red_indicator);
    }
  }

  @Override
  public void onPageScrollStateChanged(int arg0) {


  }
}
