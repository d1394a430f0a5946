package com.selnotix.cwealth.adapter.portfolio;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Caches a topic row's child views so they are looked up only once per inflated view.
 */
class GuBaTopicViewHolder {
    /**
     * NetworkImageView fetches by url itself, so setting a new url on a recycled row replaces the
     * previous avatar.
     */
    NetworkImageView avatarImage;
    TextView nameText;
    TextView levelText;
    TextView updateTimeText;
    TextView commentCountText;
    TextView readCountText;
    TextView contentText;
    TextView viceTitleText;
    LinearLayout specialLayout;
    ImageView multipleIcon;
}
