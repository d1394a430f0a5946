/*
 * Feeds StockFocusForMarket entries to a list view and colors the text that follows a rise or fall
 * keyword in each row. Each row uses one of two layouts, picked by a chart-mode flag when the row
 * is inflated. In chart mode the row also loads the entry's url through the shared Volley image
 * loader. setFocusList swaps the list and redraws, and a null list gives zero rows.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.StockFocusForMarket;
import com.selnotix.cwealth.data.RequestManager;
import com.selnotix.cwealth.util.AppInfo;
import com.selnotix.cwealth.util.Logger2;

import java.util.List;

/**
 * FocusMarketAdapter
 * @description 全市场股票关注信息适配器
 */
public class FocusMarketAdapter extends BaseAdapter{

	private static final String TAG = FocusMarketAdapter.class.getSimpleName();
	private List<StockFocusForMarket> focusList;
	private Context context;
	/**
	 * Picks both the row layout and whether the chart image is loaded; it only goes from false to
	 * true, through enableChartMode.
	 */
	private boolean showImages = false;
	
	public FocusMarketAdapter(Context context, List<StockFocusForMarket> focusList) {
		super();
		this.context = context;
		this.focusList = focusList;
	}

	/**
	 * Call before rows are first drawn: the layout is chosen only when a row is inflated, so
	 * recycled rows keep the layout they were built with.
	 */
	public void enableChartMode() {
		this.showImages = true;
	}
	
	public void setFocusList(List<StockFocusForMarket> focusList) {
		Logger2.debug(TAG, " data = " + focusList);
		this.focusList = focusList;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return focusList != null ? focusList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return focusList != null ? focusList.get(position) : null;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@SuppressLint("InflateParams") 
	@Override
	public View getView(int position, View view, ViewGroup pearent) {
		// Matches the zero count that getCount reports for a null list.
		if (focusList == null) {
			return null;
		}
		FocusViewHolder holder;
		if (view == null) {
			if (!showImages) {
				view = LayoutInflater.from(context).inflate(R.layout.list_item_market_fragment_stockl_focus, null);
			} else {
				view = LayoutInflater.from(context).inflate(R.layout.list_item_stock_focus, null);
			}
			holder = new FocusViewHolder();
			holder.textView = (TextView) view.findViewById(R.id.tv_content);
			// The chart view is looked up in either layout but used only in chart mode.
			holder.chartView = (NetworkImageView) view.findViewById(R.id.iv_recommend_stock_chart);
			view.setTag(holder);
		} else {
			holder = (FocusViewHolder) view.getTag();
		}
		
		String content = focusList.get(position).text;
		SpannableStringBuilder style = new SpannableStringBuilder(content);
		Logger2.debug(TAG, "getView__ content = " + content);
		// The down_color keyword is checked first and searched from the end; if neither keyword is
		// found, start stays -1 and no span is added. Example: "今日下跌5%" finds the keyword at index
		// 2.
		int start = content.lastIndexOf("下跌");
		ForegroundColorSpan greenSpan;
		if (start != -1) {
			greenSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.down_color));
		} else {
			start = content.lastIndexOf("上涨");
			greenSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.up_color));
		}
		// 跳过关键字，给其后的文字着色
		if (start != -1) {
			// Skips the two keyword characters: in the example, start becomes 4 and the span
			// covers "5%", indices 4 to 6.
			start += 2;
			style.setSpan(greenSpan, start,content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		}

		holder.textView.setText(style);
		if (showImages) {
			holder.chartView.setDefaultImageResId(AppInfo.getDefaultImageResId());
			holder.chartView.setErrorImageResId(AppInfo.getDefaultImageResId());
			holder.chartView.setImageUrl(focusList.get(position).url, RequestManager.getImageLoader());
		}
		// Only logs the first configured text size; it does not change the row.
		Logger2.info(TAG, "textSize = " + context.getResources().getIntArray(R.array.text_size)[0]);
		return view;
	}

}
