package com.selnotix.cwealth.portfolio.ui;

import android.view.View;
import android.widget.AdapterView;

import com.selnotix.cwealth.bean.portfolio.StockSpecialFocus;
import com.selnotix.cwealth.util.Logger2;

import java.util.List;

/**
 * Bound to the focus list it was created with.
 */
class SpecialFocusItemClickListener implements AdapterView.OnItemClickListener {
  final StockDetailsActivity activity;
  final List<StockSpecialFocus> specialFocus;
  SpecialFocusItemClickListener(final StockDetailsActivity activity, final List<StockSpecialFocus> specialFocus){
    this.activity = activity;
    this.specialFocus = specialFocus;
  }

  /**
   * A focus row carries only a title, a value and a time, with no page to open, so the click is
   * only logged.
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // position is used directly as the list index, so the list must have no header rows in front
    // of it.
    Logger2.info(StockDetailsActivity.TAG, "special focus clicked = " + specialFocus.get(position));
  }
}
