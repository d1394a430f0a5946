/*
 * Backs a stock bar list whose rows show a code, name, fan count and post count, plus an access
 * view that opens the bar's topic list. getView inflates a row once, caches its views in a
 * GuBaViewHolder2 stored as the view tag, and bindView fills it from items on every call. Each
 * bind attaches a new GuBaItemClickListener holding this adapter and the position. That listener
 * reads items and context directly from here.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.annotation.SuppressLint;
import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 股吧列表适配器，使用ViewHolder
 */
public class GuBaListAdapter2 extends BaseAdapter implements OnClickListener{
    static final String TAG = GuBaListAdapter2.class.getSimpleName();

    Context context;

    /**
     * Starts empty and is replaced by the caller's own list, not a copy, in the constructor or
     * setItems.
     */
    List<GuBaItem> items = new ArrayList<GuBaItem>();

    /**
     * An empty or null results keeps the empty default, so getCount returns 0.
     */
    public GuBaListAdapter2(Context ctx, List<GuBaItem> results){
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

        GuBaViewHolder2 viewHolder = null;

        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views looked up once; a recycled row reuses the holder kept in its tag.
        if(convertView == null){
            viewHolder = new GuBaViewHolder2();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_guba, null);
            viewHolder.codeView = (TextView) convertView.findViewById(R.id.tv_code);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_guba_name);
            viewHolder.fansCountView = (TextView) convertView.findViewById(R.id.tv_focus);
            viewHolder.postCountView = (TextView) convertView.findViewById(R.id.tv_post);
            viewHolder.accessView = (TextView) convertView.findViewById(R.id.tv_acess_guba);

            convertView.setTag(viewHolder);
        }
        else{
            viewHolder = (GuBaViewHolder2) convertView.getTag();
        }

        bindView(viewHolder, position);

        return convertView;
    }

    /**
     * Fills the holder for one position. The code shown is uniq_key without its first two
     * characters, so a key of eight characters shows its last six; a key shorter than two
     * characters makes substring throw.
     */
    private void bindView(GuBaViewHolder2 viewHolder, int position){
        if(ListUtils.isListEmpty(items)){
            return;
        }

        GuBaItem itemResult = items.get(position);
        if(itemResult != null){
            if(itemResult.uniq_key.substring(2) != viewHolder.codeView.getText()){
                viewHolder.codeView.setText(itemResult.uniq_key.substring(2));
            }

            if(itemResult.name != viewHolder.nameView.getText()){
                viewHolder.nameView.setText(itemResult.name);
            }

            if(itemResult.fans_count != viewHolder.fansCountView.getText()){
                viewHolder.fansCountView.setText(itemResult.fans_count);
            }

            if(itemResult.posts_count != viewHolder.postCountView.getText()){
                viewHolder.postCountView.setText(itemResult.posts_count);
            }


            // A fresh listener on each bind keeps the tap tied to this row's current position
            // after the view is reused for another item.
            viewHolder.accessView.setOnClickListener(new GuBaItemClickListener(this, position));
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
