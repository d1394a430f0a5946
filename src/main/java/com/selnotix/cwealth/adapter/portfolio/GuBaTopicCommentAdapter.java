/*
 * Feeds a ListView with a post's comments: the hot comments come first, followed by all comments,
 * concatenated in mergedList. Three row types let the first hot row and the first all row use
 * layouts with a section title, while the other rows use the plain layout. getItemViewType picks
 * the type from startPositionTop and startPositionBottom, which the constructor and refreshData
 * keep in step with the lists. Each bound row's ExpandableTextView shares the adapter's
 * expandStates array and reports item expand changes through a CommentExpandListener to the
 * callback set with setExpandStateListener.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.selnotix.cwealth.R;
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

public class GuBaTopicCommentAdapter extends BaseAdapter implements OnClickListener {
    private static final String TAG = GuBaTopicCommentAdapter.class.getSimpleName();

    /**
     * Index of the first hot row. It is always 0, since hot comments lead mergedList.
     */
    private int startPositionTop = 0;
    /**
     * Index of the first "all" row, equal to the hot count (e.g. 3 hot comments put it at 3). The
     * constructor and refreshData set it.
     */
    private int startPositionBottom;
    /**
     * Rows actually displayed: hot comments followed by all comments. getCount, getItem and
     * bindData read only this list.
     */
    private List<GuBaTopicCommentsResult> mergedList = new ArrayList<GuBaTopicCommentsResult>();
    /**
     * topData and bottomData keep references to the caller's hot and all lists. They are consulted
     * only for emptiness when choosing row types and the bottom title index.
     */
    private List<GuBaTopicCommentsResult> topData = new ArrayList<GuBaTopicCommentsResult>();
    private List<GuBaTopicCommentsResult> bottomData = new ArrayList<GuBaTopicCommentsResult>();

    private Context context;
    private String filler = "阿斯蒂芬阿斯蒂芬阿斯发发达省份阿斯蒂芬阿斯蒂芬阿斯蒂芬爱的色放阿斯蒂芬阿斯蒂芬爱的色放阿斯蒂芬蝴蝶飞过哈喽合肥撒旦法哈萨克"
            + "阿斯蒂芬阿斯蒂芬阿斯发发达省份阿斯蒂芬阿斯蒂芬阿斯蒂芬爱的色放阿斯蒂芬阿斯蒂芬爱的色放阿斯蒂芬蝴蝶飞过哈喽合肥撒旦法哈萨克"
            + "阿斯蒂芬阿斯蒂芬阿斯发发达省份阿斯蒂芬阿斯蒂芬阿斯蒂芬爱的色放阿斯蒂芬阿斯蒂芬爱的色放阿斯蒂芬蝴蝶飞过哈喽合肥撒旦法哈萨克";
    /**
     * One array shared by every row and handed to ExpandableTextView.setText along with the row
     * position; the adapter itself never reads or writes it.
     */
    private final SparseBooleanArray expandStates = new SparseBooleanArray();

    public GuBaTopicCommentAdapter(Context context, ArrayList<GuBaTopicCommentsResult> dataHot, ArrayList<GuBaTopicCommentsResult> dataAll) {
        this.context = context;

        // A null list keeps the field's empty default, so the emptiness checks in getItemViewType
        // never see null.
        if (dataHot != null) {
            Logger2.debug(TAG, "Constructor dataHot.size() = " + dataHot.size());
            this.topData = dataHot;
        }
        if (dataAll != null) {
            Logger2.debug(TAG, "Constructor dataAll.size() = " + dataAll.size());
            this.bottomData = dataAll;
        }

        // mergedList is filled by copying elements, so it does not follow later changes to the
        // caller's lists, while topData and bottomData do.
        mergeData(dataHot, dataAll);
        startPositionBottom = ListUtils.isListEmpty(topData) ? startPositionTop : topData.size();
    }

    private void mergeData(List<GuBaTopicCommentsResult> dataHot, List<GuBaTopicCommentsResult> dataAll) {
        // Rebuilds mergedList as hot then all whenever at least one list is non-null; when both
        // are null the previous contents stay. For 3 hot and 5 all comments the result has 8 rows,
        // with the all comments from index 3 on.
        if (dataHot != null) {
            mergedList.clear();
            mergedList.addAll(dataHot);
            if (dataAll != null) {
                mergedList.addAll(dataAll);
            }
        } else {
            if (dataAll != null) {
                mergedList.clear();
                mergedList.addAll(dataAll);
            } 
        }
    }

    @Override
    public int getItemViewType(int position) {
        Logger2.debug(TAG, "getItemViewType position = " + position + ", mSPTop = " + startPositionTop + ", mSPBottom = " + startPositionBottom + ", DataTop = " + ListUtils.isListEmpty(topData) + ", DataBottom = " + ListUtils.isListEmpty(bottomData));
        // Type 0 (hot title) is row 0 when there are hot comments. Type 1 (all title) is the row
        // at startPositionBottom when there are all comments. Everything else is type 2. With no
        // hot comments startPositionBottom is 0, so row 0 becomes type 1; with 3 hot and 5 all
        // comments, rows 0 and 3 get titles.
        if (position == startPositionTop && !ListUtils.isListEmpty(topData)) {
            return 0;
        } else if (position == startPositionBottom && !ListUtils.isListEmpty(bottomData)) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three values getItemViewType returns, so the ListView recycles a view
        // only into rows of the same type and layout.
        return 3;
    }
    
    @Override
    public int getCount() {
        return mergedList != null ? mergedList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mergedList != null ? mergedList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView, ViewGroup parent) {
        Logger2.verbose(TAG, "getView::position = " + position);
        if (null == mergedList || mergedList.size() < 1) {
            convertView = null;
        } else {
            int itemViewType = getItemViewType(position);
            Logger2.debug(TAG, "getView type = " + itemViewType);
            CommentViewHolder holder = null;
            // Layout and holder class follow the row type. A recycled view comes from a row of the
            // same type, so its tag already holds the matching holder.
            if (convertView == null) {
                switch (itemViewType) {
                case 0:
                    holder = new CommentWithHotTitleViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.list_item_guba_topic_comment_with_hot_title, null);
                    break;
                case 1:
                    holder = new CommentWithAllTitleViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.list_item_guba_topic_comment_with_all_title, null);
                    break;
                case 2:
                    holder = new CommentViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.list_item_guba_topic_comment, null);
                    break;
                }

                // bindViews looks up the same five ids in all three layouts, so each layout must
                // contain them or bindData will dereference a null view.
                holder = bindViews(convertView, holder);
                convertView.setTag(holder);
            } else {
                holder = (CommentViewHolder) convertView.getTag();
            }
            bindData(holder, position);
        } 
        return convertView;
    }
    
    private CommentViewHolder bindViews(View view, CommentViewHolder holder) {
        holder.avatarImage = (NetworkImageView) view.findViewById(R.id.iv_qface);
        holder.nameText = (TextView) view.findViewById(R.id.tv_guba_topic_name);
        holder.levelText = (TextView) view.findViewById(R.id.tv_guba_topic_name_level);
        holder.updateTimeText = (TextView) view.findViewById(R.id.tv_guba_topic_update_time);
        holder.expandTextView = (ExpandableTextView) view.findViewById(R.id.expand_text_view);
        return holder;
    }

    private void bindData(CommentViewHolder holder,int position) {
        if (!ListUtils.isListEmpty(mergedList)) {
            GuBaTopicCommentsResult itemResult = mergedList.get(position);
            Logger2.debug(TAG, "handleViewDisplay itemResult = " + itemResult);
            if (itemResult != null) {
                GuBaUser userInfo = itemResult.reply_user;
                // Default and error images are both the anonymous icon. An empty user_id shows the
                // reply IP as the name and clears any pending avatar load. Otherwise the level is
                // shown halved (8 gives Lv4), with the nickname and the avatar loaded by user id.
                if (userInfo != null) {
                    Logger2.debug(TAG, "handleViewDisplay user_id = " + userInfo.user_id + ", nickName = " + userInfo.user_nickname + ", name = " + userInfo.user_name);
                    holder.avatarImage.setDefaultImageResId(R.drawable.icon_anonymous_user_1080);
                    holder.avatarImage.setErrorImageResId(R.drawable.icon_anonymous_user_1080);
                    Logger2.debug(TAG, "userInfo.user_id = " + userInfo.user_id);
                    if (TextUtils.isEmpty(userInfo.user_id)) {
                        holder.levelText.setVisibility(View.GONE);
                        holder.avatarImage.setImageUrl(null, RequestManager.getImageLoader());
                        holder.avatarImage.setImageResource(R.drawable.icon_anonymous_user_1080);
                        holder.nameText.setText(itemResult.reply_ip);
                    } else {
                        holder.levelText.setVisibility(View.VISIBLE);
                        holder.levelText.setText("Lv" + userInfo.user_influ_level / 2);
                        holder.avatarImage.setImageUrl("http://avator.eastmoney.com/qface/" 
                                + userInfo.user_id + "/120", RequestManager.getImageLoader());
                        holder.nameText.setText(userInfo.user_nickname);
                    }
                }
                holder.updateTimeText.setText(DateFormatter.formatTime(itemResult.reply_publish_time));
                holder.expandTextView.setText(stripHtml(itemResult.reply_text), expandStates, position);
                // Each bind attaches a fresh CommentExpandListener. It forwards to
                // expandStateListener without a null check, so setExpandStateListener must be
                // called before any row can report an expand change.
                holder.expandTextView.setOnExpandStateChangeListener(new CommentExpandListener(this));
            }
        }
    }
    
    /**
     * Callback that CommentExpandListener calls on item expand changes; it is null until
     * setExpandStateListener runs.
     */
    CommentExpandCallback expandStateListener;
    
    public void setExpandStateListener(CommentExpandCallback listener) {
        this.expandStateListener = listener;
    }

    /**
     * Unlike the topic adapter, any non-empty reply goes through Html.fromHtml, so tags and
     * entities are always turned into plain text; for example, <b>hi</b> becomes hi. Null and
     * empty text pass through.
     */
    private String stripHtml(String content) {
        Logger2.debug(TAG, "handleContent start content = " + content);

        if	(!TextUtils.isEmpty(content)) {
            Spanned spanned = Html.fromHtml(content);
            content = spanned.toString();
            Logger2.debug(TAG, "handleContent start remove content = " + content);
        }

        return content;
    }

    /**
     * Swaps in new hot and all lists, rebuilds mergedList, recomputes the title row positions and
     * redraws. A null argument leaves the stored topData or bottomData reference unchanged, while
     * mergeData rebuilds mergedList from the non-null arguments only.
     */
    public void refreshData(List<GuBaTopicCommentsResult> dataTop, List<GuBaTopicCommentsResult> dataBottom) {
        if (dataTop != null) {
            Logger2.debug(TAG, "refreshData dataTop.size() = " + dataTop.size());
            this.topData = dataTop;
        }

        if (dataBottom != null) {
            Logger2.debug(TAG, "refreshData dataBottom.size() = " + dataBottom.size());
            this.bottomData = dataBottom;
        }

        mergeData(dataTop, dataBottom);

        // The bottom index is recomputed after topData is replaced, so 2 new hot comments put the
        // all title at row 2.
        startPositionTop = 0;
        startPositionBottom = ListUtils.isListEmpty(topData) ? startPositionTop : topData.size();
        Logger2.debug(TAG, "refreshData mStartPositionTop = " + startPositionTop + ", mStartPositionBottom = " + startPositionBottom);

        this.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (!CommonUtils.isRepeatClick(v)) {
            switch (v.getId()) {
        
            default:
                break;
            }
        }
    }
}
