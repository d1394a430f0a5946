/*
 * Feeds a grid with industry cells, each showing the industry name and its up or down percentage
 * coloured by sign. getView inflates a cell once, caches its two text views in an
 * IndustryViewHolder tag and rebinds them from the list on every call. The list is held by
 * reference and replaced through setIndustries, which redraws.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.Industry;
import com.selnotix.cwealth.util.FormatUtils;

import java.util.List;

public class IndustryAdapter extends BaseAdapter {

    private List<Industry> industries;
    private Context context;

    protected static final String TAG = IndustryAdapter.class.getSimpleName();

    public IndustryAdapter(Context context, List<Industry> industries) {
        this.industries = industries;
        this.context = context;
    }

    /**
     * Accepts null, which makes getCount return 0.
     */
    public void setIndustries(List<Industry> industries) {
        this.industries = industries;
        this.notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return industries != null ? industries.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return industries != null ? industries.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null list yields no view; getCount is 0 in that case.
        if (null == industries) {
            convertView = null;
        } else {
            IndustryViewHolder holder = null;
            if (convertView == null) {
                holder = new IndustryViewHolder();
                // With a null parent, the root layout params of the cell XML are ignored, as the
                // InflateParams suppression acknowledges.
                convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_hot_list, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_list_name);
                holder.ratioText = (TextView) convertView.findViewById(R.id.tv_list_ratio);

                convertView.setTag(holder);
            } else {
                holder = (IndustryViewHolder) convertView.getTag();
            }

            holder.nameText.setText(industries.get(position).name);

            // Zero counts as a rise: 0 and positive values get up_color and negative values get
            // down_color. The text is the signed value from FormatUtils.formatWithSign followed by
            // a percent sign.
            if (industries.get(position).updown_percent >= 0) {
                holder.ratioText.setText(FormatUtils.formatWithSign(industries.get(position).updown_percent) + "%");
                holder.ratioText.setTextColor(context.getResources().getColor(R.color.up_color));
            } else {
                holder.ratioText.setText(FormatUtils.formatWithSign(industries.get(position).updown_percent) + "%");
                holder.ratioText.setTextColor(context.getResources().getColor(R.color.down_color));
            }
        } 
        return convertView;
    }
}
