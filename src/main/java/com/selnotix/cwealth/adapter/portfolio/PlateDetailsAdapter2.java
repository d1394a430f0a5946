/*
 * Shows a list of Stock entries with name, code and a price formatted to two decimals. The
 * constructor also turns two integer lists into parallel Boolean flag lists, trimmed to the
 * shorter of the two, and stores their common length in count. The stock list is kept by reference
 * and drives getCount and getView. Rows are inflated once and reused through a
 * PlateDetailsViewHolder2 kept in the view tag.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.Stock;
import com.selnotix.cwealth.util.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class PlateDetailsAdapter2 extends BaseAdapter {
    private final static String TAG = PlateDetailsAdapter2.class.getSimpleName();

    private List<Boolean> firstFlags = new ArrayList<Boolean>();
    private List<Boolean> secondFlags = new ArrayList<Boolean>();
    private List<Stock> stocks;
    private Context context;
    private PlateDetailsListener listener;
    private int offset = 0;
    private int count = 0;

    /**
     * Both integer lists must be non-null, since their sizes are read at once. Each entry maps to
     * true only when it equals 1. For example, firstList [1, 0, 1] and secondList [0, 2] give
     * count 2, firstFlags [true, false] and secondFlags [false, false], and the third entry of
     * firstList is dropped.
     */
    public PlateDetailsAdapter2(Context context, List<Stock> list, List<Integer> firstList, List<Integer> secondList) {
        this.context = context;
        this.stocks = list;
        count = Math.min(firstList.size(), secondList.size());
        for (int i = 0; i < count; ++i) {
            if (firstList.get(i) == 1) {
                firstFlags.add(true);
            } else {
                firstFlags.add(false);
            }

            if (secondList.get(i) == 1) {
                secondFlags.add(true);
            } else {
                secondFlags.add(false);
            }
        }
    }

    public void setListener(PlateDetailsListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Reads the stock list directly, so it must be non-null by the time the list lays out its
        // rows.
        return stocks.size();
    }

    @Override
    public Object getItem(int position) {
        return stocks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({ "InflateParams", "NewApi" })
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlateDetailsViewHolder2 holder = null;
        if (convertView == null) {
            holder = new PlateDetailsViewHolder2();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_plate_details, null);
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
            holder.codeView = (TextView)convertView.findViewById(R.id.tv_code);
            holder.priceView = (TextView)convertView.findViewById(R.id.tv_price);
            holder.ratioView = (TextView)convertView.findViewById(R.id.tv_ratio);
            holder.amountView = (TextView)convertView.findViewById(R.id.tv_amount);
            convertView.setTag(holder);
        } else {
            holder = (PlateDetailsViewHolder2)convertView.getTag();
        }
        // An empty or null name leaves the name view as it was, while the code and price are
        // always written.
        if (!TextUtils.isEmpty(stocks.get(position).name)) {
            holder.nameView.setText(stocks.get(position).name);
        }
        holder.codeView.setText(stocks.get(position).code);
        holder.priceView.setText(FormatUtils.formatTwoDecimals(stocks.get(position).price));
        return convertView;
    }
}
