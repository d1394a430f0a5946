/*
 * Plain package-private fields with no logic: the adapter that owns a notice row fills them once
 * and then reads or sets each view directly.
 */
package com.selnotix.cwealth.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

/**
 * View cache for a forum-post row of MessageNoticeAdapter.
 */
class GuBaNoticeHolder {
    View stepView;
    NetworkImageView avatarView;
    TextView nicknameView;
    TextView otherNicknameView;
    LinearLayout levelLayout;
    TextView levelView;
    LinearLayout ageLayout;
    TextView ageView;
    TextView ageTypeView;
    TextView timeView;
    TextView titleView;
    TextView contentView;
    TextView sourceView;
    View dividerView;
}
