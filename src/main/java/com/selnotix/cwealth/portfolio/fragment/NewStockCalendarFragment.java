/*
 * Shows the new-stock calendar stored in user settings as an expandable list. createView binds the
 * list, and setupViews then loads the strategies from UserSettingsManager and checks the first
 * entry's expire_date. If the data is missing or expired, the list is emptied and the empty list
 * is written back to the settings, before the list goes to the adapter. Every group is expanded.
 * When the data is still current, the group whose date equals today's yyyy-MM-dd text is selected.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.adapter.portfolio.NewStockCalendarAdapter;
import com.selnotix.cwealth.bean.portfolio.NewStockListForCalendar;
import com.selnotix.cwealth.bean.portfolio.NewStockStrategyForCalendar;
import com.selnotix.cwealth.data.UserSettingsManager;
import com.selnotix.cwealth.fragment.BaseFragment;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 新股桌面日历
 */
public class NewStockCalendarFragment extends BaseFragment {
	private static final String TAG = NewStockCalendarFragment.class.getSimpleName();

	private View rootView;
	private ExpandableListView expandableListView;
	private NewStockCalendarAdapter adapter;
	private List<NewStockStrategyForCalendar> strategyList;
	// 标识日历数据已过期
	private boolean expired;

	/**
	 * 
	 * @name        judgeCalendarDateIsExpired2
	 * @return      boolean
	 * @describle   判断日历数据是否已过期
	 */
	@SuppressLint("SimpleDateFormat")
	private boolean judgeCalendarDateIsExpired2() {
		Logger2.info(TAG, "judgeCalendarDateIsExpired()");
		// An empty list counts as expired, because there is no expire_date to read.
		if (strategyList.size() == 0) {
			return true;
		}
		// 拿到失效日期的字符串
		String expireLimitDate = strategyList.get(0).expire_date;
		// 定义指定日期格式
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// 默认空
		Date date = null;
		// Only the first entry's expire_date decides. A null value, or text not in yyyy-MM-dd
		// form, leaves date null and so counts as expired.
		try {
			// 使用该时间格式转换字符串为时间
			if (expireLimitDate != null) {
				date = dateFormat.parse(expireLimitDate);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// 当前时间还早于失效时期,为没有过期
		if (date != null && new Date().before(date)) {
			// Parsing gives the start of expire_date in the default time zone, so the data is
			// treated as expired from the moment that day begins.
			return false;
		} else {
			// 清空所有数据
			strategyList.clear();
			// 同步更新基础信息数据
			UserSettingsManager.getInstance().setNewStockStrategies(strategyList);
			// The list is cleared in place and the emptied list is passed to
			// setNewStockStrategies. The same instance is then given to the adapter in setupViews.
			return true;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	protected View createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.activity_new_stock_calendar, null);
		expandableListView = (ExpandableListView) rootView.findViewById(R.id.exlv);
		return rootView;
	}

	@Override
	protected void setupViews() {
		Logger2.info(TAG, "initData()");
		// 得到存储在用户设置里面的新股收益日历数据
		strategyList = UserSettingsManager.getInstance().getNewStockStrategies();
		Logger2.info(TAG, "11111" + strategyList.toString());
		// 判断日历数据是否已过期
		expired = judgeCalendarDateIsExpired2();
		Logger2.info(TAG, "22222" + strategyList.toString());
		// 设置适配器
		adapter = new NewStockCalendarAdapter(appContext, strategyList);
		expandableListView.setAdapter(adapter);

		//展开所有的分组
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			// Every group starts expanded, so all children are visible without tapping.
			expandableListView.expandGroup(i);
		}
		//隐藏指示器
		expandableListView.setGroupIndicator(null);
		//分组点击监听
		expandableListView.setOnGroupClickListener(new CalendarGroupClickListener(this));

		// 获取当前日期字符串
		String date = CommonUtils.formatCurrentTime("yyyy-MM-dd");
		Logger2.debug(TAG, "currentSimpleDate = __" + date);
		// 根据数据过期标识判断是否跳转到当前日期位置
		judgeToScrollTheExpiredData2(date);
	}

	/**
	 * 
	 * @name        judgeToScrollTheExpiredData2
	 * @param       date
	 *                 当前日期
	 * @return      void
	 * @describle   根据数据过期标识判断是否跳转到当前日期位置
	 */
	private void judgeToScrollTheExpiredData2(String date) {
		Logger2.info(TAG, "judgeToScrollTheExpiredData()");
		// 如果是过期的
		if (expired) {
			Logger2.debug(TAG, "过期");
		} else {
			Logger2.debug(TAG, "  NO  过期");
			// When not expired, strategyList has at least one entry, and its extra_data is indexed
			// by group position, so it needs at least getGroupCount entries. The loop does not
			// stop at a match: if several dates equal today, the last one is selected, and with no
			// match the selection is left unchanged.
			List<NewStockListForCalendar> listForCalendar = strategyList.get(0).extra_data;
			for (int i = 0;i < adapter.getGroupCount();i++ ) {
				Logger2.debug(TAG, "i = " + i);
				if (date.equals(listForCalendar.get(i).date)) {
					Logger2.debug(TAG, "i = " + i);
					expandableListView.setSelectedGroup(i);					
				}
			}
		}
	}
}
