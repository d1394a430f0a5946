/*
 * Binds new-stock items to rows showing the name, code, issue date as month and day, price with
 * two decimals and bid amount. A null list counts as empty. Each inflated row looks up its views
 * once and caches them in a holder stored in its tag.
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
import com.selnotix.cwealth.bean.portfolio.NewStock;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.FormatUtils;

import java.util.List;

public class NewStockStrategyAdapter extends BaseAdapter {

    private Context context;
    private List<NewStock> items;

    public NewStockStrategyAdapter(Context context, List<NewStock> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is not asked for any.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return items != null ? items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (items == null) {
            return null;
        }
        NewStockStrategyViewHolder newStockStrategyViewHolder;
        if(view == null) {
            // Inflated without a parent; recycled rows skip inflation and reuse the holder from
            // the tag.
            view = LayoutInflater.from(context).inflate(R.layout.list_item_new_stock_strategy, null);
            newStockStrategyViewHolder = new NewStockStrategyViewHolder();
            newStockStrategyViewHolder.nameView = (TextView) view.findViewById(R.id.tv_stock_name);
            newStockStrategyViewHolder.codeView = (TextView) view.findViewById(R.id.tv_stock_code);
            newStockStrategyViewHolder.dateView = (TextView) view.findViewById(R.id.tv_stock_date);
            newStockStrategyViewHolder.priceView = (TextView) view.findViewById(R.id.tv_stock_price);
            newStockStrategyViewHolder.volumeView = (TextView) view.findViewById(R.id.tv_stock_volume);
            view.setTag(newStockStrategyViewHolder);
        }else {
            newStockStrategyViewHolder = (NewStockStrategyViewHolder) view.getTag();
        }

        newStockStrategyViewHolder.nameView.setText(items.get(i).name);
        newStockStrategyViewHolder.codeView.setText(items.get(i).code);
        // The issue date is passed through CommonUtils.toMonthDay before display, just as the
        // calendar titles are.
        newStockStrategyViewHolder.dateView.setText(CommonUtils.toMonthDay(items.get(i).issue_date));
        newStockStrategyViewHolder.priceView.setText(FormatUtils.formatTwoDecimals(items.get(i).price));
        // The bid amount is printed with String.valueOf and left unformatted, unlike the price
        // above.
        newStockStrategyViewHolder.volumeView.setText(String.valueOf(items.get(i).bid_amount));
        return view;
    }
}
