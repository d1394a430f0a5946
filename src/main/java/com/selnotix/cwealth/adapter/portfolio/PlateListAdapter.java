/*
 * Shows plate quote rows and, on automatic refreshes, applies new quotes in three staggered
 * batches while highlighting rows whose price moved. The first update, or any update with
 * auto-refresh off, replaces the list and redraws at once. Later auto-refresh updates split the
 * rows into three groups: group one is applied immediately, and RefreshHandler applies the other
 * two on delayed messages. Each redraw compares rows with a snapshot from the previous redraw, and
 * getView animates the rows that get flagged.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.PlateListItem;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class PlateListAdapter extends BaseAdapter {
	protected static final String TAG = PlateListAdapter.class.getSimpleName();

	List<PlateListItem> data;
	/**
	 * Rows as of the last redraw, used to spot price changes.
	 */
	private List<PlateListItem> lastData;
	private List<PlateListItem> groupOne;
	List<PlateListItem> groupTwo;
	List<PlateListItem> groupThree;
	Context context;
	private RefreshHandler handler;
	private boolean isAutoRefresh;

	private boolean isFirstTimeToFetch = true;

	/**
	 * Last position passed to getView, taken as the bottom edge of the visible rows.
	 */
	private int position;

	public PlateListAdapter(Context context, List<PlateListItem> datas) {
		this.context = context;
		this.data = datas;
		handler = new RefreshHandler(this);
	}

	public void updateData(List<PlateListItem> datas, boolean isAutoRefresh) {
		this.isAutoRefresh = isAutoRefresh;
		// Staggered updates need rows from an earlier fetch to split, so they begin with the
		// second call.
		if (!isFirstTimeToFetch&&isAutoRefresh) {
			
			groupByIndex(datas);
		} else {
			// 第一次获取行情数据之后要刷新UI
			this.data = datas;
			doRefresh();
			isFirstTimeToFetch = false;
		}
	}

	/**
	 * Swaps each group item into data at the index of its equal row, which keeps row order; items
	 * with no equal row are dropped.
	 */
	void updatePlateList(List<PlateListItem> group, int num) {
		for (int i = 0; i < group.size(); i++) {
			if (data.contains(group.get(i))) {
				int index = data.indexOf(group.get(i));

				Logger2.debug(TAG, "updatePlateList::" + "mData[" + index + "].price = " + data.get(index).price + " mData[" + index + "].name = " + data.get(index).name + " mLastData[" + index
						+ "].price = " + lastData.get(index).price + " mLastData[" + index + "].name = " + lastData.get(index).name + "group.price = " + group.get(i).price + " group.name = "
						+ group.get(i).name);

				data.remove(index);
				data.add(index, group.get(i));
				Logger2.debug(TAG, "updatePlateList::" + "mData[" + index + "].price = " + data.get(index).price + " mData[" + index + "].name = " + data.get(index).name);

				Logger2.debug(TAG, "updatePlateList::groupId = " + num + " index = " + data.indexOf(group.get(i)));
			}
		}
		// Rows of the other groups still hold their snapshot items, so only this group's rows can
		// be flagged as changed.
		doRefresh();

		// groups are updated one after another, 5 seconds apart
		if (num == 1) {
			Message message = new Message();
			message.what = 2;
			// Handling message 2 runs group two with num 2, which queues group three; num 3 ends
			// the chain.
			handler.sendMessageDelayed(message, 5000);
		} else if (num == 2) {
			Message message1 = new Message();
			message1.what = 3;
			handler.sendMessageDelayed(message1, 5000);
		}
	}

	private void doRefresh() {
		Logger2.debug(TAG, "doRefresh::mIsAutoRefresh = " + isAutoRefresh);
		// Flags must be set before notifyDataSetChanged, since getView reads them.
		if (isAutoRefresh) {
			handleAutoUpdate();
		}
		notifyDataSetChanged();

		lastData = null;
		// Taken only after the comparison. It shares item objects with data, and because
		// updatePlateList replaces items instead of editing them, the old prices stay here.
		lastData = new ArrayList<PlateListItem>();
		lastData.clear();
		lastData.addAll(data);
	}

	private void groupByIndex(List<PlateListItem> untreatedData) {
		initGroups();

		for (int i = 0; i < data.size(); i++) {
			// Rows are dealt out by index. With five rows, rows 1 and 4 go to group one, row 2
			// goes to group two, and rows 0 and 3 go to group three. A row with no equal in the
			// new list gives index -1, and get throws.
			if (i % 3 == 1) {
				int indexOfData = untreatedData.indexOf(data.get(i));
				groupOne.add(untreatedData.get(indexOfData));
			} else if (i % 3 == 2) {
				int indexOfData = untreatedData.indexOf(data.get(i));
				groupTwo.add(untreatedData.get(indexOfData));
			} else {
				int indexOfData = untreatedData.indexOf(data.get(i));
				groupThree.add(untreatedData.get(indexOfData));
			}
		}

		updatePlateList(groupOne, 1);
	}

	private void initGroups() {
		groupOne = new ArrayList<PlateListItem>();
		groupTwo = new ArrayList<PlateListItem>();
		groupThree = new ArrayList<PlateListItem>();
		groupOne.clear();
		groupTwo.clear();
		groupThree.clear();
	}

	private void handleAutoUpdate() {
		// With no snapshot yet, as on the first fetch, nothing is flagged.
		if (lastData == null || lastData.size() < 1)
			return;

		for (int i = 0; i < lastData.size(); i++) {
			UpdateParam param = findChangedItem(lastData.get(i).uniq_key, lastData.get(i).price);

			Logger2.debug(TAG, "handleAutoUpdate::mData[" + i + "].price = " + data.get(i).price + " mData[" + i + "].name = " + data.get(i).name);
			Logger2.debug(TAG, "handleAutoUpdate::mLastData[" + i + "].price = " + lastData.get(i).price + " mLastData[" + i + "].name = " + lastData.get(i).name);
			Logger2.debug(TAG, "handleAutoUpdate::param.isChanged = " + param.changed + " param.position = " + param.position);

			if (param != null) {
				if (param.changed) {
					// Example: after getView for position 25, changed rows 15 through 25 are
					// flagged.
					if (param.position >= position - 10 && param.position <= position) {
						// 只有可见的位置才刷新
						Logger2.debug(TAG, "handleAutoUpdate::param.position = " + param.position);
						data.get(param.position).needAutoRefresh = true;
						data.get(param.position).isAnimPlayed = false;
					}
				}
			}
		}
	}

	/**
	 * Returns the first row with this uniq_key, with changed set when its price differs from
	 * lastPrice by exact float comparison, or null when no row has the key.
	 */
	private UpdateParam findChangedItem(String uniqKey, float lastPrice) {
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).uniq_key.equals(uniqKey)) {
				if (data.get(i).price == lastPrice) {
					UpdateParam unChanged = new UpdateParam();
					unChanged.position = i;
					unChanged.changed = false;
					return unChanged;
				} else {
					UpdateParam changed = new UpdateParam();
					changed.position = i;
					changed.changed = true;
					return changed;
				}
			}
		}
		return null;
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (data == null)
			return null;
		Logger2.debug(TAG, "getView::position = " + position);
		this.position = position;
		PlateViewHolder holder = null;

		if (convertView == null) {
			holder = new PlateViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_industry_details, null);

			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
			holder.ratioView = (TextView) convertView.findViewById(R.id.tv_ratio);
			holder.amountView = (TextView) convertView.findViewById(R.id.tv_amount);
			holder.rowContainer = (LinearLayout) convertView.findViewById(R.id.ll_short_item);

			convertView.setTag(holder);
		} else {
			holder = (PlateViewHolder) convertView.getTag();
		}

		// Animates only while auto-refresh is on, the row is flagged and its animation has not
		// finished.
		if (!isAutoRefresh || !data.get(position).needAutoRefresh || data.get(position).isAnimPlayed) {
			bindRow(holder, position, false);
		} else {
			playHighlightAnimation(holder, position);
		}

		return convertView;
	}

	final void bindRow(PlateViewHolder holder, int position, boolean delayValues) {
		// An empty name leaves whatever text the reused view already shows.
		if (!TextUtils.isEmpty(data.get(position).name)) {
			holder.nameView.setText(data.get(position).name);
		}

		if (delayValues) {
			// The runnable reads data by position when it fires.
			handler.postDelayed(new RefreshRunnable(this, holder, position), 750);
		} else {
			bindValues(holder, position);
		}
	}

	void bindValues(PlateViewHolder holder, int position) {

		String price = "";
		// A formatting failure leaves the price empty instead of failing the bind.
		try {
			price = FormatUtils.formatTwoDecimals(data.get(position).price);
		} catch (Exception e) {
		}
		holder.priceView.setText(price);

		// A change of exactly zero counts as up.
		if (data.get(position).updown_price >= 0) {
			holder.ratioView.setTextColor(context.getResources().getColor(R.color.up_color));
			holder.ratioView.setText(FormatUtils.formatWithSign(data.get(position).updown_percent) + "%");
			holder.amountView.setTextColor(context.getResources().getColor(R.color.up_color));
			holder.amountView.setText(FormatUtils.formatWithSign(data.get(position).updown_price));
		} else {
			holder.ratioView.setTextColor(context.getResources().getColor(R.color.down_color));
			holder.ratioView.setText(FormatUtils.formatWithSign(data.get(position).updown_percent) + "%");
			holder.amountView.setTextColor(context.getResources().getColor(R.color.down_color));
			holder.amountView.setText(FormatUtils.formatWithSign(data.get(position).updown_price));
		}

	}

	private void playHighlightAnimation(PlateViewHolder holder, int position) {
		Logger2.debug(TAG, "autoRefreshAmination::postion = " + position);
		// Animates the row background from opaque white to the second ARGB color over 1500 ms.
		ObjectAnimator highlightAnimator = ObjectAnimator.ofObject(holder.rowContainer, "backgroundColor", new ArgbEvaluator(), 0xffffffff, 0xffffffcd);
		highlightAnimator.addListener(new AutoRefreshAnimListener(this, holder, position));
		highlightAnimator.setDuration(1500);
		highlightAnimator.start();
	}
}
