/*
 * Feeds a ListView with forum topic rows. Each row shows the poster's avatar, name and level, the
 * last update time, the comment and read counts, an optional title bar and icon, and the post
 * content. getView inflates a row once and caches its child views in a GuBaTopicViewHolder stored
 * as the view's tag. bindHolder then copies one GuBaTopicItemResult into those views. The topic
 * list is shared by reference with the caller and is replaced wholesale through setTopics, which
 * triggers a redraw.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.GuBaTopicItemResult;
import com.selnotix.cwealth.bean.portfolio.GuBaUser;
import com.selnotix.cwealth.data.RequestManager;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.DateFormatter;
import com.selnotix.cwealth.util.ListUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class GuBaTopicAdapter extends BaseAdapter implements OnClickListener {
    private static final String TAG = GuBaTopicAdapter.class.getSimpleName();
    /**
     * Starts as an empty list so getCount works before any data arrives. setTopics can make it
     * null, and the count, item and view methods guard against that.
     */
    private List<GuBaTopicItemResult> topics = new ArrayList<GuBaTopicItemResult>();

    private Context context;

    public GuBaTopicAdapter(Context context, List<GuBaTopicItemResult> topics) {
        this.context = context;
        // An empty or null argument keeps the default empty list. Otherwise the caller's list is
        // held by reference, so changes the caller makes to it are seen here too.
        if (!ListUtils.isListEmpty(topics)) {
            this.topics = topics;
        }
    }

    @Override
    public int getCount() {
        return topics != null ? topics.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Only a null list is guarded; a position outside the list still throws from List.get.
        return topics != null ? topics.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView, ViewGroup parent) {
        Logger2.verbose(TAG, "getView::position = " + position);
        // With no data, no row view is built and null is returned; getCount is already 0 in this
        // case.
        if (null == topics || topics.size() < 1) {
            convertView = null;
        } else {
            GuBaTopicViewHolder holder = null;
            // A fresh view is inflated only when the ListView has none to recycle. A recycled view
            // already carries its holder in its tag, so the findViewById calls are skipped.
            if (convertView == null) {
                holder = new GuBaTopicViewHolder();
                // Inflating with a null parent ignores the root layout params from the XML, which
                // is what the InflateParams suppression covers.
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_guba_topic, null);
                holder.avatarImage = (NetworkImageView) convertView.findViewById(R.id.iv_qface);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_guba_topic_name);
                holder.levelText = (TextView) convertView.findViewById(R.id.tv_guba_topic_name_level);
                holder.updateTimeText = (TextView) convertView.findViewById(R.id.tv_guba_topic_update_time);
                holder.commentCountText = (TextView) convertView.findViewById(R.id.tv_comments_count);
                holder.readCountText = (TextView) convertView.findViewById(R.id.tv_read_count);
                holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
                holder.specialLayout = (LinearLayout) convertView.findViewById(R.id.ll_special);
                holder.multipleIcon = (ImageView) convertView.findViewById(R.id.iv_multiple);
                holder.viceTitleText = (TextView) convertView.findViewById(R.id.tv_vice_title);

                convertView.setTag(holder);
            } else {
                holder = (GuBaTopicViewHolder) convertView.getTag();
            }
            // Binding runs for both new and recycled views, so every view shown must be set here
            // or it keeps the previous row's value.
            bindHolder(holder, position);
        }
        return convertView;
    }

    private void bindHolder(GuBaTopicViewHolder holder, int position) {
        // Fills the holder's views from topics.get(position); a null item leaves the views
        // untouched.
        if (!ListUtils.isListEmpty(topics)) {
            GuBaTopicItemResult itemResult = topics.get(position);
            Logger2.debug(TAG, "handleViewDisplay itemResult = " + itemResult);
            if (itemResult != null) {
                GuBaUser userInfo = itemResult.post_user;
                if (userInfo != null) {
                    Logger2.debug(TAG, "handleViewDisplay user_id = " + userInfo.user_id + ", nickName = " + userInfo.user_nickname + ", name = " + userInfo.user_name);
                    // Default and error images are reset on every bind because a recycled view may
                    // still carry the anonymous icon from an earlier row.
                    holder.avatarImage.setDefaultImageResId(R.drawable.icon_default_user_1080);
                    holder.avatarImage.setErrorImageResId(R.drawable.icon_default_user_1080);
                    Logger2.debug(TAG, "userInfo.user_id = " + userInfo.user_id);
                    // An empty user_id marks an anonymous poster. The level is hidden, the name
                    // falls back to the post's IP field and the avatar shows the anonymous icon.
                    if (TextUtils.isEmpty(userInfo.user_id)) {
                        holder.levelText.setVisibility(View.GONE);
                        holder.avatarImage.setDefaultImageResId(R.drawable.icon_anonymous_user_1080);
                        // A null URL makes Volley's NetworkImageView drop any load started for a
                        // previous row, and setImageResource then shows the anonymous icon
                        // directly.
                        holder.avatarImage.setImageUrl(null, RequestManager.getImageLoader());
                        holder.avatarImage.setImageResource(R.drawable.icon_anonymous_user_1080);
                        holder.nameText.setText(itemResult.post_ip);
                    } else {
                        // Accounts flagged user_is_majia show no level. Others show the influence
                        // level halved, so a level of 8 displays as Lv4.
                        if (userInfo.user_is_majia) {
                            holder.levelText.setVisibility(View.GONE);
                        } else {
                            holder.levelText.setVisibility(View.VISIBLE);
                            holder.levelText.setText("Lv" + userInfo.user_influ_level / 2);
                        }
                        // The avatar URL is built from the user id and loaded through the shared
                        // RequestManager image loader.
                        holder.avatarImage.setImageUrl("http://avator.eastmoney.com/qface/" 
                                + userInfo.user_id + "/120", RequestManager.getImageLoader());
                        holder.nameText.setText(userInfo.user_nickname);
                    }
                }
                holder.updateTimeText.setText(DateFormatter.formatTime(itemResult.post_last_time));
                holder.commentCountText.setText(NumberFormatUtils.formatCount(itemResult.post_comment_count));
                holder.readCountText.setText(NumberFormatUtils.formatCount(itemResult.post_click_count));
                // The title bar is visible only when the post has a title; the title text itself
                // is set further down.
                if (TextUtils.isEmpty(itemResult.post_title)) {
                    holder.specialLayout.setVisibility(View.GONE);
                } else {
                    holder.specialLayout.setVisibility(View.VISIBLE);
                }
                // The type icon appears only when post_top_status is 1. Each post_type from 0 to 3
                // picks its own drawable, and any other type hides the icon, so top status 1 with
                // type 5 shows nothing.
                if (itemResult.post_top_status == 1) {
                    holder.multipleIcon.setVisibility(View.VISIBLE);
                    switch (itemResult.post_type) {
                    case 0:
                        holder.multipleIcon.setImageResource(R.drawable.icon_top_n_1080);
                        break;
                    case 1:
                        holder.multipleIcon.setImageResource(R.drawable.icon_news_n_1080);
                        break;
                    case 2:
                        holder.multipleIcon.setImageResource(R.drawable.icon_research_report_n_1080);
                        break;
                    case 3:
                        holder.multipleIcon.setImageResource(R.drawable.icon_notice_n_1080);
                        break;
                    default:
                        holder.multipleIcon.setVisibility(View.GONE);
                        break;
                    }
                } else {
                    holder.multipleIcon.setVisibility(View.GONE);
                }
                holder.viceTitleText.setText(itemResult.post_title);
                holder.contentText.setText(stripHtml(itemResult.post_content));
            }
        }
    }
    
    /**
     * Replaces the list by reference and redraws. Null is accepted and gives an empty list view.
     */
    public void setTopics(List<GuBaTopicItemResult> topics) {
        this.topics = topics;
        this.notifyDataSetChanged();
    }
    
    @Override
    public void onClick(View v) {
        // Clicks are filtered by CommonUtils.isRepeatClick before being dispatched on the view id.
        if (!CommonUtils.isRepeatClick(v)) {
            switch (v.getId()) {
        
            default:
                break;
            }
        }
    }

    /**
     * Converts content to plain text with Html.fromHtml only when it contains the literal tag
     * <br>, so a<br>b becomes a, a newline, then b. Any other input, including null or text with
     * only other tags, is returned unchanged.
     */
    private String stripHtml(String content) {
        Logger2.debug(TAG, "handleContent start content = " + content);

        if	(!TextUtils.isEmpty(content) && content.contains("<br>")) {
            Spanned spanned = Html.fromHtml(content);
            content = spanned.toString();
            Logger2.debug(TAG, "handleContent start remove content = " + content);
        }

        return content;
    }
}
