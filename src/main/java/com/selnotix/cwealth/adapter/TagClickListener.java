/*
 * Opens MessageNoticeActivity for a tapped news tag, passing the tag's display text as
 * "title_name" and its search key as "uniq_key". A tap does nothing when the key is null or empty,
 * or when the adapter's activity is null.
 */
package com.selnotix.cwealth.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selnotix.cwealth.ui.MessageNoticeActivity;

class TagClickListener implements View.OnClickListener {

    final NewsForStockAdapter adapter;
    final String uniqKey;
    final String title;

    TagClickListener(NewsForStockAdapter newsAdapter, String uniqKey,
                     String title) {
        this.adapter = newsAdapter;
        this.uniqKey = uniqKey;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(uniqKey) && adapter.activity != null) {
            Intent intent = new Intent(adapter.activity, MessageNoticeActivity.class);
            intent.putExtra("title_name", title);
            intent.putExtra("uniq_key", uniqKey);
            adapter.activity.startActivity(intent);
        }
    }
}
