/*
 * Binds a ranked list of stocks to rows and highlights rows whose price changed between polls. A
 * plain refresh replaces data and keeps a deep copy in lastData. An animated refresh compares the
 * new prices with that copy, flags changed rows inside the visible range, swaps the new objects
 * into data and takes a fresh copy. getView then animates flagged rows not yet marked played while
 * the list is still, and HighlightAnimListener rebinds each row partway through its animation. The
 * columns shown depend on rankId and rankType.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.Stock;
import com.selnotix.cwealth.portfolio.live.RecommendManager;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.Logger2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * 行情排名页面列表适配器
 */
public class StockRankAdapter extends BaseAdapter {

	/**
	 * Shared with HighlightAnimListener for its log calls.
	 */
	static final String TAG = StockRankAdapter.class.getSimpleName();

	Context context;

	/** 适配器加载的数据列表 */
	List<Stock> data = new ArrayList<Stock>();

	/** 首位可视位置下标 */
	private int firstVisible = 0;

	/** 末尾可视位置下标 */
	private int lastVisible = 9;

	/** 上一次刷新的数据 */
	private List<Stock> lastData = new ArrayList<Stock>();
	/** 是否正在滚动列表_IS_PL_SCROLLING */
	private boolean isListScrolling = false;

	/** 处理_刷新的数据的_Handler */
	Handler handler;

	/** 推荐管理器，决定推荐图标的显示和隐藏 */
	private RecommendManager watchlistManager;

	/** 排行榜编号 */
	private String rankId;

	/** 排行榜类型 */
	private String rankType;

	/**
	 * 构造方法
	 */
	public StockRankAdapter(Context context, List<Stock> data, String _mRankId, String _mRankType) {

		Logger2.info(TAG, "RankListAdapter()   构造方法");

		// With null data nothing else is set: context, handler and watchlistManager stay null and
		// data stays the initial empty list. Otherwise the caller's list is kept as it is, not
		// copied.
		if (data != null) {
			watchlistManager = RecommendManager.getInstance();
			this.context = context;
			this.data = data;
			rankId = _mRankId;
			rankType = _mRankType;
			handler = new Handler();
			Logger2.verbose(TAG, "tnt__ RankListAdapter mData.size = " + this.data.size() + " mRankId = " + rankId
					+ " mRankType " + rankType);
			for (int i = 0; i < this.data.size(); i++) {
				Stock st = this.data.get(i);
				Logger2.verbose(TAG, "tnt__ RankListAdapter mData.uniqkey = " + st.uniq_key + " position = " + i
						+ " up_per = " + st.updown_percent + " up_pr = " + st.updown_price);
			}
		}
	}

	/**
	 * 滚动时_获取列表的_第一个和最后一个可视条目
	 */
	public void setVisibleRange(int first, int last) {
		// Both bounds are inclusive and are compared with positions in the lastData snapshot;
		// until this is first called they are 0 and 9, so the first ten positions count as
		// visible.
		firstVisible = first;
		lastVisible = last;
		Logger2.info(TAG, "tnt__ group scroll getView__ first = " + first + "last = " + last);

	}

	/**
	 * 列表滚动状态 标志位
	 */
	public void setListScrolling(boolean isScrolling) {
		// While true, getView binds every row without animation but leaves the flags set, so a
		// flagged row can still animate on a later bind.
		this.isListScrolling = isScrolling;
	}

	private int tempCount; // 临时的used_position_始终为0

	/** 刷新Adapter上的数据 */
	public void refreshData3(List<Stock> data, boolean isWithAnim, int refreshType) {
		Logger2.info(TAG, "tnt__ rg__  Adapter refreshData");

		String typeDesc = "";
		Logger2.info(TAG, "tnt__ group refreshData() ___isWithAnimation = " + isWithAnim);
		// Null or empty data is ignored entirely, without notifyDataSetChanged; refreshType only
		// picks the label for the log lines.
		if (data != null && data.size() >= 1) {
			if (refreshType == 0) {
				typeDesc = "DEFAULT";
			} else if (refreshType == 1) {
				typeDesc = "PULL_REFRESH";
			} else if (refreshType == 2) {
				typeDesc = "LOAD_MORE";
			} else if (refreshType == 3) {
				typeDesc = "SCROLL_REFRESH";
			} else if (refreshType == 4) {
				typeDesc = "GROUP_REFRESH";
			} else if (refreshType == 5) {
				typeDesc = "SORT_REFRESH";
			}
			for (int i = 0; i < data.size(); i++) {
				Stock st = data.get(i);
				Logger2.verbose(TAG, "tnt__ RankListAdapter data.uniqkey = " + st.uniq_key + " position = " + i + " up_per = "
						+ st.updown_percent + " up_pr = " + st.updown_price + " type = " + typeDesc);
			}
			// A plain refresh takes the caller's list and snapshots a deep copy of it for later
			// animated refreshes to compare against.
			if (!isWithAnim) {
				this.data = data;
				Logger2.debug(TAG, "tnt__ group handleRefreshDataWithAnim  __mLastData  赋值了111111111111111111111111");
				try {
					// If the copy fails, the error is logged and lastData keeps the previous
					// snapshot, so the next comparison uses older prices.
					lastData = copyList(data);
				} catch (ClassNotFoundException e) {
					Logger2.error(TAG, "error_________________________ClassNotFoundException");
					e.printStackTrace();
				} catch (IOException e) {
					Logger2.error(TAG, "error_________________________IOException");
					e.printStackTrace();
					StringWriter sw = new StringWriter();
					e.printStackTrace(new PrintWriter(sw, true));
					String str = sw.toString();

					Logger2.verbose(TAG, "======1====" + str);
				}
				// 轮询刷新判断
			} else {
				// This path never adds or removes rows; it only sets flags and swaps matching
				// objects into data.
				markChangedItems(data);
			}
			// Runs after either path so getView rebinds rows with the new flags and values.
			notifyDataSetChanged();
		}
	}

