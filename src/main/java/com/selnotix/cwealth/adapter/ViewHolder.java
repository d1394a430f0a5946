/*
 * Views shared by every news-for-stock row, so that bindTags can serve all three layouts.
 */
package com.selnotix.cwealth.adapter;

import android.widget.TextView;

class ViewHolder {
    TextView sourceAndTime;
    TextView content;
    TextView tag1;
    TextView tag2;
    TextView tag3;
}
