/*
 * Shows the label_name of each CommonRank in a grid item layout, holding the row's single text
 * view in a TitleViewHolder kept in the view tag. setRanks replaces the list and redraws. A null
 * list yields zero items, and getItem then returns null.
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
import com.selnotix.cwealth.bean.portfolio.CommonRank;
import com.selnotix.cwealth.util.Logger2;

import java.util.List;

/**
 * RankAdapter
 * @description 排行榜列表适配器 
 */
public class RankAdapter extends BaseAdapter {

	protected static final String TAG = RankAdapter.class.getSimpleName();
	private List<CommonRank> rankList;
	private Context context;
	
	public RankAdapter(Context context, List<CommonRank> rankList) {
		this.rankList = rankList;
		this.context = context;
	}
	
	public void setRanks(List<CommonRank> rankList) {
		this.rankList = rankList;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list gives an empty grid instead of failing.
		return rankList != null ? rankList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return rankList != null ? rankList.get(position) : null;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup pearent) {
		
		if (rankList == null) {
			return null;
		}
		
		TitleViewHolder holder;
		
		if (view == null) {
			holder = new TitleViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.grid_item_common_list, null);
			
			holder.titleView = (TextView) view.findViewById(R.id.tv_list_name);
			
			view.setTag(holder);
		} else {
			holder = (TitleViewHolder) view.getTag();
		}
		
		Logger2.info(TAG, "getView:: position = " + position  + " name = " + rankList.get(position).label_name);
		// Every bind overwrites the text, so a recycled view never shows a stale label.
		holder.titleView.setText(rankList.get(position).label_name);
		
		return view;
	}

	

}