	/** 找出新数据中有变化的项目 - 设置标志 */
	private void markChangedItems(List<Stock> data) {
		// When any list is empty, as before a plain refresh has filled lastData, nothing is
		// flagged or copied.
		if (data.size() < 1 || this.data.size() < 1 || lastData.size() < 1) {
			Logger2.info(TAG, "tnt__ group error________________data = " + data.size() + " mData = " + this.data.size()
					+ " mLData = " + lastData.size());
			return;
		}
		Logger2.debug(TAG, "tnt__ group handleRefreshDataWithAnim  __   mData 总数量 " + this.data.size());
		Logger2.debug(TAG, "tnt__ group handleRefreshDataWithAnim  __   data 总数量 " + data.size());

		for (int i = 0; i < data.size(); i++) {
			// A result of 1 flags the stock for a highlight and 0 clears the flag, both resetting
			// isAnimPlayed; -1 (key not in the snapshot) leaves both flags as the new object
			// carried them.
			int checkIsChanged = checkPriceChanged(data.get(i).uniq_key, data.get(i).price);
			if (checkIsChanged == 1) {
				data.get(i).needAutoRefresh = true;
				data.get(i).isAnimPlayed = false;
			} else if (checkIsChanged == 0) {
				data.get(i).needAutoRefresh = false;
				data.get(i).isAnimPlayed = false;
			}

		}
		// Each new stock that equals an entry of data, by Stock.equals, replaces that entry at the
		// same index; stocks with no equal entry are dropped, so the size and order of data stay
		// the same.
		for (int i = 0; i < data.size(); i++) {
			if (this.data.contains(data.get(i))) {
				int index = this.data.indexOf(data.get(i));
				this.data.remove(index);
				this.data.add(index, data.get(i));
			}
		}
		// 判断上次更新数据中 需要刷新的个数
		List<Stock> newUpdatedNeedRefreshList = new ArrayList<Stock>();
		List<Stock> lastUpdatedNeedRefreshList = new ArrayList<Stock>();
		// This loop and the next only build lists whose sizes are logged.
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).needAutoRefresh && !data.get(i).isAnimPlayed) {
				Logger2.debug(TAG, "tnt__ group handleRefreshDataWithAnim  __   data 中需要刷新的位置  = " + i + " _uniqkey = "
						+ data.get(i).uniq_key);
				newUpdatedNeedRefreshList.add(data.get(i));
			}
		}
		Logger2.debug(TAG, "tnt__ group handleRefreshDataWithAnim  __   data 中需要刷新的数量 "
				+ newUpdatedNeedRefreshList.size());
		for (int i = 0; i < this.data.size(); i++) {
			if (this.data.get(i).needAutoRefresh && !this.data.get(i).isAnimPlayed) {
				Logger2.debug(TAG, "tnt__ group handleRefreshDataWithAnim  __   mData 中需要刷新的位置  = " + i + " _uniqkey = "
						+ this.data.get(i).uniq_key);
				lastUpdatedNeedRefreshList.add(this.data.get(i));

			}
		}
		Logger2.debug(TAG, "tnt__ group handleRefreshDataWithAnim  __   mData 中需要刷新的数量 "
				+ lastUpdatedNeedRefreshList.size());

		Logger2.debug(TAG, "tnt__ group handleRefreshDataWithAnim  __mLastData  赋值了2222222222222222222222");
		try {
			// Taken after the swap, so the next poll compares against these prices and positions.
			lastData = copyList(this.data);
		} catch (ClassNotFoundException e) {
			Logger2.error(TAG, "error_________________________ClassNotFoundException");
			e.printStackTrace();
		} catch (IOException e) {
			Logger2.error(TAG, "error_________________________IOException");
			e.printStackTrace();
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw, true));
			String str = sw.toString();

			Logger2.verbose(TAG, "======1====" + str);
		}

	}

	/** 比较新旧价格：1 价格变化且在可视范围内，0 未变化或不可见，-1 未找到 */
	private int checkPriceChanged(String uniqKey, float price) {
		if (lastData != null && lastData.size() < 1) {
		}
		// Scans the whole snapshot and keeps the result for the last entry with this key. Example:
		// the key sits at index 3 with price 10.5, the new price is 10.6 and the range is 0 to 9,
		// giving 1; at index 12, or with an equal price, it gives 0.
		int count = -1;
		for (int i = 0; i < lastData.size(); i++) {
			if (lastData.get(i).uniq_key.equals(uniqKey)) {
				// 前后价格不一样 且在可视范围内才刷新
				if (lastData.get(i).price != price && i >= firstVisible && i <= lastVisible ) {
					Logger2.debug(TAG, "tnt__ group handleRefreshDataWithAnim __ checkIsChanged -相同key不同价格 = " + uniqKey
							+ " -position = " + i + " -price = " + price + " -mLastData P = " + lastData.get(i).price);
					count = 1;
				} else {
					count = 0;
				}
			}
		}
		return count;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids follow rows, not stocks.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@SuppressLint({ "InflateParams", "NewApi" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Logger2.info(TAG, "getView__ position = " + position + "__mTempCount = " + tempCount);
		ItemViewHolder viewHolder;

		// A new row is inflated without a parent and its holder stored as the view's tag; a
		// recycled row gets its holder back from the tag.
		if (convertView == null) {
			viewHolder = new ItemViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_plate_details, null);

			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.codeView = (TextView) convertView.findViewById(R.id.tv_code);
			viewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
			viewHolder.ratioView = (TextView) convertView.findViewById(R.id.tv_ratio);
			viewHolder.amountView = (TextView) convertView.findViewById(R.id.tv_amount);
			viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_short_item);
			viewHolder.indicatorView = (ImageView) convertView.findViewById(R.id.iv_recommend_indicator);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ItemViewHolder) convertView.getTag();
		}
		// Set on every bind so the listener's delayed rebind can tell whether this holder now
		// shows another row.
		viewHolder.position = position;
		Logger2.debug(TAG, "getView__ isListScrolling = " + isListScrolling);
		// Only a flagged, not-yet-played row animates, and only when the list is not scrolling;
		// the animation path sets no text, so its values appear when the listener rebinds 750 ms
		// in.
		if (!data.get(position).needAutoRefresh || data.get(position).isAnimPlayed || isListScrolling) {
			handleViewDisplay(viewHolder, position, false);
		} else {
			// 默认轮询需显示动画
			handleViewDisplay(viewHolder, position, true);
		}

		return convertView;
	}

	/** 处理数据显示到视图上 */
	private void handleViewDisplay(ItemViewHolder viewHolder, int position, boolean isWithAnim) {

		Logger2.verbose(TAG, "tnt__ RankListAdapter  handleViewDisplay withAnim = " + isWithAnim);
		// Out-of-range positions are only logged, and the row keeps what it showed before.
		if (position < data.size() && position >= 0) {
			if (isWithAnim) {
				animateItemView(viewHolder, position);
			} else {
				updateItemViews(viewHolder, position);
			}
		} else {
			Logger2.verbose(TAG, "tnt__ RankListAdapter  handleViewDisplay  position = " + position);
		}

	}

	/** 设置条目显示的动画效果 */
	private void animateItemView(ItemViewHolder viewHolder, int position) {
		Logger2.info(TAG, "tnt__ RankListAdapter  updateItemViewsWithAnim position = " + position);
		// 背景色从白色渐变为浅黄色
		ObjectAnimator colorAnim = ObjectAnimator.ofObject(viewHolder.itemLayout, "backgroundColor",
				new ArgbEvaluator(), 0xFFFFFFFF, 0xFFFFFFCD);
		// The listener rebinds the row partway through this 1500 ms tint and puts the selector
		// background back when it ends.
		colorAnim.addListener(new HighlightAnimListener(this, viewHolder, position));
		colorAnim.setDuration(1500);
		colorAnim.start();
	}

	/**
	 * Updates the items's views with the given values.
	 */
	void updateItemViews(ItemViewHolder viewHolder, int position) {
		// Also called from the listener's delayed runnable, by which time data may have shrunk, so
		// the position is checked again here.
		if (position < data.size()) {
			Logger2.verbose(TAG, "tnt__ RankListAdapter  updateItemViews  ");
			viewHolder.nameView.setText(data.get(position).name);
			// The number format for the price comes from the stock's prd_type code.
			viewHolder.priceView.setText(FormatUtils.formatFloatByType(data.get(position).price,
					FormatUtils.parseTypeCode(data.get(position).prd_type)));
			viewHolder.codeView.setText(data.get(position).code);
			// 是否推荐isRecommend_具体决定 推荐图标显示和隐藏

			if (watchlistManager.isRecommend(data.get(position).uniq_key)) {
				viewHolder.indicatorView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.indicatorView.setVisibility(View.INVISIBLE);
			}
			updateRatioAndAmountView(position, viewHolder);

		}
	}

	/**
	 * 涨幅榜 跌幅榜 换手率榜 量车榜
	 */
	private void updateRatioAndAmountView(int position, ItemViewHolder viewHolder) {
		Logger2.verbose(TAG, "tnt__ RankListAdapter  updateRadioAndAmountView  mRankId = " + rankId);
		// rankId and rankType are set only in the constructor, so every row takes the same branch;
		// any combination not matched here leaves the ratio and amount views untouched.
		if ("1".equals(rankId) || "2".equals(rankId) || "5".equals(rankId) || "6".equals(rankId)) {
			Logger2.verbose(TAG, "tnt__ RankListAdapter  11111涨跌幅榜  ");
			updateUpDownViews(position, viewHolder);
		} else if ("3".equals(rankId) && "up".equals(rankType)) {
			Logger2.verbose(TAG, "tnt__ RankListAdapter  3333换手率  ");
			viewHolder.ratioView.setTextColor(context.getResources()
					.getColor(R.color.dark_gray));
			viewHolder.ratioView.setGravity(Gravity.RIGHT);
			// Shows hs with two decimals and a percent sign, and hides the amount column.
			viewHolder.ratioView.setText(FormatUtils.formatTwoDecimals(data.get(position).hs) + "%");
			viewHolder.amountView.setVisibility(View.GONE);
		} else if ("4".equals(rankId) && "up".equals(rankType)) {
			Logger2.verbose(TAG, "tnt__ RankListAdapter  44444量比榜  ");
			viewHolder.ratioView.setTextColor(context.getResources()
					.getColor(R.color.dark_gray));
			viewHolder.ratioView.setGravity(Gravity.RIGHT);
			// Same layout as the previous branch, but shows lb with two decimals and no percent
			// sign.
			viewHolder.ratioView.setText(FormatUtils.formatTwoDecimals(data.get(position).lb));
			viewHolder.amountView.setVisibility(View.GONE);
		} else if ("10".equals(rankId)) {
			Logger2.verbose(TAG, "tnt__ RankListAdapter  6666666666  ");
			if ("suspended".equals(rankType)) {
				viewHolder.ratioView.setTextColor(context.getResources()
						.getColor(R.color.dark_gray));
				viewHolder.ratioView.setGravity(Gravity.RIGHT);
				viewHolder.amountView.setVisibility(View.GONE);
				// Suspended stocks show suspend_date in the ratio column at 13 dip; rank 10 with
				// any other type uses the up/down display.
				viewHolder.ratioView.setText(data.get(position).suspend_date);
				viewHolder.ratioView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13); 
			} else {
				updateUpDownViews(position, viewHolder);
			}
		}
	}

	/** 更新数据涨跌幅 */
	private void updateUpDownViews(int position, ItemViewHolder viewHolder) {
		// The sign of updown_price picks one color for both columns, and zero takes the up color;
		// both values are shown with a sign, and the ratio also gets a percent sign.
		if (data.get(position).updown_price >= 0) {
			viewHolder.ratioView.setTextColor(context.getResources().getColor(R.color.up_color));
			viewHolder.ratioView.setText(FormatUtils.formatWithSign(data.get(position).updown_percent) + "%");
			viewHolder.amountView.setTextColor(context.getResources()
					.getColor(R.color.up_color));
			viewHolder.amountView.setText(FormatUtils.formatWithSign(data.get(position).updown_price));
		} else {
			viewHolder.ratioView.setTextColor(context.getResources()
					.getColor(R.color.down_color));
			viewHolder.amountView.setTextColor(context.getResources()
					.getColor(R.color.down_color));
			viewHolder.ratioView.setText(FormatUtils.formatWithSign(data.get(position).updown_percent) + "%");
			viewHolder.amountView.setText(FormatUtils.formatWithSign(data.get(position).updown_price));
		}
	}

	/** 深拷贝List */
	@SuppressWarnings("unchecked")
	public <T> List<T> copyList(List<T> src) throws IOException, ClassNotFoundException {
		// Serializes the list into memory and reads it back, giving a copy with new element
		// objects; the list and every element must be Serializable, otherwise an IOException is
		// thrown.
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(byteOut);
		out.writeObject(src);

		ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
		ObjectInputStream in = new ObjectInputStream(byteIn);
		List<T> dest = (List<T>) in.readObject();
		return dest;
	}

}
