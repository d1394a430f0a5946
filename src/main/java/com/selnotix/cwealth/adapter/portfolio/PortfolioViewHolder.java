/*
 * Caches one portfolio row's views, including the layout whose background is animated and the
 * recommend indicator.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class PortfolioViewHolder{
       
      LinearLayout shortItemLayout;
      TextView nameView;
      TextView codeView;
      TextView priceView;
      TextView ratioView;
      TextView stopView;
      ImageView indicatorView;
      TextView amountView; 
 }
