/*
 * Fetches the new-stock subject list and lets the user sort it by tapping one of six header
 * columns. setupViews sends a request with op "1", and the reply goes to a SubjectResponseListener
 * built around this fragment. newStockSubjects, adapter and listView are package-private, so
 * same-package listener and comparator classes that receive this fragment can reach them. A header
 * tap either flips the current order, when it repeats the last column, or resets it to ascending.
 * sortSubjects then copies newStockSubjects into displayList, marks that column's indicator, sorts
 * with the matching comparator and gives displayList to the adapter.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.Response.Listener;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.adapter.portfolio.NewStockAdapter;
import com.selnotix.cwealth.bean.portfolio.NewStockSubject;
import com.selnotix.cwealth.bean.portfolio.NewStockSubjectRaw;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.fragment.BaseFragment;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.CFHoriScrollView;
import com.selnotix.cwealth.widget.NewStockListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新股专题页面
 */
public class NewStockListFragment extends BaseFragment implements View.OnClickListener {
	static final String TAG = NewStockListFragment.class.getSimpleName();

	// 根视图
	private View rootView;
	// 滑动触摸事件监听器
	private ListTouchListener scrollTouchListener;
	// 上一次标题视图id
	private int lastTitleViewId;
	// 列表头
	RelativeLayout headLayout;
	// 列表头 横向滑动视图
	CFHoriScrollView headScrollView;
	// 新股名称布局
	private LinearLayout nameLayout;
	// 申购日期布局 
	private RelativeLayout dateLayout;
	// 参考价布局
	private RelativeLayout priceLayout;
	// 每签约购布局
	private RelativeLayout perchaseLayout;
	// 中签约缴布局
	private RelativeLayout volumeOnlineLayout;
	// 上市总量布局
	private RelativeLayout volumeLayout;
	// 新股名称排序标记
	private ImageView nameIndicator;
	// 申购日期排序标记
	private ImageView dateIndicator;
	// 参考价排序标记
	private ImageView priceIndicator;
	// 每签约购排序标记
	private ImageView perchaseIndicator;
	// 中签约缴排序标记
	private ImageView onlineIndicator;
	// 上市总量排序标记
	private ImageView volumeIndicator;
	// 指示视图列表
	private List<ImageView> indicatorViews = new ArrayList<ImageView>();


	// 列表适配器
	NewStockAdapter adapter;
	// 新股立项数据列表
	List<NewStockSubject> newStockSubjects = new ArrayList<NewStockSubject>();
	// 用于显示在列表上的数据列表
	private List<NewStockSubject> displayList = new ArrayList<NewStockSubject>();
	// 新股列表
	NewStockListView listView;

	// 排序方式 降序 : DESC,  升序 : ASC, 默认升序
	Order order = Order.ASC;

	/**
	 * Only the request starts here. This class never assigns adapter, so sortSubjects depends on
	 * it being set from outside before any header tap.
	 */
	@Override
	protected void setupViews() {
		// 请求指定url的表格数据
		requestNewStockData();
	}

