/*
 * Shows a list of NewStockSubject entries whose rows each carry a horizontal scroll view kept in
 * step with a scroll view in a shared header. The constructor finds the header's scroll view once.
 * getView inflates or reuses a row, links a new row's scroll view to the header through
 * ScrollSyncListener2, fills the text fields from the item at that position, and scrolls the row
 * to the header's current offset. setData swaps the list and redraws.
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
import com.selnotix.cwealth.bean.portfolio.NewStockSubject;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.CFHoriScrollView;

import java.util.List;

public class NewStockAdapter extends BaseAdapter {
	private static final String TAG = NewStockAdapter.class.getSimpleName();
	
	private Context context;
	private List<NewStockSubject> items = null;
	private CFHoriScrollView headScrollView;
	private View headerView;
	
	public NewStockAdapter(Context context, List<NewStockSubject> items, View headerview) {
		this.context = context;
		this.items = items;
		this.headerView = headerview;
		
		// The header view must contain R.id.hs_view, because every getView call reads and listens
		// to this scroll view.
		headScrollView = (CFHoriScrollView)headerView.findViewById(R.id.hs_view);
	}
	
	public void setData(List<NewStockSubject> newsubs) {
		// The list is held by reference, not copied, and a null list makes getCount throw.
		this.items = newsubs;
		
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they change when the list changes.
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		NewStockViewHolder holder;
		Logger2.debug(TAG, "getView::position = " + position + " convertView = " + convertView);
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_new_stock, null);
			
			holder = new NewStockViewHolder();
			holder.scrollView = (CFHoriScrollView) convertView.findViewById(R.id.hs_view);
			holder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
			holder.codeView = (TextView)convertView.findViewById(R.id.tv_code);
			holder.dateView = (TextView)convertView.findViewById(R.id.tv_date);
			holder.priceView = (TextView)convertView.findViewById(R.id.tv_price);
			holder.purchaseView = (TextView)convertView.findViewById(R.id.tv_perchase);
			holder.onlineVolumeView = (TextView)convertView.findViewById(R.id.tv_volume_online);
			holder.volumeView = (TextView)convertView.findViewById(R.id.tv_volume);
			// Scrolling the header then scrolls this row's scroll view to the same offset.
			headScrollView.setOnScrollChangedListener(new ScrollSyncListener2(holder.scrollView));
			
			convertView.setTag(holder);
		} else {
			holder = (NewStockViewHolder)convertView.getTag();
		}
		
		holder.nameView.setText(items.get(position).name);
		holder.codeView.setText(items.get(position).code);
		holder.dateView.setText(items.get(position).issue_date);
		holder.priceView.setText(FormatUtils.formatTwoDecimals(items.get(position).price));
		holder.purchaseView.setText(String.valueOf(items.get(position).purchase_ceiling));
		holder.onlineVolumeView.setText(String.valueOf(items.get(position).amount_online));
		holder.volumeView.setText(String.valueOf(items.get(position).amount));
		Logger2.debug(TAG, "getView::mHeadScrollView.getCurrentX() = " + headScrollView.getCurrentX() + " mHeadScrollView.getCurrentY() = " + headScrollView.getCurrentY());
		Logger2.debug(TAG, "getView::holder.scrollView = " + holder.scrollView );
		// Aligns each bound row, new or recycled, with the header's current offset, so rows
		// scrolling into view match columns that were already scrolled.
		holder.scrollView.smoothScrollTo(headScrollView.getCurrentX(), headScrollView.getCurrentY());
		
		return convertView;
	}
	
	
	
}
