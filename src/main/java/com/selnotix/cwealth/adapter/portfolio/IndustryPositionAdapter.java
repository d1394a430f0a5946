/*
 * Binds industry position items to rows whose wide columns scroll sideways in step with a header.
 * The header's hs_view scroller, found once in the constructor, is the reference. Each newly
 * inflated row registers a ScrollSyncListener on it, and each bind scrolls the row to the header's
 * current offset so that recycled rows line up. Rows show a one-based rank, name, code, valuation
 * and financial figures, and selected items get a highlighted background.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.IndustryPositionItem;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.CFHoriScrollView;

import java.util.List;

public class IndustryPositionAdapter extends BaseAdapter {

    private static final String TAG = IndustryPositionAdapter.class.getSimpleName();
    private Context context;
    private List<IndustryPositionItem> data;
    /**
     * The header view given by the caller must not be null and must contain an hs_view scroller,
     * since the constructor looks that scroller up straight away.
     */
    private View headerView;
    private CFHoriScrollView scrollView;

    public IndustryPositionAdapter(Context context, List<IndustryPositionItem> data, View headView) {
        this.context = context;
        this.data = data;
        this.headerView = headView;
        scrollView = (CFHoriScrollView)headerView.findViewById(R.id.hs_view);
    }

    /**
     * The new list must not be null, because every item is logged in a loop over its size before
     * the rows are rebound.
     */
    public void setData(List<IndustryPositionItem> data) {
        this.data = data;

        for(int i=0; i<this.data.size(); i++){
            Logger2.debug(TAG, "mData["+i+"] = " + this.data.get(i).toString());
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (data == null) {
            return null;
        }
        Logger2.debug(TAG, "getView::position = " + position + " convertView = " + convertView + " isSelected = " + data.get(position).isSelected);
        IndustryPositionViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent without attaching to it, so the list's layout params
            // apply.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_ci_industry_position, parent, false);
            holder = new IndustryPositionViewHolder();
            holder.rankingView = (TextView) convertView.findViewById(R.id.tv_ranking);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.codeView = (TextView) convertView.findViewById(R.id.tv_code);
            holder.peMarginView = (TextView) convertView.findViewById(R.id.tv_pe_margin);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            holder.earningsPerShareView = (TextView) convertView.findViewById(R.id.tv_earnings_pre_share);
            holder.netMarginView = (TextView) convertView.findViewById(R.id.tv_net_margin);
            holder.operatingIncomeView = (TextView) convertView.findViewById(R.id.tv_operating_income);
            holder.totalMarketValueView = (TextView) convertView.findViewById(R.id.tv_total_market_value);
            holder.scrollView = (CFHoriScrollView) convertView.findViewById(R.id.hs_view);
            holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.rl_layout);
            // The header tells every row's scroller of its scrolls; each row is added once.
            scrollView.setOnScrollChangedListener(new ScrollSyncListener(this, holder.scrollView));

            convertView.setTag(holder);
        } else {
            holder = (IndustryPositionViewHolder) convertView.getTag();
        }

        // The rank is one-based: position 0 shows 1.
        holder.rankingView.setText("" + (position + 1));
        holder.nameView.setText(data.get(position).name);
        holder.codeView.setText(data.get(position).code);
        // Only a positive price-to-earnings value is shown; 0 or a negative value shows a dash.
        if(data.get(position).pe > 0) {
            holder.peMarginView.setText("" + data.get(position).pe);
        }else{
            holder.peMarginView.setText("-");
        }
        holder.priceView.setText("" + data.get(position).price);
        // Income is printed raw with the yuan suffix, while the three larger amounts below are
        // passed through formatStockMarketValue first.
        holder.earningsPerShareView.setText(data.get(position).income + "元");
        holder.netMarginView.setText(FormatUtils.formatStockMarketValue(data.get(position).retained_profit) + "元");
        holder.operatingIncomeView.setText(FormatUtils.formatStockMarketValue(data.get(position).operating_income) + "元");
        holder.totalMarketValueView.setText(FormatUtils.formatStockMarketValue(data.get(position).market_value) + "元");

        // Brings both new and recycled rows to the header scroller's current offset, so a row that
        // scrolled off screen and back reappears aligned.
        holder.scrollView.smoothScrollTo(scrollView.getCurrentX(), scrollView.getCurrentY());

        // 设置背景色
		if (data.get(position).isSelected) {
            // Both branches set a colour, so a recycled row that was highlighted loses the
            // highlight when it is bound to an unselected item.
            holder.rowLayout.setBackgroundColor(context.getResources()
                    .getColor(R.color.listhead_background));
        } else {
            holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        return convertView;
    }
}
