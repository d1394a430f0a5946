/*
 * Lists SearchResult entries in two kinds of row: stock rows with a name, a code and a star
 * toggle, and rows for prd_type "np" that show only a name. Each stock row asks
 * UserSettingsManager whether its uniq_key is starred and sets the add or delete icon. It then
 * attaches a StarClickListener, which reads this adapter's results and listener and calls back
 * into findStaredItem or buildStockStareItem. updateResults swaps the list and redraws.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.SearchResult;
import com.selnotix.cwealth.bean.portfolio.StockStareItem;
import com.selnotix.cwealth.bean.portfolio.StockStareItemExtras;
import com.selnotix.cwealth.data.UserSettingsManager;
import com.selnotix.cwealth.util.Logger2;

import java.util.List;

/**
 * SearchResultAdapter
 * @description  搜索结果列表适配器
 */
public class SearchResultAdapter extends BaseAdapter{

	final static String TAG = SearchResultAdapter.class.getSimpleName();
    
	private Context context;
	/**
	 * Package-private so StarClickListener can read the entry at its captured position; must be
	 * non-null, because getCount and getItem use it directly.
	 */
	List<SearchResult> results;
	/**
	 * Optional; StarClickListener checks it for null before calling back.
	 */
	OnStarChangeListener starChangeListener;
	/**
	 * Scratch holders for the current getView call only; both are reset at its start so that the
	 * bind step uses just the one that matches this row's type.
	 */
	private ResultViewHolder resultHolder;
	private PlateViewHolder2 plateHolder;
	
	@SuppressWarnings("unused")
	private boolean isFiltered;
	@SuppressWarnings("unused")
	private int filterType;
	
	
	public SearchResultAdapter(Context context, List<SearchResult> results) {
		super();
		this.context = context;
		this.results = results;
	}

	/**
	 * setStarChangeListener
	 * @description  设置收藏回调监听
	 * @param starChangeListener
	 * @return void
	 */
	public void setStarChangeListener(OnStarChangeListener starChangeListener) {
        this.starChangeListener = starChangeListener;
    }
	
	/**
	 * updateResults
	 * @description 更新搜索结果 
	 * @param data
	 * @param isFiltered
	 * @param filterType
	 * @return void
	 */
	public void updateResults(List<SearchResult> data,boolean isFiltered,int filterType){
        this.results = data;
        this.isFiltered = isFiltered;
        this.filterType = filterType;
        notifyDataSetChanged();
    }

