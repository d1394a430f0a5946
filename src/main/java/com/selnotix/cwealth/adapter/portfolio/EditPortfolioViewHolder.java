/*
 * Caches the text and icon views of one editable portfolio row, with a reference to the
 * StockStareAdapter that created it.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.ImageView;
import android.widget.TextView;

class EditPortfolioViewHolder {
    TextView nameView;
    TextView codeView;
    TextView removeView;
    ImageView topIcon;
    ImageView dragIcon;
    ImageView deleteIcon;

    final StockStareAdapter owner;

    EditPortfolioViewHolder(StockStareAdapter owner){
        this.owner = owner;
    }
}
