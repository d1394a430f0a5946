/*
 * Caches a row's card, date, event, title, three reminder icon and label pairs, two buttons, two
 * reminder layouts and year view, filled once at inflation in BankStareAdapter.getView.
 */
package com.selnotix.cwealth.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/*
 * viewholder
 */
class BankStareViewHolder {
    LinearLayout cardView;
    TextView eventDateView;
    TextView eventView;
    TextView titleView;
    
    ImageView saleBeginIcon;//开始认购图标
    TextView saleBeginEventView;
    ImageView saleEndIcon;//结束认购图标
    TextView saleEndEventView;
    ImageView investEndIcon;//理财到期图标
    TextView investEndEventView;
    
    Button modifyNoticeButton;
    Button viewProductButton;
    
    LinearLayout notifyOnLayout;
    LinearLayout notifyOffLayout;
    
    TextView yearView;
}
