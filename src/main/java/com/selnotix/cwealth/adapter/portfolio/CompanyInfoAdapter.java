/*
 * Feeds a ListView with company information entries, each shown as a title, a time and a content
 * text. The list starts as null and is supplied through setItems, which swaps the reference and
 * calls notifyDataSetChanged so the view asks again for the count and the rows. Rows are inflated
 * once and reused through a CompanyInfoViewHolder kept in the view's tag.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.CompanyInfoItem;
import com.selnotix.cwealth.util.Logger2;

import java.util.List;

public class CompanyInfoAdapter extends BaseAdapter {
    private final static String TAG = CompanyInfoAdapter.class.getSimpleName();

    private List<CompanyInfoItem> items;
    private Context context;

    public CompanyInfoAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is held by reference, not copied, so later edits to it only appear after another
     * notifyDataSetChanged.
     */
    public void setItems(List<CompanyInfoItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reads as empty, so before setItems is called the list shows no rows.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger2.log(TAG, "getView::position = " + position + " convertView = " + convertView + " parent = " + parent);

        if (items == null) return null;

        CompanyInfoViewHolder holder = null;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false applies the parent's layout
            // params without adding the row to it.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_company_info, parent, false);

            holder = new CompanyInfoViewHolder();
            holder.titleView = (TextView)convertView.findViewById(R.id.tv_ci_category);
            holder.dateView = (TextView)convertView.findViewById(R.id.tv_ci_date);
            holder.contentView = (TextView)convertView.findViewById(R.id.tv_ci_description);
            // Storing the holder in the tag lets the recycled-view branch recover the three
            // TextViews without new lookups.
            convertView.setTag(holder);
        } else {
            holder = (CompanyInfoViewHolder)convertView.getTag();
        }

        holder.titleView.setText(items.get(position).title);
        holder.dateView.setText(items.get(position).time);
        holder.contentView.setText(items.get(position).content);
        return convertView;
    }

}
