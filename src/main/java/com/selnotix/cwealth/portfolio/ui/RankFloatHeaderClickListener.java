/*
 * Click handler for the floating header. A click only writes a debug log line; it does not change
 * the list or start anything.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.view.View;

import com.selnotix.cwealth.util.Logger2;

class RankFloatHeaderClickListener implements android.view.View.OnClickListener {
  final RankDetailsActivity activity;

  RankFloatHeaderClickListener(RankDetailsActivity activity1) {
    activity = activity1;
  }

  @Override
  public void onClick(View view) {
    Logger2.debug(RankDetailsActivity.logTag, (new StringBuilder()).append("tnt__ floatheader__ clicked__ ").toString() );
  }
}