	@Override
	@SuppressLint({ "ClickableViewAccessibility", "InflateParams" })
	protected View createView(LayoutInflater inflater) {
		// Inflated with a null parent, so the layout root's layout_* attributes are not applied.
		// The header and the list later share the single scrollTouchListener instance.
		rootView = inflater.inflate(R.layout.activity_new_stock_subject, null);
		// 滑动触摸事件监听器
		scrollTouchListener = new ListTouchListener(this);

		// 列表头部
		headLayout = (RelativeLayout) rootView.findViewById(R.id.head);
		// 添加获取焦点的能力
		headLayout.setFocusable(true);
		// 添加可以点击的能力
		headLayout.setClickable(true);
		// 竖直方向捕获滑动事件
		headLayout.setOnTouchListener(scrollTouchListener);
		// 初始化列表头部视图
		headScrollView = (CFHoriScrollView) headLayout.findViewById(R.id.hs_view);

		// 初始化新股名称布局 
		nameLayout = (LinearLayout) headLayout.findViewById(R.id.ll_name);
		// Each of the six column layouts sends clicks to onClick, which matches these ids to an
		// OrderType.
		nameLayout.setOnClickListener(this);
		// 初始化申购日期布局
		dateLayout = (RelativeLayout) headLayout.findViewById(R.id.rl_date);
		dateLayout.setOnClickListener(this);
		// 初始化参考价布局
		priceLayout = (RelativeLayout) headLayout.findViewById(R.id.rl_price);
		priceLayout.setOnClickListener(this);
		// 初始化每签约购布局
		perchaseLayout = (RelativeLayout) headLayout.findViewById(R.id.rl_perchase);
		perchaseLayout.setOnClickListener(this);
		// 初始化中签约缴布局
		volumeOnlineLayout = (RelativeLayout) headLayout.findViewById(R.id.rl_volume_online);
		volumeOnlineLayout.setOnClickListener(this);
		// 初始化上市总量布局
		volumeLayout = (RelativeLayout) headLayout.findViewById(R.id.rl_volume);
		volumeLayout.setOnClickListener(this);

		// 初始化新股名称排序标记
		nameIndicator = (ImageView) headLayout.findViewById(R.id.iv_name_indicator);
		// 初始化申购日期排序标记
		dateIndicator = (ImageView) headLayout.findViewById(R.id.iv_date_indicator);
		// 初始化参考价排序标记
		priceIndicator = (ImageView) headLayout.findViewById(R.id.iv_price_indicator);
		// 初始化每签约购排序标记
		perchaseIndicator = (ImageView) headLayout.findViewById(R.id.iv_limit_indicator);
		// 初始化中签约缴排序标记
		onlineIndicator = (ImageView) headLayout.findViewById(R.id.iv_online_indicator);
		// 初始化上市总量排序标记
		volumeIndicator = (ImageView) headLayout.findViewById(R.id.iv_total_indicator);

		// 添加指示视图
		indicatorViews.add(nameIndicator);
		// All six indicators are collected so updateIndicators can reset every one to the default
		// icon before marking the sorted column.
		indicatorViews.add(dateIndicator);
		indicatorViews.add(priceIndicator);
		indicatorViews.add(perchaseIndicator);
		indicatorViews.add(onlineIndicator);
		indicatorViews.add(volumeIndicator);

		// 新股列表
		listView = (NewStockListView) rootView.findViewById(R.id.lv_stock_list);
		// 触摸事件监听器
		listView.setOnTouchListener(scrollTouchListener);
		// 滑动监听器
		listView.setOnScrollListener(new ListScrollListener(this));

		// 默认最后的视图Id为申购日期
		lastTitleViewId = R.id.rl_date;

		// lastTitleViewId starts at the date column and order starts at ASC. So the first tap on
		// the date header flips the order to DESC, while the first tap on any other header sorts
		// ascending.
		return rootView;
	}

	/**
	 * 
	 * @name        requestNewStockData
	 * @return      void
	 * @describle   请求新股原始json数据
	 */
	private void requestNewStockData() {
		// The only parameter is the interface number "1".
		Map<String, String> params = new HashMap<String, String>();

		// 接口编号
		params.put("op", "1");

		// 请求Url字符串
		String requestUrl = CommonUtils.buildUrlWithParams("http://api.newstock.example/new_stock.json.php", params);
		Logger2.info(TAG, "requestNewStockData::url = " + requestUrl);
		GsonRequest<NewStockSubjectRaw> gsonRequest = new GsonRequest<NewStockSubjectRaw>(
				requestUrl, NewStockSubjectRaw.class, getResponseListener(), createErrorListener());
		// The reply is parsed into NewStockSubjectRaw. Failures go to the error listener that
		// BaseFragment provides.
		executeRequest(gsonRequest);
	}

	/**
	 * 
	 * @name        getResponseListener
	 * @return      Listener<NewStockSubjectRaw>
	 * @describle   获取相应监听器
	 */
	private Listener<NewStockSubjectRaw> getResponseListener() {
		// A new listener holding this fragment is created for every request.
		return new SubjectResponseListener(this);
	}

