/*
 * Backs an editable list of StockStareItem rows, each showing the item name and its extra_data
 * code with top and delete icons. Taps on those icons reach the host through OnItemTopListener and
 * OnItemDeleteListener. These are set with setTopListener and setDeleteListener and read by the
 * TopClickListener and DeleteClickListener built on each bind. removeItem and insertItem change
 * the held list in place and redraw.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.StockStareItem;

import java.util.List;

public class StockStareAdapter extends BaseAdapter{
    private Context context;
    /**
     * Held by reference, so setItems, removeItem and insertItem all act on the very list object
     * the caller handed over.
     */
    private List<StockStareItem> items;
    OnItemTopListener topListener;
    OnItemDeleteListener deleteListener;

    public StockStareAdapter(Context context, List<StockStareItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<StockStareItem> items) {
        this.items = items;
        notifyDataSetChanged();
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

    /**
     * Both mutators need a non-null list. Per the List contract, removeItem takes positions 0 to
     * size-1 and insertItem takes 0 to size; other positions throw IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    public void insertItem(StockStareItem item, int position) {
        items.add(position, item);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EditPortfolioViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_edit_portfolio, parent, false);

            holder = new EditPortfolioViewHolder(this);

            holder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
            holder.codeView = (TextView)convertView.findViewById(R.id.tv_code);
            holder.removeView = (TextView)convertView.findViewById(R.id.click_remove);

            holder.topIcon = (ImageView)convertView.findViewById(R.id.iv_top);
            holder.dragIcon = (ImageView)convertView.findViewById(R.id.drag_handle);
            holder.deleteIcon = (ImageView)convertView.findViewById(R.id.delete);

            convertView.setTag(holder);
        } else holder = (EditPortfolioViewHolder)convertView.getTag();
        holder.nameView.setText(items.get(position).item_name);
        holder.codeView.setText(items.get(position).extra_data.code);
        // Listeners are rebuilt on every bind so the position they report matches the row's
        // current slot. After removeItem or insertItem, the redraw rebinds visible rows with their
        // shifted positions.
        holder.topIcon.setOnClickListener(new TopClickListener(StockStareAdapter.this,position));
        holder.deleteIcon.setOnClickListener(new DeleteClickListener(StockStareAdapter.this,position));
        return convertView;
    }

    public void setTopListener(OnItemTopListener onItemTopListener) {
        this.topListener = onItemTopListener;
    }

    public void setDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.deleteListener = onItemDeleteListener;
    }
}
