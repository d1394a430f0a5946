/*
 * Lists the user's current holdings, one row per CurrentHoldBean, with name and code, prices, held
 * and sellable share counts and a gain or loss percentage. Each row is bound in getView, which
 * reuses a CurrentHoldViewHolder from the view tag. It attaches fresh buy, sell, cannot-sell and
 * details click listeners, and these read context and activity back from this adapter.
 * refreshHoldings replaces the whole list and redraws, but only when the adapter was built with a
 * context.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.CurrentHoldBean;
import com.selnotix.cwealth.util.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class CurrentHoldAdapter extends BaseAdapter{
    Context context;
    Activity activity;
    /**
     * Starts as an empty list so getCount works before any data arrives; a null list passed to the
     * constructor keeps this empty one.
     */
    List<CurrentHoldBean> holdings = new ArrayList<CurrentHoldBean>();// 列表数据
    static final String TAG = CurrentHoldAdapter.class.getSimpleName();

    /**
     * Leaves context and activity null, so refreshHoldings returns without changes, because it
     * requires a context.
     */
    public CurrentHoldAdapter() {
        super();
    }

    public CurrentHoldAdapter(Context context, List<CurrentHoldBean> list, Activity activity) {
        if(null!=list){
            this.holdings=list;
        }
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return holdings.size();
    }

    @Override
    public Object getItem(int position) {
        return holdings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CurrentHoldViewHolder holder = null;

        if (convertView == null) {
            // A holder is created only for a freshly inflated row; recycled rows get theirs back
            // from the tag.
            holder = new CurrentHoldViewHolder(CurrentHoldAdapter.this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_current_position, null);
            holder.itemAbove = convertView.findViewById(R.id.ll_item_above);
            holder.nameAndCode = (TextView) convertView
                    .findViewById(R.id.tv_name_and_code);
            holder.currentPrice = (TextView) convertView
                    .findViewById(R.id.tv_current_price);
            holder.newestValue = (TextView) convertView
                    .findViewById(R.id.tv_newest_value);
            holder.costPrice = (TextView) convertView
                    .findViewById(R.id.tv_cost_price);
            holder.positionNumber = (TextView) convertView
                    .findViewById(R.id.tv_position_number);
            holder.gainOrLoss = (TextView) convertView
                    .findViewById(R.id.tv_gain_or_loss);
            holder.puttableNumber = (TextView) convertView
                    .findViewById(R.id.tv_puttable_number);
            holder.buyButton = (TextView) convertView.findViewById(R.id.tv_buy);
            holder.sellButton = (TextView) convertView
                    .findViewById(R.id.tv_sell);

            holder.cannotSellLayout = (RelativeLayout) convertView
                    .findViewById(R.id.can_not_sell_rl);
            convertView.setTag(holder);
        } else {
            holder = (CurrentHoldViewHolder) convertView.getTag();
        }

        final CurrentHoldBean bean = holdings.get(position);
        // The product type code picks the decimal formatting for the current and cost prices,
        // while the market value always uses two decimals.
        int type = FormatUtils.parseTypeCode(bean.prd_type);

        holder.nameAndCode.setText(bean.name + "(" + bean.code + ")");
        holder.currentPrice.setText(FormatUtils.formatFloatByType(bean.price,
                type) + "元");
        holder.newestValue.setText(FormatUtils
                .formatTwoDecimals(bean.newest_value) + "元");
        String costPrice = FormatUtils.formatFloatByType(bean.cost_price, type);
        holder.costPrice.setText(costPrice + "元");
        holder.positionNumber.setText(bean.hold_num + "股");

        // 盈亏百分比 = (最新市值 - 持仓成本) / 持仓成本 * 100
        float gainRate = (bean.newest_value - bean.cost_price * bean.hold_num)
                / (bean.cost_price * bean.hold_num) * 100;

        // For example, a market value of 2000 with cost price 10 and 100 shares gives (2000 -
        // 1000) / 1000 * 100 = 100, shown in the up color. A rate of exactly zero also takes the
        // up color; only a negative rate uses the down color.
        if (gainRate >= 0) {
            holder.gainOrLoss.setTextColor(context.getResources().getColor(
                    R.color.up_color));
        } else {
            holder.gainOrLoss.setTextColor(context.getResources().getColor(
                    R.color.down_color));
        }

        holder.gainOrLoss.setText(FormatUtils.formatWithSign(gainRate) + "%");
        holder.puttableNumber.setText(bean.sell_num + "股");

        // Exactly one of the sell button and the cannot-sell layout is visible. With zero sellable
        // shares the row offers the explanation dialog instead of a sell action.
        if (bean.sell_num > 0) {
            holder.cannotSellLayout.setVisibility(View.GONE);
            holder.sellButton.setVisibility(View.VISIBLE);
        } else {
            holder.cannotSellLayout.setVisibility(View.VISIBLE);
            holder.sellButton.setVisibility(View.GONE);
        }
        
        // Listeners are replaced on every bind, not only on inflation, so that a recycled row acts
        // on the bean now at this position rather than the one it showed before.
        holder.buyButton.setOnClickListener(new BuyClickListener(CurrentHoldAdapter.this,bean));
        holder.sellButton.setOnClickListener(new SellClickListener(CurrentHoldAdapter.this,bean));
        holder.cannotSellLayout.setOnClickListener(new CannotSellClickListener(CurrentHoldAdapter.this));
        holder.itemAbove.setOnClickListener(new DetailsClickListener(CurrentHoldAdapter.this,bean));

        return convertView;
    }

    /**
     * Swaps in the given list by reference and redraws. A null list or a missing context leaves
     * the current rows unchanged.
     */
    public void refreshHoldings(List<CurrentHoldBean> list) {
        Log.d(TAG, "refresh mContext = " + context
                + ", data = " + list
                + ", mAdapterListData = " + holdings);
        if (list==null ||  context == null) {
            return;
        }

        Log.d(TAG, "refresh sucess");
        holdings = list;
        CurrentHoldAdapter.this.notifyDataSetChanged();
    }
}
