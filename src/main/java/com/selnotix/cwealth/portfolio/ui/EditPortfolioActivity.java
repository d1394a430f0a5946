/*
 * Lets the user edit the saved stock watch list. Rows can be reordered by dragging, removed, moved
 * to the top or opened, and the add button leads to stock search. The drag list and its drop and
 * remove listeners are wired up once in onCreate. Each onResume builds a new adapter and reloads
 * the items from UserSettingsManager, so changes made on the search screen show up on return.
 * stockItems is the one list shared with the adapter, and refreshList refills it in place.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.adapter.portfolio.StockStareAdapter;
import com.selnotix.cwealth.bean.portfolio.StockStareItem;
import com.selnotix.cwealth.data.UserSettingsManager;
import com.selnotix.cwealth.ui.BaseActivity;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

public class EditPortfolioActivity extends BaseActivity implements View.OnClickListener {
	final static String logTag = EditPortfolioActivity.class.getSimpleName();
	private View rootView;
	private LinearLayout emptyView;//  无数据时的empty页面
	private LinearLayout headerView;// list的header

	DragSortListView dragListView;
	/**
	 * This same list instance is given to the adapter and is cleared and refilled on every
	 * refresh.
	 */
	List<StockStareItem> stockItems = new ArrayList<StockStareItem>();
	StockStareAdapter portfolioAdapter;

	/**
	 * Both listeners are built while the activity object is being constructed, and each gets this
	 * activity as its owner.
	 */
	private DragSortListView.DropListener dropListener= new EditPortfolioDropListener(this);
	private DragSortListView.RemoveListener removeListener = new EditPortfolioRemoveListener(this);
	
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initTitleBar();
		rootView = getLayoutInflater().inflate(R.layout.activity_edit_portfolio, null);
		rootLayout.addView(rootView);
		emptyView = (LinearLayout) rootView.findViewById(R.id.ll_no_content);
		headerView = (LinearLayout) rootView.findViewById(R.id.list_header);
		// Looked up on the activity rather than rootView. This works because rootView is already
		// attached to rootLayout.
		dragListView = (DragSortListView) findViewById(R.id.dslvList);
		dragListView.setDropListener(dropListener);
		dragListView.setRemoveListener(removeListener);
		dragListView.setDragEnabled(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger2.debug(logTag, "tnt__lifeCycle onResume()");
		// initAdapter must run before refreshList, so portfolioAdapter is not null when setItems
		// is called.
		initAdapter();
		refreshList();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger2.debug(logTag, "tnt__lifeCycle onPause()");
	}
	
	/**
	 * Copies the stored items in reverse order, so the last stored stock appears first. For
	 * example, stored [A, B, C] is shown as [C, B, A]. When the store is empty, only the empty
	 * state is shown and the adapter is not given the cleared list.
	 */
	final void refreshList() {// 刷新整个list时会用到
		Logger2.debug(logTag, "refresh()___");
		List<StockStareItem> items = UserSettingsManager.getInstance().getStockStareItems();
		stockItems.clear();
		for (int i = items.size() - 1; i >= 0; i--) {
			stockItems.add(items.get(i));
		}
		if (stockItems.size() < 1) {//数据为空
			showEmptyState();
		} else {
			showListState();
			if (portfolioAdapter != null) {
				Logger2.debug(logTag, "refresh()___mData=____" + stockItems);
				portfolioAdapter.setItems(stockItems);
			}
		}
	}
	
	private void initAdapter() {
		// Building a new adapter on each resume also registers fresh top, delete, click and scroll
		// listeners.
		portfolioAdapter = new StockStareAdapter(this, stockItems);
		portfolioAdapter.setTopListener(new EditPortfolioMoveToTopListener(this));
		portfolioAdapter.setDeleteListener(new EditPortfolioOpenMenuListener(this));
		dragListView.setOnItemClickListener(new EditPortfolioItemClickListener(this));// 列表的item点击事件
		dragListView.setOnScrollListener(new EditPortfolioScrollListener(this));
		dragListView.setAdapter(portfolioAdapter);
	}

	/**
	 * The column header is hidden together with the list, so only the empty page is visible.
	 */
	private void showEmptyState() {// 无数据时的显示方式
		dragListView.setVisibility(View.GONE);
		headerView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}

	private void showListState() {// 有数据时的显示方式
		dragListView.setVisibility(View.VISIBLE);
		headerView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
	}

	private void initTitleBar() {
		header.setLeftButton(R.drawable.title_bar_back_button_bg);
		header.getLeftButton().setOnClickListener(this);
		header.setTitle(R.string.edit_portfolio);
		header.setRightTxtButton("添加");
		header.getRightTxtButton().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (CommonUtils.isRepeatClick(v)) {
			return;
		}

		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.right_txt_btn:// 添加股票
			// Opens stock search. Stocks added there appear after onResume reloads the list.
			Intent i = new Intent(EditPortfolioActivity.this, StockSearchActivity.class);
			startActivity(i);
			break;
		default:
			break;
		}
	}
}