	@Override
	public int getViewTypeCount() {
		// With two layouts, the list view recycles a convertView only into a row of the same type,
		// which keeps the tag casts below valid.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		// prd_type must be non-null because equals is called on it; any value other than "np"
		// falls back to the stock row, type 0.
		String prdType = results.get(position).prd_type;
		Logger2.info(TAG, "getItemViewType::prdType = " + prdType);
		if (prdType.equals("np")) {
			return 1;
		} else {
			return 0;
		}
	}
	
	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int position) {
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
    @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Logger2.verbose(TAG, "getView()");
		
		resultHolder = null;
		plateHolder = null; 
		
		int type = getItemViewType(position);
		
		if (convertView == null) {
		    Logger2.info(TAG, "getView::convertView == null  postion = " + position  + 
		            " type = " + type);
			switch(type) {
			case 0:
			    resultHolder = new ResultViewHolder(this);
				convertView = LayoutInflater.from(context).inflate(R.layout.list_item_search_result, null);
				resultHolder.nameView = (TextView) convertView.findViewById(R.id.tv_stock_name);
				resultHolder.codeView = (TextView) convertView.findViewById(R.id.tv_stock_code);
				resultHolder.starView = (ImageView) convertView.findViewById(R.id.iv_collect);
				
				convertView.setTag(resultHolder);
				break;
			case 1:
			    plateHolder = new PlateViewHolder2(this);
			    convertView = LayoutInflater.from(context).inflate(R.layout.list_item_search_result_plate, null);
			    plateHolder.nameView = (TextView) convertView.findViewById(R.id.tv_plate_name);
			    
			    convertView.setTag(plateHolder);
			    break;
			}

		} else {
		    switch(type) {
		    case 0:
		        resultHolder = (ResultViewHolder) convertView.getTag();
		        break;
		    case 1:
		        plateHolder = (PlateViewHolder2) convertView.getTag();
		        break;
		    }
		}
		
		switch(type) {
		case 0:
			// A non-null fans_count appends a suffix character to the name; StarClickListener uses
			// the same test to decide whether to record a recent search.
			if (results.get(position).fans_count == null) {
				resultHolder.nameView.setText(results.get(position).name);
			} else {
				resultHolder.nameView.setText(results.get(position).name + "吧");
			}
			resultHolder.codeView.setText(results.get(position).code);
			
			// Looks up the starred state by uniq_key, the same value that buildStockStareItem
			// stores as item_id.
			boolean isStared = UserSettingsManager.getInstance().containsStockStare(results.get(position).uniq_key);
			
			Logger2.info(TAG, "getView::isStared = " + isStared);
			
			Logger2.verbose(TAG, "isStared");
			if (isStared) {
				resultHolder.starView.setImageResource(R.drawable.delete_portfolio_bt_selector_bg_small);
			} else {
				resultHolder.starView.setImageResource(R.drawable.add_portfolio_bt_selector_bg_small);
			}
			
			// A new listener on each bind replaces the one on the recycled star view and fixes
			// this position and starred state until the next bind.
			resultHolder.starView.setOnClickListener(new StarClickListener(this,position,isStared));
			
			break;
		case 1:
		    plateHolder.nameView.setText(results.get(position).name);
		    break;
		}

		return convertView;
	}

	
	/**
	 * findStaredItem
	 * @description 查找当前个股在自选池中对应的收藏item
	 * @param data
	 * @return StockStareItem
	 */
	StockStareItem findStaredItem(SearchResult data) {
		// Returns null when either the starred list or the search result is null; otherwise
		// returns the first non-null item whose extra code and family both equal the result's.
		List<StockStareItem> list = UserSettingsManager.getInstance().getStockStareItems();
		if (null == list || null == data) {
			return null;
		}
		Logger2.info(TAG, "getStaredItem::list = " + list + "list.size() = " + list.size());
		
		// Only logs each starred item; the match is made in the next loop.
		for (int i = 0; i < list.size(); i++) {
			StockStareItem item = list.get(i);
			Logger2.info(TAG, "getStaredItem::isStaredItem::list[" + i + "]" 
		+ " item_name = " + item.item_name + " item_code = " + item.extra_data.code
		+ " item_family = " + item.extra_data.family
		+ " data.stock_code = " + data.code + "data.stock_family " + data.family );
		}
		
		for (StockStareItem item : list) {
			if (null != item) {
				Logger2.debug(TAG, "getStaredItem item.extra_data = " + item.extra_data);
				// Matching uses code and family, not uniq_key; each non-null item must have
				// non-null extra_data.
				if (item.extra_data.code.equals(data.code) && item.extra_data.family.equals(data.family)) {
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * buildStockStareItem
	 * @description 收藏个股，创建收藏item 
	 * @param data
	 * @return StockStareItem
	 */
	final StockStareItem buildStockStareItem(SearchResult data) {
		Logger2.info(TAG, "parseToStockStareItem");
		StockStareItem item = new StockStareItem();
		item.item_id = data.uniq_key;
		// Type, expiry and extras version are fixed constants; the extras copy code and family,
		// the fields that findStaredItem matches on, plus prd_type.
		item.item_type = "2";
		item.item_name = data.name;
		item.expire_date = "2038-01-01";

		StockStareItemExtras extras = new StockStareItemExtras();
		extras.code = data.code;
		extras.family = data.family;
		extras.prd_type = data.prd_type;
		extras.version = "1.0.0"; // 收藏版本号
		item.extra_data = extras;
		return item;

	}

}
