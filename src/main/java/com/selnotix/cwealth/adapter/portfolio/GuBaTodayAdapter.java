/*
 * Backs the today's-topics list, showing for each item a topic line, bar name, reply count and
 * read count. getView inflates list_item_guba_today only when no row is recycled, keeps the
 * looked-up views in a GuBaTodayViewHolder as the view tag, and calls bindView to copy fields from
 * items into those views. setItems swaps in a new list and asks the list view to redraw.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.GuBaItem;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.ListUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日话题adapter
 */
public class GuBaTodayAdapter extends BaseAdapter implements OnClickListener{
    /**
     * Starts empty and is swapped by reference for the caller's list in the constructor or
     * setItems; getCount, getItem and bindView all index into it.
     */
    private List<GuBaItem> items = new ArrayList<GuBaItem>();
    private Context context;
    private static final String TAG = GuBaTodayAdapter.class.getSimpleName();

    /**
     * Empty or null results keep the empty default, so the list shows no rows.
     */
    public GuBaTodayAdapter(Context ctx, List<GuBaItem> results){
        this.context = ctx;

        if(!ListUtils.isListEmpty(results)){
            items = results;
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger2.verbose(TAG, "getView::position = " + position);
        if(items == null || items.size() < 1){
            return null;
        }

        GuBaTodayViewHolder viewHolder = null;

        // Inflation and view lookup run once per new row. Recycled rows take the holder back from
        // their tag and keep their old text until bindView overwrites it.
        if(convertView == null){
            viewHolder = new GuBaTodayViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_guba_today, null);
            viewHolder.topicNameView = (TextView) convertView.findViewById(R.id.tv_topic_name);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_guba_name);
            viewHolder.commentsCountView = (TextView) convertView.findViewById(R.id.tv_comments_count);
            viewHolder.readCountView = (TextView) convertView.findViewById(R.id.tv_read_count);

            convertView.setTag(viewHolder);
        }
        else{
            viewHolder = (GuBaTodayViewHolder) convertView.getTag();
        }

        bindView(viewHolder, position);

        return convertView;
    }

    /**
     * Does nothing for an empty list or a null item, which leaves a recycled row showing its
     * previous item.
     */
    private void bindView(GuBaTodayViewHolder viewHolder, int position){
        if(ListUtils.isListEmpty(items)){
            return;
        }

        GuBaItem itemResult = items.get(position);
        if(itemResult != null){
            // The topic line uses title when it has text, falls back to abstracts, and is cleared
            // when both are empty; a null title with abstract text shows the abstract.
            if(!TextUtils.isEmpty(itemResult.title)){
                if(itemResult.title != viewHolder.topicNameView.getText()){
                    viewHolder.topicNameView.setText(itemResult.title);
                }
            }else if(!TextUtils.isEmpty(itemResult.abstracts)){
                if(itemResult.abstracts != viewHolder.topicNameView.getText()){
                    viewHolder.topicNameView.setText(itemResult.abstracts);
                }
            }else{
                viewHolder.topicNameView.setText("");
            }

            if(itemResult.name != viewHolder.nameView.getText()){
                viewHolder.nameView.setText(itemResult.name);
            }

            // Reply and view counts are shown only after NumberFormatUtils.formatCount turns them
            // into display text.
            if(NumberFormatUtils.formatCount(itemResult.reply_count) != viewHolder.commentsCountView.getText()){
                viewHolder.commentsCountView.setText(NumberFormatUtils.formatCount(itemResult.reply_count));
            }

            if(NumberFormatUtils.formatCount(itemResult.view_count) != viewHolder.readCountView.getText()){
                viewHolder.readCountView.setText(NumberFormatUtils.formatCount(itemResult.view_count));
            }

        }

    }

    /**
     * A null list is ignored; any other list, empty included, replaces items and triggers a
     * redraw.
     */
    public void setItems(List<GuBaItem> listData){
        if(listData != null){
            items = listData;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // 防止短时间多次点击
        if (CommonUtils.isRepeatClick(v)) {
            return;
        }

        int id = v.getId();
        switch (id){
            default:
                break;
        }
    }
}