	/**
	 * 
	 * @name        sortSubjects
	 * @param       orderType
	 *                 排序列类型
	 * @param       order
	 *                 排序方式
	 * @return      void
	 * @describle   在通过标题按钮来排序选项
	 */
	final void sortSubjects(OrderType orderType, Order order) {
		// 清空排序列表
		displayList.clear();
		// 将标的新股信息列表添加到排序列表
		displayList.addAll(newStockSubjects);
		// 更新指示控件的状态
		updateIndicators(orderType, order);
		// 根据不同的列类型来选择对应的排序方式
		switch (orderType) {
		// displayList is refilled from newStockSubjects on every call, so each sort starts from
		// the source order and the source list itself is never reordered. Collections.sort is
		// stable, so rows that compare equal keep their source order.
		case Name:
			// 如果是降序
			if (order == Order.DESC) {
				// Each column has a separate descending and ascending comparator class, each built
				// with this fragment. The sorting rules live in those classes.
				Collections.sort(displayList, new NameDescComparator(this));
			} else {
				Collections.sort(displayList, new NameAscComparator(this));
			}
			// 将排序列表传递给适配器展示
			adapter.setData(displayList);
			break;
		case Date:
			// 如果是降序
			if (order == Order.DESC) {
				Collections.sort(displayList, new DateDescComparator(this));
			} else {
				Collections.sort(displayList, new DateAscComparator(this));
			}
			// 将排序列表传递给适配器展示
			adapter.setData(displayList);
			break;
		case Price:
			Logger2.info(TAG, "doSort::Price case::order = " + order);
			// 如果是降序
			if (order == Order.DESC) {
				Collections.sort(displayList, new PriceDescComparator(this));
			} else {
				Collections.sort(displayList, new PriceAscComparator(this));
			}
			// 将排序列表传递给适配器展示
			adapter.setData(displayList);
			break;
		case Perchase:
			// 如果是降序
			if (order == Order.DESC) {
				Collections.sort(displayList, new PerchaseDescComparator(this));
			} else {
				Collections.sort(displayList, new PerchaseAscComparator(this));
			}
			// 将排序列表传递给适配器展示
			adapter.setData(displayList);
			break;
		case Online:
			// 如果是降序
			if (order == Order.DESC) {
				Collections.sort(displayList, new OnlineDescComparator(this));
			} else {
				Collections.sort(displayList, new OnlineAscComparator(this));
			}
			// 将排序列表传递给适配器展示
			adapter.setData(displayList);
			break;
		case Volume:
			// 如果是降序
			if (order == Order.DESC) {
				Collections.sort(displayList, new VolumeDescComparator(this));
			} else {
				Collections.sort(displayList, new VolumeAscComparator(this));
			}
			// 将排序列表传递给适配器展示
			adapter.setData(displayList);
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * @name        updateIndicators
	 * @param       orderType 
	 *                 排序列类型
	 * @param       order 
	 *                 排序方式 ( 升序：Order.ASC  ,降序：Order.DESC)
	 * @return      void
	 * @describle   将标题标记更新为指定列的升序或者降序排列的状态
	 */
	private void updateIndicators(OrderType orderType, Order order) {
		// 将所有的标记标题按钮设置为默认排序状态
		for (ImageView indicatorView : indicatorViews) {
			// Every indicator is reset first, so after any sort exactly one column shows an arrow
			// and the rest show the default icon.
			indicatorView.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_the_default_720));
		}
		// ASC shows the up arrow and DESC the down arrow on the chosen column only.
		switch (orderType) {
		case Name:
			// 升序
			if (order == Order.ASC) {
				nameIndicator.setImageDrawable(getResources().getDrawable(
						R.drawable.icon_sorting_up_720));
			} else {
				nameIndicator.setImageDrawable(getResources().getDrawable(
						R.drawable.icon_sorting_down_720));
			}
			break;
		case Date:
			// 升序
			if (order == Order.ASC) {
				dateIndicator.setImageDrawable(getResources().getDrawable(
						R.drawable.icon_sorting_up_720));
			} else {
				dateIndicator.setImageDrawable(getResources().getDrawable(
						R.drawable.icon_sorting_down_720));
			}
			break;
		case Price:
			// 升序
			if (order == Order.ASC) {
				priceIndicator.setImageDrawable(getResources().getDrawable(
						R.drawable.icon_sorting_up_720));
			} else { 
				priceIndicator.setImageDrawable(getResources().getDrawable(
						R.drawable.icon_sorting_down_720));
			}
			break;
		case Perchase:
			// 升序
			if (order == Order.ASC) {
				perchaseIndicator.setImageDrawable(getResources().getDrawable(
						R.drawable.icon_sorting_up_720));
			} else {
				perchaseIndicator.setImageDrawable(getResources().getDrawable(
						R.drawable.icon_sorting_down_720));
			}
			break;
		case Online:
			// 升序
			if (order == Order.ASC) {
				onlineIndicator.setImageDrawable(getResources().getDrawable(
						R.drawable.icon_sorting_up_720));
			} else {
				onlineIndicator.setImageDrawable(getResources().getDrawable(
						R.drawable.icon_sorting_down_720));
			}
			break;
		case Volume:
			// 升序
			if (order == Order.ASC) {
				volumeIndicator.setImageDrawable(getResources().getDrawable(
						R.drawable.icon_sorting_up_720));
			} else {
				volumeIndicator.setImageDrawable(getResources().getDrawable(
						R.drawable.icon_sorting_down_720));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		// 在isRepeatClick方法内会判断是否快速连续点击,如果是则为true
		if (CommonUtils.isRepeatClick(view)) {
			return;
		}
		// For every header the rule is the same: repeating the last column toggles order, and a
		// new column resets it to ASC. For example, price, price, price gives ASC, DESC, ASC; a
		// following tap on name gives ASC, whatever the price order was.
		switch (view.getId()) {
		// 新股名称列
		case R.id.ll_name:
			Logger2.info(TAG, "onClick::R.id.ll_name");
			// 如果当前点击的视图与标题视图相同，则颠倒排序方式。
			if (lastTitleViewId == R.id.ll_name) {
				// toggleOrder writes this.order, so the sortSubjects call below sees the flipped
				// value.
				toggleOrder(order);
			} else {
				order = Order.ASC;
			}
			sortSubjects(OrderType.Name, order);
			break;
			// 申购日期列
		case R.id.rl_date:
			Logger2.info(TAG, "onClick::R.id.ll_date mLastTitleViewId = " + lastTitleViewId);
			// 如果当前点击的视图与标题视图相同，则颠倒排序方式。
			if (lastTitleViewId == R.id.rl_date) {
				toggleOrder(order);
			} else {
				order = Order.ASC;
			}
			sortSubjects(OrderType.Date, order);
			break;
			// 参考价列
		case R.id.rl_price:
			// 如果当前点击的视图与标题视图相同，则颠倒排序方式。
			if (lastTitleViewId == R.id.rl_price) {
				toggleOrder(order);
				Logger2.info(TAG, "------re-click rl_price::mOrder = " + order);
			} else {
				order = Order.ASC;
				Logger2.info(TAG, "------new-click rl_price::mOrder = " + order);
			}
			sortSubjects(OrderType.Price, order);
			break;
			// 每手约购列
		case R.id.rl_perchase:
			// 如果当前点击的视图与标题视图相同，则颠倒排序方式。
			if (lastTitleViewId == R.id.rl_perchase) {
				toggleOrder(order);
			} else {
				order = Order.ASC;
			}
			sortSubjects(OrderType.Perchase, order);
			break;
			// 中签约缴
		case R.id.rl_volume_online:
			// 如果当前点击的视图与标题视图相同，则颠倒排序方式。
			if (lastTitleViewId == R.id.rl_volume_online) {
				toggleOrder(order);
			} else {
				order = Order.ASC;
			}
			sortSubjects(OrderType.Online, order);
			break;
			// 上市总量
		case R.id.rl_volume:
			// 如果当前点击的视图与标题视图相同，则颠倒排序方式。
			if (lastTitleViewId == R.id.rl_volume) {
				toggleOrder(order);
			} else {
				order = Order.ASC;
			}
			sortSubjects(OrderType.Volume, order);
			break;
		default:
			break;
		}
		// lastTitleViewId is updated after the sort, for any id except right_btn and left_btn.
		// Those two ids have no case above, so such clicks neither sort nor change which column
		// counts as last. Repeated taps return earlier and change nothing.
		if (view.getId() != R.id.right_btn && view.getId() != R.id.left_btn) {
			lastTitleViewId = view.getId();
		}
	}

	/**
	 * 
	 * @name        toggleOrder
	 * @param       order 
	 *                 当前排序方式
	 * @return      void
	 * @describle   颠倒排序方式 降序 : DESC,  升序 : ASC  
	 */
	private void toggleOrder(Order order) {
		// 设置升序或降序
		if (order == Order.ASC) {
			// The parameter shadows the field: the current value is read from the argument and the
			// new one is written to this.order.
			this.order = Order.DESC;
		} else {
			this.order = Order.ASC;
		}
	}
}
