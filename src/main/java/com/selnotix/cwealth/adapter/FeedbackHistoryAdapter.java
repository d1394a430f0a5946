/*
 * Shows a thread of feedback posts, each as a row with an avatar, poster name, time and
 * collapsible content. getView reuses rows through FeedbackViewHolder, and bindFeedback fills
 * them, styling admin posts apart and giving each ExpandableTextView the shared expandedStates
 * array along with the row position. Expand changes flow back through ExpandStateListener to the
 * GridSelectionListener, which must be set with setGridSelectionListener before any row is
 * expanded.
 */
package com.selnotix.cwealth.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.HistoryFeedbackData.Feedback;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.ExpandableTextView;

import java.util.List;

public class FeedbackHistoryAdapter extends BaseAdapter {
    private final static String TAG = FeedbackHistoryAdapter.class.getSimpleName();
    private Context context;
    private List<Feedback> feedbacks;
    /**
     * One array shared by all rows and handed to each content view with its position; it is
     * created once and kept across setFeedbacks calls.
     */
    private final SparseBooleanArray expandedStates;
    private String placeholderText = "阿斯蒂芬阿斯蒂芬阿斯发发达省份阿斯蒂芬阿斯蒂芬阿斯蒂芬爱的色放阿斯蒂芬阿斯蒂芬爱的色放阿斯蒂芬蝴蝶飞过哈喽合肥撒旦法哈萨克阿斯蒂芬阿斯蒂芬阿斯发发达省份阿斯蒂芬阿斯蒂芬阿斯蒂芬爱的色放阿斯蒂芬阿斯蒂芬爱的色放阿斯蒂芬蝴蝶飞过哈喽合肥撒旦法哈萨克阿斯蒂芬阿斯蒂芬阿斯发发达省份阿斯蒂芬阿斯蒂芬阿斯蒂芬爱的色放阿斯蒂芬阿斯蒂芬爱的色放阿斯蒂芬蝴蝶飞过哈喽合肥撒旦法哈萨克";
    
    /**
     * Package-visible so ExpandStateListener can call it; it stays null until
     * setGridSelectionListener is called.
     */
    GridSelectionListener listener;
    
    public FeedbackHistoryAdapter(Context ctx, List<Feedback> feedbacks){
        super();
        this.context = ctx;
        this.feedbacks = feedbacks;
        expandedStates = new SparseBooleanArray();
    }
    
    public void setFeedbacks(List<Feedback> feedbacks){
        // A null or empty list is ignored, so the previous feedbacks stay on screen.
        if(feedbacks != null && feedbacks.size() > 0){
            this.feedbacks = feedbacks;
            notifyDataSetChanged();
        }
    }
    
    @Override
    public int getCount() {
        // A null list reads as zero rows.
        return feedbacks != null ? feedbacks.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return feedbacks != null ? feedbacks.get(position) : null;
    }

    public void setGridSelectionListener(GridSelectionListener listener) {
        this.listener = listener;
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedbackViewHolder holder;
        
        // A fresh row is inflated and its views looked up once; a reused row gets its holder back
        // from the tag.
        if(convertView == null){
            holder = new FeedbackViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_history_feedback, null);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_short_item);
            holder.headerImage = (ImageView) convertView.findViewById(R.id.feedback_header_img_iv);
            holder.userNameView = (TextView) convertView.findViewById(R.id.feedback_user_name_tv);
            holder.updateTimeView = (TextView) convertView.findViewById(R.id.feedback_update_time_tv);
            holder.contentView = (ExpandableTextView) convertView.findViewById(R.id.feedback_content_view);
            
            convertView.setTag(holder);
        } else {
            holder = (FeedbackViewHolder) convertView.getTag();
        }
        
        // A null entry is skipped, leaving the reused row's old content in place.
        if(feedbacks != null && feedbacks.get(position) != null){
            bindFeedback(holder, feedbacks.get(position), position);
        }
        
        return convertView;
    }
    
    public void bindFeedback(FeedbackViewHolder holder, Feedback feedback, int pos){
        if(holder != null && feedback != null){
            BitmapDrawable headerImg;
            int bgColor;
            // is_admin equal to 1 picks the admin avatar and admin background colour; any other
            // value gets the user avatar on white.
            if(feedback.is_admin == 1){
                // Cast to BitmapDrawable so its Bitmap can be set on the ImageView below.
                headerImg = (BitmapDrawable) context.getResources().getDrawable(R.drawable.icon_feedback_pm_1080);
                bgColor = R.color.admin_answer_bg;
            } else {
                headerImg = (BitmapDrawable) context.getResources().getDrawable(R.drawable.icon_feedback_user_1080);
                bgColor = R.color.white;
            }
            // bgColor holds a colour resource id, which setBackgroundResource resolves.
            holder.itemLayout.setBackgroundResource(bgColor);
            holder.headerImage.setImageBitmap(headerImg.getBitmap());
            holder.userNameView.setText(feedback.post_user);
            holder.updateTimeView.setText(feedback.time_str);
            
            holder.contentView.setText(formatContent(feedback.content), expandedStates, pos);
            // A new forwarding listener is attached on every bind.
            holder.contentView.setOnExpandStateChangeListener(new ExpandStateListener(this));
        }
    } 
    
    private String formatContent(String content){
        // Html.fromHtml turns markup and entities into plain text; null or empty content is
        // returned unchanged.
        if(!TextUtils.isEmpty(content)){
            content = Html.fromHtml(content).toString();
            Logger2.log(TAG, "xwy content="+content);
        }
        
        return content;
    }
}
