/*
 * Pairs a sort-icon ImageView with the IndustryPositionActivity.OrderType it controls. Both fields
 * are non-final and can be reassigned after construction.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.widget.ImageView;

class SortOrderHolder{
    final IndustryPositionActivity activity;

    ImageView imageView;
    IndustryPositionActivity.OrderType orderType;

    public SortOrderHolder(IndustryPositionActivity activity, ImageView imageView, IndustryPositionActivity.OrderType orderType) {
        this.activity = activity;
        this.imageView = imageView;
        this.orderType = orderType;
    }
}
