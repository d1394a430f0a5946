/*
 * Feeds a topic's reply list with two sections, hot replies followed by all replies, which
 * mergeData joins into allItems in that order. topData and bottomData keep the two sources so the
 * adapter can tell whether each section exists. bottomStart is the index where the second section
 * begins. getItemViewType compares positions with topStart and bottomStart to choose a layout that
 * carries a section title. getView inflates one of three layouts, fills a shared holder through
 * initViewHolder, and binds user badges, avatar, time and HTML-stripped text, tracking expanded
 * rows in expandStates.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.adapter.MessageNoticeAdapter;
import com.selnotix.cwealth.bean.portfolio.GuBaTopicCommentsResult;
import com.selnotix.cwealth.bean.portfolio.GuBaUser;
import com.selnotix.cwealth.data.RequestManager;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.DateFormatter;
import com.selnotix.cwealth.util.ListUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 股吧话题详情页的回复列表适配器
 */
public class GuBaTopicCommentsAdapter extends BaseAdapter implements
        OnClickListener {
    private static final String TAG = GuBaTopicCommentsAdapter.class
            .getSimpleName();
    private Context context;
    /**
     * Index of the first hot row; it stays 0, and refreshData resets it to 0.
     */
    private int topStart = 0;
    /**
     * Position where the all-comments section starts; set by the constructor and by refreshData.
     */
    private int bottomStart;
    /**
     * Rows actually shown, hot then all; getCount, getItem and bindView index only into this list.
     */
    private List<GuBaTopicCommentsResult> allItems = new ArrayList<GuBaTopicCommentsResult>();
    /**
     * The two source lists, kept to check whether each section is empty and to size the first
     * section.
     */
    private List<GuBaTopicCommentsResult> topData = new ArrayList<GuBaTopicCommentsResult>();
    private List<GuBaTopicCommentsResult> bottomData = new ArrayList<GuBaTopicCommentsResult>();
    private String padding = "\u963f\u65af\u8482\u82ac\u963f\u65af\u8482\u82ac\u963f\u65af\u53d1\u53d1\u8fbe\u7701\u4efd\u963f\u65af\u8482\u82ac\u963f\u65af\u8482\u82ac\u963f\u65af\u8482\u82ac\u7231\u7684\u8272\u653e\u963f\u65af\u8482\u82ac\u963f\u65af\u8482\u82ac\u7231\u7684\u8272\u653e\u963f\u65af\u8482\u82ac\u8774\u8776\u98de\u8fc7\u54c8\u55bd\u5408\u80a5\u6492\u65e6\u6cd5\u54c8\u8428\u514b\u963f\u65af\u8482\u82ac\u963f\u65af\u8482\u82ac\u963f\u65af\u53d1\u53d1\u8fbe\u7701\u4efd\u963f\u65af\u8482\u82ac\u963f\u65af\u8482\u82ac\u963f\u65af\u8482\u82ac\u7231\u7684\u8272\u653e\u963f\u65af\u8482\u82ac\u963f\u65af\u8482\u82ac\u7231\u7684\u8272\u653e\u963f\u65af\u8482\u82ac\u8774\u8776\u98de\u8fc7\u54c8\u55bd\u5408\u80a5\u6492\u65e6\u6cd5\u54c8\u8428\u514b\u963f\u65af\u8482\u82ac\u963f\u65af\u8482\u82ac\u963f\u65af\u53d1\u53d1\u8fbe\u7701\u4efd\u963f\u65af\u8482\u82ac\u963f\u65af\u8482\u82ac\u963f\u65af\u8482\u82ac\u7231\u7684\u8272\u653e\u963f\u65af\u8482\u82ac\u963f\u65af\u8482\u82ac\u7231\u7684\u8272\u653e\u963f\u65af\u8482\u82ac\u8774\u8776\u98de\u8fc7\u54c8\u55bd\u5408\u80a5\u6492\u65e6\u6cd5\u54c8\u8428\u514b";
    /**
     * Expanded flags keyed by row position. The adapter owns them and passes them with the
     * position to each row's ExpandableTextView, so the state is held here rather than in the
     * reused view.
     */
    private final SparseBooleanArray expandStates = new SparseBooleanArray();

    /**
     * A null argument keeps the empty default for that section. bottomStart becomes the hot count,
     * or topStart when there are no hot rows; with 3 hot and 5 all replies the list has 8 rows and
     * the all section starts at 3.
     */
    public GuBaTopicCommentsAdapter(Context ctx, ArrayList<GuBaTopicCommentsResult> dataHot, ArrayList<GuBaTopicCommentsResult> dataAll) {
        this.context = ctx;

        if(dataHot != null){
            Logger2.debug(TAG, "Constructor dataHot.size() = " + dataHot.size());
            topData = dataHot;
        }

        if(dataAll != null){
            Logger2.debug(TAG, "Constructor dataAll.size() = " + dataAll.size());
            bottomData = dataAll;
        }

        mergeData(dataHot, dataAll);
        bottomStart = ListUtils.isListEmpty(topData) ? topStart : topData.size();
    }

    /**
     * Rebuilds allItems as hot followed by all. If both arguments are null, allItems is left as it
     * was and the earlier merge stays visible.
     */
    private void mergeData(List<GuBaTopicCommentsResult> dataHot, List<GuBaTopicCommentsResult> dataAll) {
        if(dataHot != null){
            allItems.clear();
            allItems.addAll(dataHot);
            if(dataAll != null){
                allItems.addAll(dataAll);
            }
        }else if(dataAll != null){
            allItems.clear();
            allItems.addAll(dataAll);
        }
    }

    /**
     * Type 0 marks the first hot row, type 1 the first row of the all section, and type 2 any
     * other row. With 3 hot and 5 all replies, position 0 is type 0, position 3 is type 1 and the
     * rest are type 2. With no hot replies bottomStart is 0, so position 0 fails the first test
     * and becomes type 1.
     */
    @Override
    public int getItemViewType(int position) {
        Logger2.debug(TAG, "getItemViewType position = " + position + ", mSPTop = " + topStart + ", mSPBottom = " +
                bottomStart + ", DataTop = " + ListUtils.isListEmpty(topData) + ", DataBottom = " + ListUtils.isListEmpty(bottomData));

        return (position == topStart && !ListUtils.isListEmpty(topData) ? 0 : (position == bottomStart && !ListUtils.isListEmpty(bottomData) ? 1 : 2));
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three values getItemViewType returns; the list keeps recycled rows apart
        // by type, so a convertView always matches its layout.
        return 3;
    }

    @Override
    public int getCount() {
        return allItems != null ? allItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return allItems != null ? allItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger2.verbose(TAG, "getView::position = " + position);
        if (allItems == null || allItems.size() < 1) {
            return null;
        }

        int type = getItemViewType(position);
        Logger2.debug(TAG, "getView type = " + type);
        GuBaTopicCommentViewHolder viewHolder = null;

        // Only a new row picks its holder class and layout by type; the holder subclass adds
        // nothing but mirrors the layout choice.
        if(convertView == null){
        	switch (type) {
            case 0:
            	viewHolder = new GuBaTopicCommentHotTitleViewHolder();
            	convertView = LayoutInflater.from(context).inflate(R.layout.list_item_guba_topic_comment_with_hot_title, null);
                break;
            case 1:
            	viewHolder = new GuBaTopicCommentAllTitleViewHolder();
            	convertView = LayoutInflater.from(context).inflate(R.layout.list_item_guba_topic_comment_with_all_title, null);
                break;
            case 2:
            	viewHolder = new GuBaTopicCommentViewHolder();
            	convertView = LayoutInflater.from(context).inflate(R.layout.list_item_guba_topic_comment, null);
                break;
			}
        	
            // 添加公共控件
            initViewHolder(convertView, viewHolder);

            convertView.setTag(viewHolder);
        } else {
            // A recycled row comes from the same type, so its tag holds a holder built for this
            // layout.
            viewHolder = (GuBaTopicCommentViewHolder) convertView.getTag();
        }

        bindView(viewHolder, position, type);

        return convertView;
    }

    /**
     * Looks up the views every comment layout shares by the same ids; a layout lacking one leaves
     * that field null.
     */
    private void initViewHolder(View convertView, GuBaTopicCommentViewHolder viewHolder) {
        viewHolder.avatarView = (NetworkImageView) convertView.findViewById(R.id.iv_qface);
        viewHolder.topicNameView = (TextView) convertView.findViewById(R.id.tv_guba_topic_name);
        viewHolder.updateTimeView = (TextView) convertView.findViewById(R.id.tv_guba_topic_update_time);
        viewHolder.contentView = (ExpandableTextView) convertView.findViewById(R.id.expand_text_view);
        viewHolder.levelLayout = (LinearLayout) convertView.findViewById(R.id.gu_ba_notice_level_ll);
        viewHolder.levelView = (TextView) convertView.findViewById(R.id.gu_ba_notice_level);
        viewHolder.ageLayout = (LinearLayout) convertView.findViewById(R.id.gu_ba_notice_age_ll);
        viewHolder.ageView = (TextView) convertView.findViewById(R.id.gu_ba_notice_ba_age);
        viewHolder.typeView = (TextView) convertView.findViewById(R.id.gu_ba_notice_type);
    }

    /**
     * Binds one reply. When reply_user is null the user part is skipped, so avatar, name and
     * badges keep whatever the recycled row showed before, while time and content are still set.
     */
    private void bindView(GuBaTopicCommentViewHolder viewHolder, int position, int type){
        if(ListUtils.isListEmpty(allItems)){
            return;
        }

        GuBaTopicCommentsResult itemResult = allItems.get(position);
        Logger2.debug(TAG, "handleViewDisplay itemResult = " + itemResult);
        if(itemResult != null){

            GuBaUser userInfo = itemResult.reply_user;
            if(userInfo != null){
                Logger2.debug(TAG, "handleViewDisplay user_id = " + userInfo.user_id + ", nickName = " +
                        userInfo.user_nickname + ", name = " + userInfo.user_name);

                // 设置默认的匿名用户头像
                viewHolder.avatarView.setDefaultImageResId(R.drawable.icon_anonymous_user_1080);
                viewHolder.avatarView.setErrorImageResId(R.drawable.icon_anonymous_user_1080);

                Logger2.debug(TAG, "userInfo.user_id = " + userInfo.user_id);
                // A level of -1 hides the badge. Otherwise the shown level is the raw level halved
                // with integer division plus one, so 0 shows 1 and 5 shows 3.
                if(userInfo.user_influ_level == -1){
                    viewHolder.levelLayout.setVisibility(View.GONE);
                }else {
                    viewHolder.levelLayout.setVisibility(View.VISIBLE);
                    viewHolder.levelView.setText(String.valueOf(userInfo.user_influ_level/2+1));
                }
                // An empty age hides the age badge. Otherwise formatUserAge fills the age text
                // with mode 0, and the type text with mode 1 followed by a closing parenthesis.
                if(TextUtils.isEmpty(userInfo.user_age)){
                    viewHolder.ageLayout.setVisibility(View.GONE);
                }else {
                    viewHolder.ageLayout.setVisibility(View.VISIBLE);
                    viewHolder.ageView.setText(MessageNoticeAdapter.formatUserAge(userInfo.user_age, 0));
                    viewHolder.typeView.setText(MessageNoticeAdapter.formatUserAge(userInfo.user_age, 1)+")");
                }
                // 防御性设计，判断user_id不为空时在加载网络图片
                if(TextUtils.isEmpty(userInfo.user_id)) {
                	// Setting a null URL clears any image request left by a recycled row before
                	// the anonymous icon is shown, and the reply IP stands in for the name.
                	viewHolder.avatarView.setImageUrl(null, RequestManager.getImageLoader());
                	viewHolder.avatarView.setImageResource(R.drawable.icon_anonymous_user_1080);
                	viewHolder.topicNameView.setText(itemResult.reply_ip);
                } else {
                	 // The avatar URL is built from user_id and a size of 120, and the nickname
                	 // becomes the displayed name.
                	 viewHolder.avatarView.setImageUrl("http://avator.eastmoney.com/qface/" + userInfo.user_id + "/" + 120, RequestManager.getImageLoader());
                     viewHolder.topicNameView.setText(userInfo.user_nickname);
                }

            }

            viewHolder.updateTimeView.setText(DateFormatter.formatTime(itemResult.reply_publish_time));
            // Passes expandStates with the position, so the row's expanded flag is read and stored
            // by position rather than in the reused view.
            viewHolder.contentView.setText(handleContent(itemResult.reply_text), expandStates, position);
            // A new listener is attached on each bind; it forwards item expand changes to
            // expandListener.
            viewHolder.contentView.setOnExpandStateChangeListener(new CommentExpandStateListener(this));
        }
    }

    /**
     * Turns HTML reply text into plain text by parsing it with Html.fromHtml and taking the
     * string, which drops tags and decodes entities; null or empty text is returned unchanged.
     */
    private String handleContent(String content){
        Logger2.debug(TAG, "handleContent start content = " + content);
        if(!TextUtils.isEmpty(content)){
            content = Html.fromHtml(content).toString();

            Logger2.debug(TAG, "handleContent start remove content = " + content);
        }

        return content;
    }

    /**
     * 更新热门与全部评论数据，并刷新列表
     * @param dataTop
     * @param dataBottom
     */
    public void refreshData(List<GuBaTopicCommentsResult> dataTop, List<GuBaTopicCommentsResult> dataBottom){
        // A null argument keeps that section's previous list, while mergeData builds allItems only
        // from the non-null arguments.
        if(dataTop != null){
            Logger2.debug(TAG, "refreshData dataTop.size() = " + dataTop.size());
            topData = dataTop;
        }

        if(dataBottom != null){
            Logger2.debug(TAG, "refreshData dataBottom.size() = " + dataBottom.size());
            bottomData = dataBottom;
        }

        mergeData(dataTop, dataBottom);

        // Section starts are recomputed before the redraw so getItemViewType sees the new split;
        // for example, 0 hot and 4 all replies put the all-section title at position 0.
        topStart = 0;
        bottomStart = ListUtils.isListEmpty(topData) ? topStart : topData.size();

        Logger2.debug(TAG, "refreshData mStartPositionTop = " + topStart + ", mStartPositionBottom = " + bottomStart);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // 防止短时间多次点击
        if (CommonUtils.isRepeatClick(v)) {
            return;
        }

        int id = v.getId();
        switch (id) {
            default:
                break;
        }
    }
    
    /**
     * Target of CommentExpandStateListener, which calls it without a null check, so it has to be
     * set before any row reports an item expand change.
     */
    OnCommentExpandListener expandListener;
    public void setExpandListener(OnCommentExpandListener listener) {
    	expandListener = listener;
    }
}
