/*
 * Pairs a TextView with a string and the owning base-info fragment, so the text and its target
 * view travel together.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.widget.TextView;

class StockFieldHolder {
    final StockBaseInfoFragment fragment;
    String text;
    TextView textView;

    StockFieldHolder(StockBaseInfoFragment fragment, TextView textview, String s) {
        super();
        this.fragment = fragment;
        text = s;
        textView = textview;
    }
}
