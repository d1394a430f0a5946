/*
 * Adapter for one grid on the region preference screen. It shows a contiguous slice of the shared
 * region arrays, starting at offset and holding count entries. Each cell is inflated fresh, sized
 * so that the grid's rows split its current height equally, and colored by whether the region at
 * its global index is selected in the activity.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.BankCurrencyData;
import com.selnotix.cwealth.util.Logger2;

class RegionGridAdapter extends BaseAdapter {

	final RegionPrefActivity activity;
	/**
	 * Global index of this grid's first region. Position p in this grid maps to array index offset
	 * + p for names, short names and selection flags.
	 */
	private int offset = 0;
	private int itemCount = 0;
	/**
	 * Index into the activity's regionGrids, used to read this adapter's own grid for its height
	 * and column count.
	 */
	private int gridIndex = 0;

	public RegionGridAdapter(RegionPrefActivity activity, int offset, int count, int gridIndex) {
		this.activity = activity;
		this.offset = offset;
		this.itemCount = count;
		this.gridIndex = gridIndex;
	}

	@Override
	public int getCount() {
		return this.itemCount;
	}

	@Override
	public Object getItem(int arg0) {
		return BankCurrencyData.regionNames[this.offset + arg0];
	}

	@Override
	public long getItemId(int arg0) {
		// The id is the global region index, not the position within this grid.
		return this.offset + arg0;
	}

	@SuppressLint({"InflateParams", "ViewHolder"})
	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		Logger2.verbose("RegionPrefActivity", "Adapter getView position=" + (this.offset + arg0) + ",selCount=" + this.activity.selectedCount);
		TextView tv = (TextView) this.activity.getLayoutInflater().inflate(R.layout.grid_item_region_pref,
				null);
		// Only the very first region overall gets left alignment.
		if (this.offset + arg0 == 0) {
			tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		}
		Logger2.debug("RegionPrefActivity", "Adapter getView gridViewIndex = " + this.gridIndex + ", 被除数 itemCount = " + this.itemCount + ", ceil 除数 = " + this.activity.regionGrids[this.gridIndex].getNumColumns());
		Logger2.debug("RegionPrefActivity", "Adapter getView 除数 = " + (int) Math.ceil(this.itemCount * 1.0 / this.activity.regionGrids[this.gridIndex].getNumColumns()) + ", 被除数 height = " + this.activity.regionGrids[this.gridIndex].getHeight());
		// Rows are ceil(itemCount / columns). For example, 7 items in 3 columns gives 3 rows, so a
		// grid 300 pixels high gets cells 100 pixels high. The integer division drops any
		// remainder pixels.
		int itemHeight = this.activity.regionGrids[this.gridIndex].getHeight() / (int) Math.ceil(this.itemCount * 1.0 / this.activity.regionGrids[this.gridIndex].getNumColumns());
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, itemHeight);
		Logger2.verbose("RegionPrefActivity", "Adapter getView " +
				"Height = " + this.activity.regionGrids[this.gridIndex].getHeight() +
				",itemHeight = " + itemHeight + ",rowcount = " + (int) Math.ceil(this.itemCount * 1.0 / this.activity.regionGrids[this.gridIndex].getNumColumns()));
		tv.setLayoutParams(params);
		tv.setText(BankCurrencyData.regionShortNames[this.offset + arg0]);
		// Selected and unselected regions use two different color values. RegionItemClickListener
		// applies the same two values when it toggles a cell.
		if (this.activity.selectedRegions[this.offset + arg0]) {
			tv.setTextColor(-1684412);
		} else {
			tv.setTextColor(-5329234);
		}
		return tv;
	}

}
