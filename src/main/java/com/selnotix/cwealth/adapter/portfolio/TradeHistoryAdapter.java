/*
 * Shows trade history records, one row per HistoryRecord, with name and code, order status, buy or
 * sell direction, price, a signed share count and the time of day. The list comes from the
 * constructor or from setRecords, and both ignore a null list and keep the previous one. getView
 * reuses a TradeHistoryViewHolder from the view tag and converts the record's seconds timestamp
 * for bindTime.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.business.HistoryRecord;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

public class TradeHistoryAdapter extends BaseAdapter {
    private List<HistoryRecord> records;
    private Context context;
    public TradeHistoryAdapter(Context context, List<HistoryRecord> list) {
        if (list != null) {
            this.records = list;
        }
        this.context = context;
    }

    @Override
    public int getCount() {
        return records != null ? records.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return records == null ? null : records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setRecords(List<HistoryRecord> list) {
        if (list != null) {
            records = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TradeHistoryViewHolder holder = null;
        if (convertView == null) {
            holder = new TradeHistoryViewHolder(TradeHistoryAdapter.this);
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_trade_search_past, null);
            holder.nameView = (TextView)convertView.findViewById(R.id.name);
            holder.todoView = (TextView)convertView.findViewById(R.id.todo);
            holder.typeView = (TextView)convertView.findViewById(R.id.type);
            holder.priceView = (TextView)convertView.findViewById(R.id.price);
            holder.numView = (TextView)convertView.findViewById(R.id.num);
            holder.timeView = (TextView)convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (TradeHistoryViewHolder)convertView.getTag();
        }
        HistoryRecord record = records.get(position);
        holder.nameView.setText(record.name + "(" + record.code + ")");
        // Status codes map to fixed labels: -2 system cancel, -1 user cancel, 0 pending order and
        // 1 filled. Any other code leaves the text as the recycled row or the layout had it.
        switch (record.trade_status) {
            case -2:
                holder.todoView.setText("系统撤单");
                break;
            case -1:
                holder.todoView.setText("主动撤单");
                break;
            case 0:
                holder.todoView.setText("挂单");
                break;
            case 1:
                holder.todoView.setText("成交");
                break;
            default:
                break;
        }
        // trade_type "b" reads as buy and "s" as sell. The same test later decides the sign of the
        // share count, so 100 shares sold show as -100股. Other values leave both views unchanged.
        if (record.trade_type.equals("b")) {
            holder.typeView.setText("买入");
        } else if (record.trade_type.equals("s")) {
            holder.typeView.setText("卖出");
        }
        holder.priceView.setText(String.valueOf(record.past_price) + "元");
        if (record.trade_type.equals("b")) {
            holder.numView.setText("+" + String.valueOf(record.past_num) + "股");
        } else if (record.trade_type.equals("s")) {
            holder.numView.setText("-" + String.valueOf(record.past_num) + "股");
        }
        // Casting to long before multiplying by 1000 keeps the seconds-to-milliseconds product in
        // 64 bits. A value of 2,000,000,000 seconds becomes 2,000,000,000,000 ms instead of
        // wrapping as 32-bit int arithmetic would.
        bindTime(holder.timeView, ((long)record.trade_timestamp) * 1000);
        return convertView;
    }

    /**
     * Formats the millisecond time with SimpleDateFormat in the default time zone and keeps only
     * the part after the space, so the row shows just HH:mm:ss.
     */
    public void bindTime(TextView view, long time) {
        Date date = new Date(time);
        // 只显示时分秒部分
        view.setText(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(date).split(" ")[1]);
    }
}
