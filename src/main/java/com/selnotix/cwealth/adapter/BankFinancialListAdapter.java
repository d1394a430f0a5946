/*
 * Binds a list of bank financial products to rows of list_item_bank_financial, with one row per
 * product. getView inflates a row only when no view is offered for reuse, caches its child views
 * in a holder stored as the view's tag, and on every call rewrites each child from the product's
 * data. It shows the name, a logo loaded through the shared Volley ImageLoader, rate, term and
 * modification text, a risk badge chosen by setRiskIcon, and a side line driven by is_recommend.
 * setProducts swaps in a new list and asks the list view to redraw.
 */
package com.selnotix.cwealth.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.BankFinancialProductResult;
import com.selnotix.cwealth.data.RequestManager;
import com.selnotix.cwealth.util.Logger2;

import java.util.List;

public class BankFinancialListAdapter extends BaseAdapter {

	private static final String TAG = BankFinancialListAdapter.class.getSimpleName();
	private Context context;
	private List<BankFinancialProductResult> products;

	public BankFinancialListAdapter(Context context, List<BankFinancialProductResult> products) {
		this.context = context;
		// The list is kept by reference, so getCount and getView read whatever it holds at the
		// time they are called.
		this.products = products;
	}
	  
	public void setProducts(List<BankFinancialProductResult> products) {
		this.products = products;
		// Replacing the list alone would not redraw the rows, so the adapter notifies the list
		// view explicitly.
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankProductViewHolderAlt viewHolder;		
		Logger2.log(TAG, "getView::position = " + position + " convertView = " + convertView);
		// A reused row already carries its holder as the tag, so the view lookups run once per
		// inflated row and not on every bind.
		if (convertView == null) {
			viewHolder = new BankProductViewHolderAlt();
			// Inflating with no parent means the root's layout_* attributes are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_bank_financial,
					null);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_bank_list_title);
			viewHolder.iconView = (NetworkImageView) convertView
					.findViewById(R.id.iv_bank_list_icon);
			viewHolder.returnRateView = (TextView) convertView
					.findViewById(R.id.tv_bank_list_update_time);
			viewHolder.updateTimeView = (TextView) convertView
					.findViewById(R.id.tv_bank_list_term_num);
			viewHolder.termNumView = (TextView) convertView
					.findViewById(R.id.tv_bank_list_return_rate_num);
			viewHolder.badgeView = (ImageView) convertView.findViewById(R.id.iv_bank_list_risk_level);
			viewHolder.sideLineView = (ImageView) convertView.findViewById(R.id.iv_cautious_to_buy);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BankProductViewHolderAlt) convertView.getTag();
		}		
		
		viewHolder.titleView.setText(products.get(position).data.prd_name);
		viewHolder.iconView.setImageUrl(products.get(position).data.logo_url,
					RequestManager.getImageLoader());
		viewHolder.termNumView.setText(products.get(position).data.min_rate);
		// fin_date gets the 天 suffix, so 90 is shown as "90天".
		viewHolder.updateTimeView.setText(products.get(position).data.fin_date + "天");
		viewHolder.returnRateView.setText(products.get(position).data.last_modified_text);
		// risk_level must parse as a decimal int, or Integer.parseInt throws NumberFormatException
		// during the bind.
		setRiskIcon(viewHolder.badgeView, Integer.parseInt(products.get(position).data.risk_level));
		// Comparing against the "0" literal means a null is_recommend hides the side line instead
		// of throwing.
		if ("0".equals(products.get(position).data.is_recommend)) {
			viewHolder.sideLineView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.sideLineView.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * Levels 1 to 5 map to icon_risk1 through icon_risk5. Any other level leaves the background
	 * unchanged, so a reused row keeps the badge it had before.
	 */
	private void setRiskIcon(ImageView view, int riskLevel) {
		
		switch (riskLevel) {
		case 1:
			view.setBackgroundResource(R.drawable.icon_risk1);
			break;
		case 2:
			view.setBackgroundResource(R.drawable.icon_risk2);
			break;
		case 3:
			view.setBackgroundResource(R.drawable.icon_risk3);
			break;
		case 4:
			view.setBackgroundResource(R.drawable.icon_risk4);
			break;
		case 5:
			view.setBackgroundResource(R.drawable.icon_risk5);
			break;

		default:
			break;
		}
	}
}
