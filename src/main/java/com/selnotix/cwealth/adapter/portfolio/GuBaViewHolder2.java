/*
 * Caches the code, name, fan count, post count and access views of one stock bar row.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.TextView;

/**
 * 股吧列表Adapter对应的Item视图布局对应的ViewHolder
 */
class GuBaViewHolder2{
    TextView codeView;
    TextView nameView;
    TextView fansCountView;
    TextView postCountView;
    public TextView accessView;
}
