/*
 * Backs a stock ranking list whose columns follow the tab's title list. Each new row is inflated
 * once, its column views are looked up and re-added in title order with weighted spacers, and the
 * references are cached in a ViewHolder tag. refreshData2 either replaces the list or, with
 * animation, merges incoming items into it and flags those whose price moved inside the visible
 * window. getView flashes flagged rows while the list is not scrolling, and RankItemAnimListener
 * rebinds them mid-flash. lastData is a serialized deep copy taken after each refresh, and it is
 * the baseline for the price comparison.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.ColorMsgForTabInRank;
import com.selnotix.cwealth.bean.portfolio.Stock;
import com.selnotix.cwealth.bean.portfolio.TabsInRankFromMarket;
import com.selnotix.cwealth.portfolio.live.RecommendManager;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.ListUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.CFAutoResizeTextViewInRank;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class RankListAdapter extends BaseAdapter {
	/**
	 * Package-visible because RankItemAnimListener logs under the same tag.
	 */
	static final String TAG = RankListAdapter.class.getSimpleName();
	
	private RecommendManager recommendHelper;//推荐管理
	
	/** 绑定数据 */
	List<Stock> data = new ArrayList<Stock>();
	
	/** 上下文 */
	Context context;
	
	/** 延迟刷新Handler */
	Handler handler; 
	
	/** tabs */
	private TabsInRankFromMarket tabs;
	/** colorMsg */
	private ColorMsgForTabInRank colorMsg;
	/**
	 * Name of the Stock field, read through Stock.get, whose sign picks the up or down colour for
	 * both change columns.
	 */
	private String colorKey;
	/**
	 * Only the value "1" makes the change columns write colour and text; "0" or any other value
	 * leaves those views as they were.
	 */
	private String colorType;
	/** titles SubTabsInRank */
	private List<String> titles;
	/** 每行的标题数量, 为有多少列 */
	private int rowCount;
	/** firstVisible */
	private int firstVisible = 0;
	/** lastVisible */
	private int lastVisible = 9;
	/** tempCount */
	private int tempCount;
	/** 上一次的数据 */
	private List<Stock> lastData = new ArrayList<Stock>();
	/** 列表是否正在滚动 */
	private boolean listScrolling = false;
	
	/**
	 * With null data or tabs this returns early, leaving context, handler and recommendHelper null
	 * and data as the empty default list. Otherwise the caller's list object itself is kept, and
	 * animated refreshes later modify it in place.
	 */
	public RankListAdapter(Context mContext, List<Stock> mData, TabsInRankFromMarket tabs) {
		Logger2.info(TAG, "RankListAdapter()   构造方法");
		if(mData == null || tabs == null)
			return;
		recommendHelper = RecommendManager.getInstance();		
		handler = new Handler();
		this.context = mContext;
		this.data = mData;
		this.tabs = tabs;
		init(tabs);
		Logger2.verbose(TAG, "tnt__ RankListAdapter mData.size = " + this.data.size());
		for (int i = 0; i < this.data.size(); i++) {
			Stock item = this.data.get(i);
			Logger2.verbose(TAG, "tnt__ RankListAdapter mData.uniqkey = " + item.uniq_key + " position = " + i + " up_per = " + item.updown_percent + " up_pr = " + item.updown_price);
		}
	}
	
	/**
	 * Sets an inclusive window of indexes that checkPriceChanged matches against positions in
	 * lastData. Only items sitting inside it at the previous refresh can be flagged to flash; the
	 * defaults are 0 to 9.
	 */
	public void setVisibleRange(int firstVisible, int lastVisible) {
		this.firstVisible = firstVisible;
		this.lastVisible = lastVisible;
		Logger2.info(TAG, "tnt__ group scroll getView__ first = " + firstVisible + "last = " + lastVisible);
	}
	/**
	 * 传递参数listScrolling给adapter，来表示listview的滚动状态
	 * @param listScrolling
	 */
	public void setListScrolling(boolean listScrolling) {
		// While this is true, getView binds every row without a flash, even rows that are flagged.
		this.listScrolling = listScrolling;
	}

	/**
	 * 初始化方法
	 */
	private void init(TabsInRankFromMarket tabs){
		Logger2.info(TAG, "init()");
		// Titles drive both the view lookups in findItemViews and the column order in
		// layoutColumns. Rows inflated before this runs would therefore get no columns.
		if(tabs != null){
			colorMsg = tabs.color;
			if(colorMsg != null){
			   colorKey = colorMsg.key;
			   colorType = colorMsg.type;
			}
			titles = tabs.titles;
		}
	}
	/**
	 * 最新数据刷新列表
	 * 
	 * @param data
	 */
	public void refreshData2(List<Stock> data, boolean isWithAnimation, int refreshType){
		      Logger2.info(TAG, "tnt__ rg__  Adapter refreshData");
		// Null or empty input is ignored entirely: the list is unchanged and no notification is
		// sent.
		if (data == null || data.size() < 1) {
			return;
		}
		      // refreshType only labels the log lines; values outside 0 to 5 log an empty label.
		      String refreshTypeStr = "";
		      if(refreshType == 0){
		    	  refreshTypeStr = "DEFAULT";
		      } else if(refreshType == 1){
		    	  refreshTypeStr = "PULL_REFRESH";
		      } else if(refreshType == 2){
		    	  refreshTypeStr = "LOAD_MORE";
		      } else if(refreshType == 3){
		    	  refreshTypeStr = "SCROLL_REFRESH";
		      } else if(refreshType == 4){
		    	  refreshTypeStr = "GROUP_REFRESH";
		      } else if(refreshType == 5){
		    	  refreshTypeStr = "SORT_REFRESH";
		      }
			  Logger2.info(TAG, "refreshData() ___isWithAnimation = " + isWithAnimation + ", type = "+ refreshTypeStr + "__" + refreshType);
		      for (int i = 0; i < data.size(); i++) {
					Stock item = data.get(i);
					Logger2.verbose(TAG, "tnt__ RankListAdapter data.uniqkey = " + item.uniq_key + " position = " +i + " up_per = " + item.updown_percent + " up_pr = " + item.updown_price + " type = "+refreshTypeStr);
			  }
		// The animated path merges into the current list instead of replacing it; see
		// handleRefreshWithAnim.
		if (isWithAnimation) {
			handleRefreshWithAnim(data);
		} else {
			// The list is replaced by reference, and lastData becomes a deep copy of it. Flag
			// changes on the live Stock objects therefore never touch the price baseline.
			this.data = data;
			Logger2.debug(TAG, "tnt__ group handleRefreshDataWithAnim  __mLastData  赋值了111111111111111111111111");
			try {
				// If serialization fails, lastData keeps its previous snapshot and the failure is
				// only logged.
				lastData = this.deepCopy(this.data);
			} catch (ClassNotFoundException e) {
				Logger2.error(TAG , "error_________________________ClassNotFoundException");
				e.printStackTrace();
			} catch (IOException e) {
				Logger2.error(TAG , "error_________________________IOException");
				e.printStackTrace();
				
				StringWriter errors = new StringWriter(); 
				e.printStackTrace(new PrintWriter(errors, true)); // stores it
				// in errors
				String e1 = errors.toString(); 
				Logger2.verbose(TAG,"======1====" + e1);
			}
		}
		// This runs for every non-empty input, including an animated refresh that returned early
		// for lack of a baseline.
		notifyDataSetChanged();
	}
	
	/** 通过序列化深拷贝列表 */
	public <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
		// Round-trips the list through Java serialization in memory, so the list and every element
		// must be Serializable, or writeObject throws an IOException. The returned list shares no
		// objects with src.
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(byteOut);
		out.writeObject(src);

		ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());	
		ObjectInputStream in = new ObjectInputStream(byteIn);
		@SuppressWarnings("unchecked")
		List<T> dest = (List<T>) in.readObject();
		return dest;
	}
	/**
	 * 在线数据刷新方法
	 * @param data
	 */
	private void handleRefreshWithAnim(List<Stock> data) {
		// Nothing happens while lastData is empty. It stays empty until a non-animated refresh or
		// a completed animated one has taken a snapshot, so the first refreshes after construction
		// must be non-animated for any flashing to occur.
		if (data.size() < 1 || this.data.size() < 1 || lastData.size() < 1) {
			Logger2.info(TAG, "tnt__ group error________________data = " + data.size() + " mData = " + this.data.size() + " mLData = " + lastData.size());
			return;
		}
		Logger2.debug(TAG, "tnt__ group handleRefreshDataWithAnim  __   mData 总数量 " + this.data.size());
		Logger2.debug(TAG, "tnt__ group handleRefreshDataWithAnim  __   data 总数量 " + data.size());
		// Result 1 flags the item to flash and 0 clears the flag; both reset isAnimPlayed. Result
		// -1 (no baseline entry for the key) leaves both flags as the item arrived.
		for (int i = 0; i < data.size(); i++) {
			int checkResult = checkPriceChanged(data.get(i).uniq_key, data.get(i).price);
			if(checkResult == 1){
				data.get(i).needAutoRefresh = true;
				data.get(i).isAnimPlayed = false;
			} else if(checkResult == 0){
				data.get(i).needAutoRefresh = false;
				data.get(i).isAnimPlayed = false;
			}
		}
//		滚动更新 all
		for (int i = 0; i < data.size(); i++) {
			// Matching uses Stock.equals. A match replaces the old element at the same index, so
			// the current list keeps its order and length. Example: current [A, B, C] with
			// incoming [B', D], where B' equals B, becomes [A, B', C]; D is not added.
			if (this.data.contains(data.get(i))) {
				int index = this.data.indexOf(data.get(i));
				this.data.remove(index);
				this.data.add(index, data.get(i));
			}
		}
//		闪烁 need Anim(有变化)
		
		List<Stock> dataNeedToAnim = new ArrayList<Stock>();
		List<Stock> mDataNeedToAnim = new ArrayList<Stock>();
		for (int i = 0; i < data.size(); i++) {
			if(data.get(i).needAutoRefresh && !data.get(i).isAnimPlayed){
				Logger2.debug(TAG, "tnt__ group handleRefreshDataWithAnim  __   data 中需要刷新的位置  = " + i + " _uniqkey = " + data.get(i).uniq_key);
				dataNeedToAnim.add(data.get(i));
			}
		}
		Logger2.debug(TAG, "tnt__ group handleRefreshDataWithAnim  __   data 中需要刷新的数量 " + dataNeedToAnim.size());
		
		for (int i = 0; i < this.data.size(); i++) {
			if(this.data.get(i).needAutoRefresh && !this.data.get(i).isAnimPlayed){
				Logger2.debug(TAG, "tnt__ group handleRefreshDataWithAnim  __   mData 中需要刷新的位置  = " + i + " _uniqkey = " + this.data.get(i).uniq_key);
				mDataNeedToAnim.add(this.data.get(i));
			}
		}
		Logger2.debug(TAG, "tnt__ group handleRefreshDataWithAnim  __   mData 中需要刷新的数量 " + mDataNeedToAnim.size());
		Logger2.debug(TAG, "tnt__ group handleRefreshDataWithAnim  __mLastData  赋值了2222222222222222222222");
		try {
			// The merged list becomes the new baseline, so the next animated refresh compares
			// prices against these values.
			lastData = this.deepCopy(this.data);
		} catch (ClassNotFoundException e) {
			Logger2.error(TAG , "error_________________________ClassNotFoundException");
			e.printStackTrace();
		} catch (IOException e) {
			Logger2.error(TAG , "error_________________________IOException");
			e.printStackTrace();
			
			StringWriter errors = new StringWriter(); 
			e.printStackTrace(new PrintWriter(errors, true)); // stores it
			// in errors
			String e1 = errors.toString(); 
			Logger2.verbose(TAG,"======1====" + e1);
		}
	}
	/**
	 * 价格是否有变化 (0,不变 1 变)
	 * @return
	 */
	private int checkPriceChanged(String uniq_key, float price){
		// Returns -1 with no baseline or an unknown key. It returns 1 when the matching baseline
		// entry has a different price and its index lies in the visible window, otherwise 0.
		// Example: with window 0 to 9, a changed price at baseline index 12 gives 0. The scan does
		// not stop at a match, so with duplicate keys the last one decides.
		int result = -1;
		if(lastData == null || lastData.size() < 1){
			return -1;
		}
		for (int i = 0; i < lastData.size(); i++) {
			if (lastData.get(i).uniq_key.equals(uniq_key)) {
				// The window is tested against the item's index in lastData, meaning its position
				// at the previous refresh. The price test is exact float inequality.
				if (lastData.get(i).price != price && i>= this.firstVisible && i<= this.lastVisible) {
					Logger2.debug(TAG, "tnt__ group handleRefreshDataWithAnim __ checkIsChanged -相同key不同价格 = " + uniq_key + " -position = " + i + " -price = " + price + " -mLastData P = " + lastData.get(i).price );
					result = 1;
				} else {
					result =  0;
				} 
			}
		}
		return result;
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
		ViewHolder holder;
		
		if (convertView == null){
			holder = new ViewHolder();	
			// Column lookup and layout happen only for a freshly inflated row. Recycled rows reuse
			// their arrangement through the tag, so titles changed later do not re-lay-out
			// existing rows.
			convertView = setupItemView(LayoutInflater.from(context).inflate(R.layout.list_item_rank, null), holder, LayoutInflater.from(context).inflate(R.layout.list_item_rank, null));
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		Logger2.debug(TAG, "getView__ isListScrolling = " + listScrolling);
		// A row flashes only if the last animated refresh flagged it and its flash has not
		// finished. A row bound while scrolling keeps its flags, so it can still flash when it is
		// bound again after scrolling stops.
		if(data.get(position).needAutoRefresh && !data.get(position).isAnimPlayed && !listScrolling){
			handleViewDisplay(holder, position, true);
		} else {
			handleViewDisplay(holder, position, false);
		}
		return convertView;
	}
	/**
	 * 初始化方法
	 * @param view
	 * @param holder
	 * @param view2 
	 */
	private View setupItemView(View view, ViewHolder holder, View view2) {
		// Lookup must come before layout, because layoutColumns re-adds the views that the holder
		// fields point to.
		View ret = findItemViews(view, holder, view2);
		layoutColumns(holder);
		return ret;
	}
	/**
	 * 根据标题个数添加布局
	 * @param holder
	 */
	private void layoutColumns(ViewHolder holder) {
		// The container is cleared and then rebuilt: each recognised title adds its view, and
		// every title adds one spacer after it.
		holder.itemContainer.removeAllViews();

		if (!ListUtils.isListEmpty(titles)) {
			for (int i = 0; i < titles.size(); i++) {
				String titileName = titles.get(i);
				Logger2.debug(TAG, "initItemView_find titileName = " + titileName);
				// A null or unrecognised title adds no column view, but the spacer below is still
				// added for it.
				if (titileName != null) {
					switch (titileName) {
					case "名称代码":
						holder.itemContainer.addView(holder.nameCodeLayout);
						break;
					case "最新价":
						holder.itemContainer.addView(holder.tvPrice);
						break;
					case "涨跌幅":
						holder.itemContainer.addView(holder.tvUpDownPercent);
						break;
					case "涨跌额":
						holder.itemContainer.addView(holder.tvUpDownPrice);
						break;
					case "换手率":
						holder.itemContainer.addView(holder.tvTurnover);
						break;
					case "量比":
						holder.itemContainer.addView(holder.tvVolumeRatio);
						break;
					case "财报日期":
						holder.itemContainer.addView(holder.tvFinanceDate);
						break;
					case "上市日期":
						holder.itemContainer.addView(holder.tvListDate);
						break;
					case "停牌日期":
						holder.itemContainer.addView(holder.tvSuspendDate);
						break;
					}
				}
				// Zero width with weight 1, so the spacers share the leftover width equally and
				// spread the columns across the row.
				View view = new View(context);
				view.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
				holder.itemContainer.addView(view);
			}
		} 
		// Drops the trailing spacer after the last column. With no titles the container is empty
		// and nothing is removed.
		int dividerCount = holder.itemContainer.getChildCount() - 1;
		if (dividerCount >= 0) {
			holder.itemContainer.removeViewAt(dividerCount);
		}
		
		Logger2.debug(TAG, "initItemView mRowCount = " + rowCount + ", holder.item.getChildCount() = " + holder.itemContainer.getChildCount());
		// The first child is aligned left. The last child is aligned right only when there are at
		// least three children. Example: two titles give name, spacer, price; index 2 goes right.
		// A single title leaves one child aligned left only.
		for (int i = 0; i < holder.itemContainer.getChildCount(); i++) {
			
			holder.itemContainer.getChildAt(i).setVisibility(View.VISIBLE);
			
			if (i == 0) {
				// 居左
				setItemGravity(holder, i , Gravity.LEFT | Gravity.CENTER_VERTICAL);
			} 
			int lastPosition = holder.itemContainer.getChildCount() - 1;
			if(i == lastPosition && lastPosition > 1){
				// 居右
				setItemGravity(holder, i , Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			}
		}
		holder.itemContainer.getChildAt(0);
		holder.itemContainer.getChildAt(rowCount - 1);
	}
	
	/**
	 * Only LinearLayout and TextView children accept gravity; spacers are plain Views and are left
	 * as they are.
	 */
	private void setItemGravity(ViewHolder holder, int i, int gravity) {
		if(holder.itemContainer.getChildAt(i) instanceof LinearLayout){
		    ((LinearLayout)holder.itemContainer.getChildAt(i)).setGravity(gravity);
		}else if(holder.itemContainer.getChildAt(i) instanceof TextView){
			((TextView)holder.itemContainer.getChildAt(i)).setGravity(gravity);
		}
	}

	/**
	 * Fills only the holder fields for titles that are present; the others stay null, and the
	 * update methods rely on that to skip columns. rowCount counts every title, including null or
	 * unknown ones. With no titles, only the container and the indicator are looked up.
	 */
	private View findItemViews(View view, ViewHolder holder, View view2) {
		holder.itemContainer = (LinearLayout) view.findViewById(R.id.ll_short_item);
		holder.recommendIndicator = (ImageView) view.findViewById(R.id.iv_recommend_indicator);
		
		if (ListUtils.isListEmpty(titles)) {
			return view;
		}
		rowCount = titles.size();
		
		
		for (int i = 0; i < titles.size(); i++) {
			String titileName = titles.get(i);
			Logger2.debug(TAG, "initItemView_find titileName = " + titileName);
			if (titileName == null) {
				continue;
			}
			switch (titileName) {
			case "名称代码":
				holder.nameCodeLayout = (LinearLayout) view.findViewById(R.id.ll_name_and_code);
				holder.tvName = (CFAutoResizeTextViewInRank) holder.nameCodeLayout.findViewById(R.id.tv_name);
				holder.tvCode = (CFAutoResizeTextViewInRank) holder.nameCodeLayout.findViewById(R.id.tv_code);
				break;
			case "最新价":
				holder.tvPrice = (CFAutoResizeTextViewInRank) view.findViewById(R.id.tv_price);
				break;
			case "涨跌幅":
				holder.tvUpDownPercent = (CFAutoResizeTextViewInRank) view.findViewById(R.id.tv_upd_percent);
				break;
			case "涨跌额":
				holder.tvUpDownPrice = (CFAutoResizeTextViewInRank) view.findViewById(R.id.tv_upd_price);
				break;
			case "换手率":
				holder.tvTurnover = (CFAutoResizeTextViewInRank) view.findViewById(R.id.tv_hs);
				break;
			case "量比":
				holder.tvVolumeRatio = (CFAutoResizeTextViewInRank) view.findViewById(R.id.tv_lb);
				break;
			case "财报日期":
				holder.tvFinanceDate = (CFAutoResizeTextViewInRank) view.findViewById(R.id.tv_date_caibao);
				break;
			case "上市日期":
				holder.tvListDate = (CFAutoResizeTextViewInRank) view.findViewById(R.id.tv_date_shangshi);
				break;
			case "停牌日期":
				holder.tvSuspendDate = (CFAutoResizeTextViewInRank) view.findViewById(R.id.tv_date_tingpai);
				break;

			default:
				break;
			}
		}
		return view;
	}
	
	/**
	 * 数据更行
	 * @param holder
	 * @param position
	 */
	private void handleViewDisplay(ViewHolder holder, int position, boolean isWithAnimation) {
		Logger2.verbose(TAG, "tnt__ RankListAdapter  handleViewDisplay withAnim = "  + isWithAnimation);
		// Out-of-range positions leave the row's views untouched.
		if (position >= data.size() || position < 0) {
			Logger2.verbose(TAG, "tnt__ RankListAdapter  handleViewDisplay  position = " + position);
			return;
		}
		if (isWithAnimation) {
			// On the animated path nothing is written until the listener's delayed task runs, so a
			// recycled row shows its previous values for the first 750 ms.
			animateItemBackground(holder, position);
		} else {
			updateItemViews(holder, position);
		}
	}
	/**
	 * 背景闪烁动画, 之后进行数据更新
	 * @param holder
	 * @param position 
	 */
	private void animateItemBackground(ViewHolder holder, int position) {
		Logger2.info(TAG, "tnt__ RankListAdapter  updateItemViewsWithAnim position = " + position);
		// Animates the container's backgroundColor from -0x1 (all ARGB bits set) to 0xffffffcd,
		// with ArgbEvaluator interpolating each channel. The listener swaps the selector drawable
		// back when the animation ends.
		ObjectAnimator objectAnimator = ObjectAnimator.ofObject(holder.itemContainer, "backgroundColor", new ArgbEvaluator(), -0x1, 0xffffffcd);
		objectAnimator.addListener(new RankItemAnimListener(this , holder , position));
        objectAnimator.setDuration(1500);
        objectAnimator.start();
	}
	/**
	 * 获取item上的所有View，并赋值
	 * @param holder
	 * @param position
	 */
	void updateItemViews(final ViewHolder holder, int position) {
		Logger2.verbose(TAG, "updateItemViews  holder = " + holder + ", position = " + position);
		// Serves both immediate binds and the delayed ItemRefreshTask. For the delayed call, the
		// list may have been replaced or shortened during the 750 ms wait, hence the bounds check.
		if (this.data == null || position >= this.data.size() || this.data.get(position) == null || holder == null) {
			return;
		}
		Stock stock = this.data.get(position);
		if (stock == null) {
			return;
		}
		Logger2.verbose(TAG, "updateItemViews stock = " + stock);
		Logger2.debug(TAG, "updateItemViews uniq_key = " + stock.uniq_key + ", name = " + stock.name + ", price = " + stock.price + ", upDpercent = " + stock.updown_percent + ", upDprice = " + stock.updown_price);
		
		// Each updater checks its own holder field, so columns missing from the titles are skipped
		// without errors.
		updateRecommendIndicator(holder, stock);
		updateNameAndCode(holder, stock);
		updatePrice(holder, stock);
		updateUpDownPercent(holder, position, stock);
		updateUpDownPrice(holder, position, stock);
		updateTurnover(holder, stock);
		updateVolumeRatio(holder, stock);
		
		updateSuspendDate(holder, stock);//停牌日期
		updateFinanceDate(holder, stock);//财报日期
		updateListDate(holder, stock);//上市日期
	}
	/**
	 * 刷新 推荐 indicator
	 * @param holder
	 * @param stock
	 */
	private void updateRecommendIndicator(ViewHolder holder, Stock stock) {
		// The indicator is made INVISIBLE rather than GONE, so it keeps its space in the row.
		if (recommendHelper.isRecommend(stock.uniq_key)) {
			holder.recommendIndicator.setVisibility(View.VISIBLE);
		} else {
			holder.recommendIndicator.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * 刷新 名称 代码
	 * @param holder
	 * @param stock
	 */
	private void updateNameAndCode(ViewHolder holder, Stock stock) {
		// Name and code are written only when both are non-null; otherwise a recycled row keeps
		// the text it had before.
		if (holder.nameCodeLayout != null && stock.name != null && stock.code != null) {
			holder.tvName.setText(stock.name);
			holder.tvCode.setText(stock.code);	
		}
	}
	/**
	 * 刷新 现价
	 * @param holder
	 * @param stock
	 */
	private void updatePrice(ViewHolder holder, Stock stock) {
		if (holder.tvPrice != null) {
			// Decimal formatting depends on a type code parsed from prd_type.
			holder.tvPrice.setText(FormatUtils.formatFloatByType(stock.price, FormatUtils.parseTypeCode(stock.prd_type)));		
		}
	}
	/**
	 * 刷新 量比
	 * @param holder
	 * @param stock
	 */
	private void updateVolumeRatio(ViewHolder holder, Stock stock) {
		if (holder.tvVolumeRatio != null) {
			holder.tvVolumeRatio.setText(FormatUtils.formatTwoDecimals(stock.lb));
		}
	}
	/**
	 * 刷新 换手
	 * @param holder
	 * @param stock
	 */
	private void updateTurnover(ViewHolder holder, Stock stock) {
		if (holder.tvTurnover != null) {
			holder.tvTurnover.setText(FormatUtils.formatTwoDecimals(stock.hs) + "%");
		}
	}
	
	/**
	 * 涨跌幅刷新
	 * @param holder
	 * @param position
	 * @param stock
	 */
	private void updateUpDownPercent(ViewHolder holder, int position,
			Stock stock) {
		// The colour follows the sign of the colorKey field, cast to Float, with zero counted as
		// up. The text always shows updown_percent. The cast and unboxing require that field to
		// hold a Float.
		if (holder.tvUpDownPercent != null && colorMsg != null) {
			if ("1".equals(colorType)){
				if((Float)stock.get(colorKey) >= 0){
					holder.tvUpDownPercent.setTextColor(context.getResources().getColor(R.color.up_color));
					holder.tvUpDownPercent.setText(FormatUtils.formatWithSign(stock.updown_percent) + "%");
				}else{
					holder.tvUpDownPercent.setTextColor(context.getResources().getColor(R.color.down_color));
					holder.tvUpDownPercent.setText(FormatUtils.formatWithSign(stock.updown_percent) + "%");
				}
			}else if ("0".equals(colorType)){
				
			}
		}
	}
	/**
	 * 涨跌额刷新
	 * @param holder
	 * @param position
	 * @param stock
	 */
	private void updateUpDownPrice(ViewHolder holder, int position, Stock stock) {
		// Keyed on the same colorKey field as the percent column, so both change columns always
		// share one colour.
		if (holder.tvUpDownPrice != null && colorMsg != null) {
			if ("1".equals(colorType)){
				if((Float)stock.get(colorKey) >= 0){
					holder.tvUpDownPrice.setTextColor(context.getResources().getColor(R.color.up_color));
					holder.tvUpDownPrice.setText(FormatUtils.formatWithSign(stock.updown_price));
				}else{
					holder.tvUpDownPrice.setTextColor(context.getResources().getColor(R.color.down_color));
					holder.tvUpDownPrice.setText(FormatUtils.formatWithSign(stock.updown_price));
				}
			}else if ("0".equals(colorType)){
				
			}
		}
	}
	
	/**
	 * 刷新 上市日期
	 * @param holder
	 * @param stock
	 */
	private void updateListDate(ViewHolder holder, Stock stock) {
		// List, finance and suspend dates are shown exactly as stored on the Stock, without
		// formatting.
		if (holder.tvListDate != null) {
			holder.tvListDate.setText(stock.list_date);
		}
	}
	
	/**
	 * 刷新 财报日期
	 * @param holder
	 * @param stock
	 */
	private void updateFinanceDate(ViewHolder holder, Stock stock) {
		if (holder.tvFinanceDate != null) {
			holder.tvFinanceDate.setText(stock.finance_date);
		}
	}
	
	/**
	 * 刷新 停牌日期
	 * @param holder
	 * @param stock
	 */
	private void updateSuspendDate(ViewHolder holder, Stock stock) {
		if (holder.tvSuspendDate != null) {
			holder.tvSuspendDate.setText(stock.suspend_date);
		}
	}
	
	
}
