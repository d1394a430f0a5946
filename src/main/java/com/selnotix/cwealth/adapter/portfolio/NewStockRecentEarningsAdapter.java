/*
 * Lists recently listed new stocks with their name, code, listing date, success rate and price
 * change percentage, reusing each row's views through a holder stored in the row's tag.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.portfolio.data.bean.NewStockRecentEarningsResult;

import java.text.DecimalFormat;
import java.util.List;

public class NewStockRecentEarningsAdapter extends BaseAdapter {

    private List<NewStockRecentEarningsResult> items;
    private Context context;

    /**
     * Leaves the list and the context unset; the two-argument constructor supplies both.
     */
    public NewStockRecentEarningsAdapter() {

    }

    public NewStockRecentEarningsAdapter(List<NewStockRecentEarningsResult> items,final Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Requires a non-null list, because its size is read without a check.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RecentEarningsViewHolder recentEarningsViewHolder;
        if(view == null) {
            recentEarningsViewHolder = new RecentEarningsViewHolder();
            view = View.inflate(context, R.layout.list_item_new_stock_recent_earnings,null);
            recentEarningsViewHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
            recentEarningsViewHolder.codeView = (TextView) view.findViewById(R.id.tv_code);
            recentEarningsViewHolder.dateView = (TextView) view.findViewById(R.id.tv_date);
            recentEarningsViewHolder.rateView = (TextView) view.findViewById(R.id.tv_rate);
            recentEarningsViewHolder.percentView = (TextView) view.findViewById(R.id.tv_percent);
            view.setTag(recentEarningsViewHolder);
        }else {
            recentEarningsViewHolder = (RecentEarningsViewHolder) view.getTag();
        }

        if(items != null) {
            String name = items.get(i).name;
            String code = items.get(i).code;
            String date = items.get(i).list_date;
            // The success rate is shown as it arrives, with a percent sign appended and no
            // rounding.
            String rate = items.get(i).success_rate + "%";
            // updown_percent arrives as text. A string that Double.parseDouble cannot read throws
            // NumberFormatException, and the row is then not bound.
            double updown = Double.parseDouble(items.get(i).updown_percent);
            // The pattern keeps exactly two decimals but drops a zero integer part: 3.14159 gives
            // 3.14% and 0.5 gives .50%.
            String percent = new DecimalFormat("#.00").format(updown)+"%"; // 保留两位小数

            recentEarningsViewHolder.nameView.setText(name);
            recentEarningsViewHolder.codeView.setText(code);
            recentEarningsViewHolder.dateView.setText(date);

            recentEarningsViewHolder.rateView.setText(rate);
            recentEarningsViewHolder.percentView.setText(percent);
        }
        return view;
    }
}
