/*
 * Caches one industry-position row's text cells, the horizontal scroller kept in step with the
 * header, and the row layout whose background marks selection.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.cwealth.widget.CFHoriScrollView;

class IndustryPositionViewHolder {
    TextView rankingView;
    TextView nameView;
    TextView codeView;
    TextView peMarginView;
    TextView priceView;
    TextView earningsPerShareView;
    TextView netMarginView;
    TextView operatingIncomeView;
    TextView totalMarketValueView;

    CFHoriScrollView scrollView;
    RelativeLayout rowLayout;
}
