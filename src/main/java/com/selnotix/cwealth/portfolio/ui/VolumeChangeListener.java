/*
 * Waits for the animation to end, then hands displayStockDetails the StockDetails captured at
 * construction, so the snapshot shown is the one taken when the listener was made.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.selnotix.cwealth.bean.portfolio.StockDetails;

/**
 * Draws the new details once the text-change animation has run.
 */
class VolumeChangeListener extends AnimatorListenerAdapter {
  final StockDetailsActivity activity;
  final StockDetails details;
  VolumeChangeListener(final StockDetailsActivity activity, final StockDetails details){
    this.activity = activity;
    this.details = details;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    activity.displayStockDetails(details);
  }
}
