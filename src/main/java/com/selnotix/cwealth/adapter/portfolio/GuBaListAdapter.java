/*
 * Binds a list of GuBaItem to rows that each show the item's name followed by a fixed suffix. The
 * list comes from the constructor or setItems; getCount reports 0 while it is null.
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
import com.selnotix.cwealth.bean.portfolio.GuBaItem;
import com.selnotix.cwealth.util.Logger2;

import java.util.List;

/**
 * The adapter of gu ba list
 *
 */
public class GuBaListAdapter extends BaseAdapter {
    protected static final String TAG = GuBaListAdapter.class.getSimpleName();

    private Context context;
    private List<GuBaItem> items;

    /**
     * The list is kept as given, and null is allowed.
     */
    public GuBaListAdapter(Context context, List<GuBaItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // When a list is set, position must be within 0..getCount()-1 or List.get throws.
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (items == null) {
            return null;
        }

        GuBaViewHolder guBaViewHolder = null;

        // A new row gets its name view cached in a holder stored as the tag; a recycled row reads
        // that holder back.
        if (convertView == null) {
            guBaViewHolder = new GuBaViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_guba_self_list, null);
            guBaViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_list_name);
            convertView.setTag(guBaViewHolder);
        } else {
            guBaViewHolder = (GuBaViewHolder) convertView.getTag();
        }

        Logger2.log(TAG, "getView:: position = " + position + " name = " + items.get(position).name);

        if (items.get(position).name + "吧" != guBaViewHolder.nameView.getText()) {
            // Shows the item's name with a fixed one-character suffix appended.
            guBaViewHolder.nameView.setText(items.get(position).name + "吧");
        }

        return convertView;
    }

    public void setItems(List<GuBaItem> items) {
        // A null list is ignored, so the current items stay shown and no refresh happens.
        if (items == null) {
            return;
        }

        this.items = items;
        notifyDataSetChanged();
    }
}
