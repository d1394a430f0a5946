/*
 * Shows several titled tables from one TraderMustReadData object in an Android list. setData
 * flattens the zxzb, ylyc and gsjj tables and three srgc tables, in that order, into one list of
 * row items. Each item carries a table type, a section (title, head or body) and its cell strings.
 * getItemViewType maps each item's type and section to one of twelve view types. getView inflates
 * or reuses the matching layout, binds the cells and stripes body-row backgrounds using per-table
 * maps of the order in which rows were first bound. A table with no body rows gets one placeholder
 * item in place of its body.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.TraderMustReadData;
import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Until the first non-null setData, rows is null, so getCount reports zero and getView returns
 * null.
 */
@SuppressLint("UseSparseArrays")
public class TradersMustReadAdapter extends BaseAdapter {
	private static final String TAG	= TradersMustReadAdapter.class.getSimpleName();

	/**
	 * The flattened items of all six tables, in display order. List positions used by getView and
	 * the striping maps index into this list.
	 */
	private List<TableItemData> rows;
	/**
	 * The source object. The build methods read its tables directly, so it must be assigned before
	 * buildRows runs.
	 */
	private TraderMustReadData data;
	private Context context;

	// Per table: a counter and a map from body-row index to list position, used to alternate row backgrounds
	private int zxzbCount = 0;
	/**
	 * The key is the order in which a zxzb body position was first bound, and the value is that
	 * position. zxzbCount is the next key to hand out. The five pairs below work the same way for
	 * their own tables.
	 */
	@SuppressLint("UseSparseArrays")
	private Map<Integer, Integer> zxzbPositions = new HashMap<Integer, Integer>();

	private int ylycCount = 0;
	@SuppressLint("UseSparseArrays")
	private Map<Integer, Integer> ylycPositions = new HashMap<Integer, Integer>();

	private int gsjjCount = 0;
	@SuppressLint("UseSparseArrays")
	private Map<Integer, Integer> gsjjPositions = new HashMap<Integer, Integer>();

	private int srgchyCount = 0;
	@SuppressLint("UseSparseArrays")
	private Map<Integer, Integer> srgchyPositions = new HashMap<Integer, Integer>();

	private int srgcdqCount = 0;
	@SuppressLint("UseSparseArrays")
	private Map<Integer, Integer> srgcdqPositions = new HashMap<Integer, Integer>();

	private int srgccpCount = 0;
	private Map<Integer, Integer> srgccpPositions = new HashMap<Integer, Integer>();

	/**
	 * The context is used to inflate row layouts and to look up the stripe colors.
	 */
	public TradersMustReadAdapter(Context context) {
		this.context = context;
	}
	/**
	 * A null argument is ignored, so the adapter keeps showing its previous rows.
	 */
	public void setData(TraderMustReadData data){
		if(data != null){
			this.data = data;

			// buildRows reads this.data, so it must run after the assignment above. It replaces
			// the whole item list at once.
			rows = buildRows();

			// Clearing these maps makes striping for the zxzb, ylyc and gsjj tables restart from
			// key 0 against the new positions.
			zxzbCount = 0;
			ylycCount = 0;
			gsjjCount = 0;
			zxzbPositions.clear();
			ylycPositions.clear();
			gsjjPositions.clear();

			// Logs the whole list and then each item, so the log grows with the row count on every
			// refresh.
			Logger2.log(TAG, "refreshData::mData = " + rows.toString());
			for (int i = 0; i < rows.size(); i++) {
				Logger2.log(TAG, "mData[" + i + "] = " + rows.get(i).toString());
			}

			// Makes the list ask again for the count, the view types and the views of the rebuilt
			// rows.
			notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		return (rows != null) ? rows.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		// With rows set, List.get throws for a position outside 0..getCount()-1.
		return (rows != null) ? rows.get(arg0) : null;
	}

	@Override
	public long getItemId(int arg0) {
		// The id is just the position, so ids are not stable across a setData call.
		return arg0;
	}

	@Override
	public int getItemViewType(int position) {
		if (rows == null) {
			return super.getItemViewType(position);
		}

		TableItemData data = rows.get(position);

		// The title check comes first, so the title rows of every table share the general_title
		// layout whatever their type.
		if (data.tableSection == Table.title) {
			return ViewType.general_title.typeCode;
		}else if(data.type == Type.zxzb && data.tableSection == Table.body){
			return ViewType.zxzb_body.typeCode;
		}else if(data.type == Type.ylyc && data.tableSection == Table.head){
			return ViewType.ylyc_head.typeCode;
		}else if(data.type == Type.ylyc && data.tableSection == Table.body){
			return ViewType.ylyc_body.typeCode;
		}else if(data.type == Type.gsjj && data.tableSection == Table.body){
			return ViewType.gsjj_body.typeCode;
		}else if(data.type == Type.srgchy && data.tableSection == Table.head){
			return ViewType.srgcHy_head.typeCode;
		}else if(data.type == Type.srgchy && data.tableSection == Table.body){
			return ViewType.srgcHy_body.typeCode;
		}else if(data.type == Type.srgcdq && data.tableSection == Table.head){
			return ViewType.srgcDq_head.typeCode;
		}else if(data.type == Type.srgcdq && data.tableSection == Table.body){
			return ViewType.srgcDq_body.typeCode;
		}else if(data.type == Type.srgccp && data.tableSection == Table.head){
			return ViewType.srgcCp_head.typeCode;
		}else if(data.type == Type.srgccp && data.tableSection == Table.body){
			return ViewType.srgcCp_body.typeCode;
		}else if(data.type == Type.nocontent){
			return ViewType.no_data.typeCode;
		}

		// Any other combination falls back to BaseAdapter's type 0, the same code as
		// general_title.
		return super.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		// Returns twelve, one per ViewType constant. Each typeCode must stay inside 0..11 for the
		// list's view recycling.
		return ViewType.values().length;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = null;
		TableRowViewHolder holder = null;
		LabelViewHolder2 no_data_holder = null;

		if (rows == null) {
			return null;
		}

		rowView = convertView;

		// The view type decides both which layout is inflated and which holder class the tag is
		// cast to below.
		final int viewType = getItemViewType(position);

		Logger2.log(TAG, "getView::position = " + position + " viewType = " + viewType);

		// Only gsjj body rows have two layouts under one view type. A recycled view whose holder
		// has no secondView came from the single-cell layout. If that does not match whether this
		// row has exactly one value, the view is dropped so that the matching layout is inflated.
		// For example, a two-cell row handed a single-cell view gets a fresh two-cell view.
		if (rowView != null && viewType == ViewType.gsjj_body.typeCode
				&& (((TableRowViewHolder) rowView.getTag()).secondView == null)
						!= (rows.get(position).values.size() == 1)) {
			rowView = null;
		}

		// New views are inflated without attaching them to the parent, and their holder is stored
		// as the tag so that later reuse can skip the findViewById calls.
		if (rowView == null) {
			if (viewType == ViewType.general_title.typeCode) {
				no_data_holder = new LabelViewHolder2();
				rowView = LayoutInflater.from(context).inflate(
						R.layout.list_item_ci_general_title, parent, false);
				no_data_holder.labelView = (TextView) rowView
						.findViewById(R.id.tv_title);
				rowView.setTag(no_data_holder);
			}else if(viewType == ViewType.no_data.typeCode){
				no_data_holder = new LabelViewHolder2();
				rowView = LayoutInflater.from(context).inflate(
						R.layout.list_item_ci_no_content, parent, false);
				no_data_holder.labelView = (TextView) rowView.findViewById(R.id.tv_no_content);
				rowView.setTag(no_data_holder);
			}else if(viewType == ViewType.zxzb_body.typeCode){
				holder = new TableRowViewHolder();
				rowView = LayoutInflater.from(context).inflate(
						R.layout.list_item_ci_zxzb, parent, false);
				holder.firstView = (TextView) rowView.findViewById(R.id.tv_zxzb_1);
				holder.secondView = (TextView) rowView.findViewById(R.id.tv_zxzb_2);
				holder.thirdView = (TextView) rowView.findViewById(R.id.tv_zxzb_3);
				holder.fourthView = (TextView) rowView.findViewById(R.id.tv_zxzb_4);
				holder.rowLayout = (LinearLayout) rowView.findViewById(R.id.ll_zxzb);
				rowView.setTag(holder);
			}else if(viewType == ViewType.ylyc_head.typeCode){
				holder = new TableRowViewHolder();
				rowView = LayoutInflater.from(context).inflate(
						R.layout.list_item_ci_ylyc_head, parent, false);
				holder.firstView = (TextView) rowView.findViewById(R.id.tv_ylyc1);
				holder.secondView = (TextView) rowView.findViewById(R.id.tv_ylyc2);
				holder.thirdView = (TextView) rowView.findViewById(R.id.tv_ylyc3);
				rowView.setTag(holder);
			}else if(viewType == ViewType.ylyc_body.typeCode){
				holder = new TableRowViewHolder();
				rowView = LayoutInflater.from(context).inflate(
						R.layout.list_item_ci_ylyc, parent, false);
				holder.firstView = (TextView) rowView.findViewById(R.id.tv_ylyc1);
				holder.secondView = (TextView) rowView.findViewById(R.id.tv_ylyc2);
				holder.thirdView = (TextView) rowView.findViewById(R.id.tv_ylyc3);
				holder.rowLayout = (LinearLayout) rowView.findViewById(R.id.ll_ylyc);
				rowView.setTag(holder);
			}else if(viewType == ViewType.gsjj_body.typeCode){
				holder = new TableRowViewHolder();
				// The single-cell layout leaves secondView null, which is the marker the reuse
				// check above relies on.
				if(rows.get(position).values.size() == 1){
					rowView = LayoutInflater.from(context).inflate(
							R.layout.list_item_ci_gsjj2, parent, false);
					holder.firstView = (TextView) rowView.findViewById(R.id.tv_gsjj);
				}else{
					rowView = LayoutInflater.from(context).inflate(
							R.layout.list_item_ci_gsjj, parent, false);
					holder.firstView = (TextView) rowView.findViewById(R.id.tv_gsjj1);
					holder.secondView = (TextView) rowView.findViewById(R.id.tv_gsjj2);
				}
				holder.rowLayout = (LinearLayout) rowView.findViewById(R.id.ll_gsjj);
				rowView.setTag(holder);
			}else if(viewType == ViewType.srgcHy_head.typeCode){
				holder = new TableRowViewHolder();
				rowView = LayoutInflater.from(context).inflate(
						R.layout.list_item_ci_srgchy_head, parent, false);
				holder.firstView = (TextView) rowView.findViewById(R.id.tv_srgchy1);
				holder.secondView = (TextView) rowView.findViewById(R.id.tv_srgchy2);
				holder.thirdView = (TextView) rowView.findViewById(R.id.tv_srgchy3);
				holder.fourthView = (TextView) rowView.findViewById(R.id.tv_srgchy4);
				rowView.setTag(holder);
			}else if(viewType == ViewType.srgcHy_body.typeCode){
				holder = new TableRowViewHolder();
				rowView = LayoutInflater.from(context).inflate(
						R.layout.list_item_ci_srgchy, parent, false);
				holder.firstView = (TextView) rowView.findViewById(R.id.tv_srgchy1);
				holder.secondView = (TextView) rowView.findViewById(R.id.tv_srgchy2);
				holder.thirdView = (TextView) rowView.findViewById(R.id.tv_srgchy3);
				holder.fourthView = (TextView) rowView.findViewById(R.id.tv_srgchy4);
				holder.rowLayout = (LinearLayout) rowView.findViewById(R.id.ll_srgchy);
				rowView.setTag(holder);
			}else if(viewType == ViewType.srgcDq_head.typeCode){
				holder = new TableRowViewHolder();
				// Each srgc header type shares the srgchy header layout and view ids, and each
				// srgc body type shares the srgchy body layout. Only the view type and striping
				// map differ.
				rowView = LayoutInflater.from(context).inflate(
						R.layout.list_item_ci_srgchy_head, parent, false);
				holder.firstView = (TextView) rowView.findViewById(R.id.tv_srgchy1);
				holder.secondView = (TextView) rowView.findViewById(R.id.tv_srgchy2);
				holder.thirdView = (TextView) rowView.findViewById(R.id.tv_srgchy3);
				holder.fourthView = (TextView) rowView.findViewById(R.id.tv_srgchy4);
				rowView.setTag(holder);
			}else if(viewType == ViewType.srgcDq_body.typeCode){
				holder = new TableRowViewHolder();
				rowView = LayoutInflater.from(context).inflate(
						R.layout.list_item_ci_srgchy, parent, false);
				holder.firstView = (TextView) rowView.findViewById(R.id.tv_srgchy1);
				holder.secondView = (TextView) rowView.findViewById(R.id.tv_srgchy2);
				holder.thirdView = (TextView) rowView.findViewById(R.id.tv_srgchy3);
				holder.fourthView = (TextView) rowView.findViewById(R.id.tv_srgchy4);
				holder.rowLayout = (LinearLayout) rowView.findViewById(R.id.ll_srgchy);
				rowView.setTag(holder);
			}else if(viewType == ViewType.srgcCp_head.typeCode){
				holder = new TableRowViewHolder();
				rowView = LayoutInflater.from(context).inflate(
						R.layout.list_item_ci_srgchy_head, parent, false);
				holder.firstView = (TextView) rowView.findViewById(R.id.tv_srgchy1);
				holder.secondView = (TextView) rowView.findViewById(R.id.tv_srgchy2);
				holder.thirdView = (TextView) rowView.findViewById(R.id.tv_srgchy3);
				holder.fourthView = (TextView) rowView.findViewById(R.id.tv_srgchy4);
				rowView.setTag(holder);
			}else if(viewType == ViewType.srgcCp_body.typeCode){
				holder = new TableRowViewHolder();
				rowView = LayoutInflater.from(context).inflate(
						R.layout.list_item_ci_srgchy, parent, false);
				holder.firstView = (TextView) rowView.findViewById(R.id.tv_srgchy1);
				holder.secondView = (TextView) rowView.findViewById(R.id.tv_srgchy2);
				holder.thirdView = (TextView) rowView.findViewById(R.id.tv_srgchy3);
				holder.fourthView = (TextView) rowView.findViewById(R.id.tv_srgchy4);
				holder.rowLayout = (LinearLayout) rowView.findViewById(R.id.ll_srgchy);
				rowView.setTag(holder);
			}
		} else {
			// A reused view is only handed back for the same view type, so its tag holds the
			// holder class created for that type.
			if (viewType == ViewType.general_title.typeCode){
				no_data_holder = (LabelViewHolder2) rowView.getTag();
			}else if(viewType == ViewType.no_data.typeCode){
				no_data_holder = (LabelViewHolder2) rowView.getTag();
			}else if(viewType == ViewType.zxzb_body.typeCode){
				holder = (TableRowViewHolder) rowView.getTag();
			}else if(viewType == ViewType.ylyc_head.typeCode){
				holder = (TableRowViewHolder) rowView.getTag();
			}else if(viewType == ViewType.ylyc_body.typeCode){
				holder = (TableRowViewHolder) rowView.getTag();
			}else if(viewType == ViewType.gsjj_body.typeCode){
				holder = (TableRowViewHolder) rowView.getTag();
			}else if(viewType == ViewType.srgcHy_head.typeCode){
				holder = (TableRowViewHolder) rowView.getTag();
			}else if(viewType == ViewType.srgcHy_body.typeCode){
				holder = (TableRowViewHolder) rowView.getTag();
			}else if(viewType == ViewType.srgcDq_head.typeCode){
				holder = (TableRowViewHolder) rowView.getTag();
			}else if(viewType == ViewType.srgcDq_body.typeCode){
				holder = (TableRowViewHolder) rowView.getTag();
			}else if(viewType == ViewType.srgcCp_head.typeCode){
				holder = (TableRowViewHolder) rowView.getTag();
			}else if(viewType == ViewType.srgcCp_body.typeCode){
				holder = (TableRowViewHolder) rowView.getTag();
			}
		}

		// A title item holds exactly one value, the table title, put there by the build methods.
		if (viewType == ViewType.general_title.typeCode) {
        	no_data_holder.labelView.setText(rows
					.get(position).values.get(0));
        }else if(viewType == ViewType.no_data.typeCode){

        }else if(viewType == ViewType.zxzb_body.typeCode){
        	// A zxzb body row needs four cells. Paired rows reach four when each source row has
        	// two cells. Shorter rows are returned without binding.
        	if(rows.get(position).values == null || rows.get(position).values.size() < 4){
        		return rowView;
        	}
        	holder.firstView.setText(rows.get(position).values.get(0));
        	holder.secondView.setText(rows.get(position).values.get(1));
        	holder.thirdView.setText(rows.get(position).values.get(2));
        	holder.fourthView.setText(rows.get(position).values.get(3));
        	// A position gets a key only the first time it is bound, so it keeps the same stripe
        	// when scrolled away and back. For example, body positions 1, 2 and 3 bound first in
        	// that order get keys 0, 1 and 2, and are shaded dark, white and dark.
        	if(!zxzbPositions.containsValue(position)){
        		zxzbPositions.put(zxzbCount, position);
        		zxzbCount++;
        	}
        	int count = findKeyByValue(position, zxzbPositions);
        	if(count % 2 == 0){
        		holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.table_body_dark_bg));
        	}else{
        		holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        	}
        }else if(viewType == ViewType.ylyc_head.typeCode){
        	// A ylyc header needs three cells. Extra cells in thead are ignored.
        	if(rows.get(position).values == null || rows.get(position).values.size() < 3){
        		return rowView;
        	}
        	holder.firstView.setText(rows.get(position).values.get(0));
        	holder.secondView.setText(rows.get(position).values.get(1));
        	holder.thirdView.setText(rows.get(position).values.get(2));
        }else if(viewType == ViewType.ylyc_body.typeCode){
        	if(rows.get(position).values == null || rows.get(position).values.size() < 3){
        		return rowView;
        	}
        	holder.firstView.setText(rows.get(position).values.get(0));
        	holder.secondView.setText(rows.get(position).values.get(1));
        	holder.thirdView.setText(rows.get(position).values.get(2));
        	if(!ylycPositions.containsValue(position)){
        		ylycPositions.put(ylycCount, position);
        		ylycCount++;
        	}
        	int count = findKeyByValue(position, ylycPositions);
        	if(count % 2 == 0){
        		holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.table_body_dark_bg));
        	}else{
        		holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        	}
        }else if(viewType == ViewType.gsjj_body.typeCode){
        	// Binds at most the first two cells. A one-value row binds only firstView, which is
        	// all its single-cell layout has.
        	for(int i = 0; i < rows.get(position).values.size(); i++){
        		if(i == 0){
        			holder.firstView.setText(rows.get(position).values.get(0));
        		}else if(i == 1){
        			holder.secondView.setText(rows.get(position).values.get(1));
        		}
        	}
        	// The position is registered before the empty check below, so an empty row still takes
        	// a key and shifts the parity of later rows.
        	if(!gsjjPositions.containsValue(position)){
        		gsjjPositions.put(gsjjCount, position);
        		gsjjCount++;
        	}
        	int count = findKeyByValue(position, gsjjPositions);
        	// A row with no values is returned without a background being set.
        	if(rows.get(position).values == null || rows.get(position).values.size() < 1){
        		return rowView;
        	}
        	if(count % 2 == 0){
        		holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.table_body_dark_bg));
        	}else{
        		holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        	}
        }else if(viewType == ViewType.srgcHy_head.typeCode){
    		// Header rows of this table need at least four cells to be bound.
    		if(rows.get(position).values.size() < 4){
    			return rowView;
    		}
    		holder.firstView.setText(rows.get(position).values.get(0));
    		holder.secondView.setText(rows.get(position).values.get(1));
    		holder.thirdView.setText(rows.get(position).values.get(2));
    		holder.fourthView.setText(rows.get(position).values.get(3));
        }else if(viewType == ViewType.srgcHy_body.typeCode){
        	// srgchy body rows need at least four values. Any beyond four are ignored.
        	if(rows.get(position).values.size() < 4){
        		return rowView;
        	}
        	holder.firstView.setText(rows.get(position).values.get(0));
    		holder.secondView.setText(rows.get(position).values.get(1));
    		holder.thirdView.setText(rows.get(position).values.get(2));
    		holder.fourthView.setText(rows.get(position).values.get(3));
    		if(!srgchyPositions.containsValue(position)){
    			srgchyPositions.put(srgchyCount, position);
    			srgchyCount++;
        	}
    		int count = findKeyByValue(position, srgchyPositions);
    		if(count % 2 == 0){
        		holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.table_body_dark_bg));
        	}else{
        		holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        	}
        }else if(viewType == ViewType.srgcDq_head.typeCode){
        	if(rows.get(position).values.size() < 4){
        		return rowView;
        	}
        	holder.firstView.setText(rows.get(position).values.get(0));
    		holder.secondView.setText(rows.get(position).values.get(1));
    		holder.thirdView.setText(rows.get(position).values.get(2));
    		holder.fourthView.setText(rows.get(position).values.get(3));
        }else if(viewType == ViewType.srgcDq_body.typeCode){
        	// srgcdq body rows need exactly four values, so a row with five is left unbound.
        	if(rows.get(position).values.size() != 4){
        		return rowView;
        	}
        	holder.firstView.setText(rows.get(position).values.get(0));
    		holder.secondView.setText(rows.get(position).values.get(1));
    		holder.thirdView.setText(rows.get(position).values.get(2));
    		holder.fourthView.setText(rows.get(position).values.get(3));
    		if(!srgcdqPositions.containsValue(position)){
    			srgcdqPositions.put(srgcdqCount, position);
    			srgcdqCount++;
        	}
    		int count = findKeyByValue(position, srgcdqPositions);
    		if(count % 2 == 0){
        		holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.table_body_dark_bg));
        	}else{
        		holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        	}
        }else if(viewType == ViewType.srgcCp_head.typeCode){
        	if(rows.get(position).values.size() < 4){
        		return rowView;
        	}
        	holder.firstView.setText(rows.get(position).values.get(0));
    		holder.secondView.setText(rows.get(position).values.get(1));
    		holder.thirdView.setText(rows.get(position).values.get(2));
    		holder.fourthView.setText(rows.get(position).values.get(3));
        }else if(viewType == ViewType.srgcCp_body.typeCode){
        	// srgccp body rows also need exactly four values.
        	if(rows.get(position).values.size() != 4){
        		return rowView;
        	}
        	holder.firstView.setText(rows.get(position).values.get(0));
    		holder.secondView.setText(rows.get(position).values.get(1));
    		holder.thirdView.setText(rows.get(position).values.get(2));
    		holder.fourthView.setText(rows.get(position).values.get(3));
    		if(!srgccpPositions.containsValue(position)){
    			srgccpPositions.put(srgccpCount, position);
    			srgccpCount++;
        	}
    		int count = findKeyByValue(position, srgccpPositions);
    		if(count % 2 == 0){
        		holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.table_body_dark_bg));
        	}else{
        		holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        	}
        }
		// Placeholder rows reach here untouched. Their text comes from the inflated layout, not
		// from the item's values.
		return rowView;
	}

	/**
	 * Returns the first key mapped to the given value, or 0 if there is none.
	 */
	private int findKeyByValue(int value, Map<Integer, Integer> map){
		// A linear scan, so its cost grows with the number of rows bound in that table. getView
		// always registers a position before looking it up, so the 0 fallback is not reached from
		// there. The comparison unboxes the Integer and compares numbers, not references.
		int key = 0;
		for(Map.Entry<Integer, Integer> entry : map.entrySet()){
			if(entry.getValue() == value){
				key = entry.getKey();
				break;
			}
		}
		return key;
	}


	/**
	 * The order of the addAll calls below sets the on-screen order of the tables. Each builder
	 * needs its part of data to be non-null.
	 */
	private List<TableItemData> buildRows(){
		List<TableItemData> tableRows = new ArrayList<TableItemData>();

		List<TableItemData> itemData1 = buildZxzbRows();
		List<TableItemData> itemData2 = buildYlycRows();
		List<TableItemData> itemData3 = buildGsjjRows();
		List<TableItemData> itemData4 = buildSrgchyRows();
		List<TableItemData> itemData5 = buildSrgcdqRows();
		List<TableItemData> itemData6 = buildSrgccpRows();

		tableRows.addAll(itemData1);
		tableRows.addAll(itemData2);
		tableRows.addAll(itemData3);
		tableRows.addAll(itemData4);
		tableRows.addAll(itemData5);
		tableRows.addAll(itemData6);

		return tableRows;
	}

	/**
	 * Builds a title item, then either one placeholder item or the paired body items. This table
	 * has no header item.
	 */
	private List<TableItemData> buildZxzbRows(){
		List<TableItemData> rows = new ArrayList<TableItemData>();

		TableItemData data1_title = new TableItemData(this);
		List<String> values1_title = new ArrayList<String>();
		values1_title.add(data.zxzb.title);
		data1_title.values = values1_title;
		data1_title.tableSection = Table.title;
		data1_title.type = Type.zxzb;

		rows.add(data1_title);

		// A null or empty body yields the title plus one nocontent item.
		if(data.zxzb.tbody == null || data.zxzb.tbody.size() <= 0){
			TableItemData data = new TableItemData(this);
			List<String> values = buildNoDataCells();
			data.values = values;
			data.type = Type.nocontent;
			rows.add(data);
			return rows;
		}

		List<List<String>> tbody = data.zxzb.tbody;
		List<List<String>> pairedRows = new ArrayList<List<String>>();

		// Each displayed row joins two consecutive source rows
		for(int i = 0; i < tbody.size(); i += 2){
			List<String> values = new ArrayList<String>();
			values.addAll(tbody.get(i));
			// An odd count leaves a last row with no partner, so two empty cells are appended. For
			// example, source rows [a,b], [c,d] and [e,f] become [a,b,c,d] and [e,f,"",""]. That
			// keeps the last row at the four cells getView needs.
			if(i + 1 < tbody.size()){
				values.addAll(tbody.get(i + 1));
			}else{
				values.add("");
				values.add("");
			}
			pairedRows.add(values);
		}

		for(int i = 0; i < pairedRows.size(); i++){
			TableItemData data = new TableItemData(this);
			data.values = pairedRows.get(i);
			data.tableSection = Table.body;
			data.type = Type.zxzb;
			rows.add(data);
		}

		return rows;
	}

	/**
	 * A one-cell list holding a fixed placeholder string. getView binds nothing for no_data rows,
	 * so the adapter never shows this cell.
	 */
	private List<String> buildNoDataCells(){
		List<String> cells = new ArrayList<String>();
		cells.add("暂无数据");
		return cells;
	}

	/**
	 * Builds a title item, a header item copied from thead, then one body item per tbody row.
	 * thead must be non-null, since addAll on null throws.
	 */
	private List<TableItemData> buildYlycRows(){
		List<TableItemData> rows = new ArrayList<TableItemData>();

		TableItemData data1_title = new TableItemData(this);
		List<String> values1_title = new ArrayList<String>();
		values1_title.add(data.ylyc.title);
		data1_title.values = values1_title;
		data1_title.tableSection = Table.title;
		data1_title.type = Type.ylyc;

		rows.add(data1_title);

		TableItemData data1_head = new TableItemData(this);
		List<String> values1_head = new ArrayList<String>();
		values1_head.addAll(data.ylyc.thead);
		data1_head.values = values1_head;
		data1_head.tableSection = Table.head;
		data1_head.type = Type.ylyc;

		rows.add(data1_head);

		// An empty body still keeps the title and header items above the placeholder.
		if(data.ylyc.tbody == null || data.ylyc.tbody.size() <= 0){

			TableItemData data = new TableItemData(this);
			List<String> values = buildNoDataCells();
			data.values = values;
			data.type = Type.nocontent;
			rows.add(data);

			return rows;
		}

		for(int i = 0; i < data.ylyc.tbody.size(); i++){
			TableItemData data1_body = new TableItemData(this);
			List<String> values1_body = new ArrayList<String>();
			values1_body.addAll(data.ylyc.tbody.get(i));
			data1_body.values = values1_body;
			data1_body.tableSection = Table.body;
			data1_body.type = Type.ylyc;

			rows.add(data1_body);
		}


		return rows;
	}

	/**
	 * Builds a title item, then one body item per tbody row, with no header item. Each row's cell
	 * count selects the one-cell or two-cell layout in getView.
	 */
	private List<TableItemData> buildGsjjRows(){
		List<TableItemData> rows = new ArrayList<TableItemData>();

		TableItemData data1_title = new TableItemData(this);
		List<String> values1_title = new ArrayList<String>();
		values1_title.add(data.gsjj.title);
		data1_title.values = values1_title;
		data1_title.tableSection = Table.title;
		data1_title.type = Type.gsjj;

		rows.add(data1_title);

		if(data.gsjj.tbody == null || data.gsjj.tbody.size() <= 0){
			TableItemData data = new TableItemData(this);
			List<String> values = buildNoDataCells();
			data.values = values;
			data.type = Type.nocontent;
			rows.add(data);
			return rows;
		}
		for(int i = 0; i < data.gsjj.tbody.size(); i++){
			TableItemData data1_body = new TableItemData(this);
			List<String> values1_body = new ArrayList<String>();
			values1_body.addAll(data.gsjj.tbody.get(i));
			data1_body.values = values1_body;
			data1_body.tableSection = Table.body;
			data1_body.type = Type.gsjj;

			rows.add(data1_body);
		}

		return rows;
	}

	/**
	 * Reads srgc entry 0. Together with the next two builders, this needs srgc to hold at least
	 * three entries, or List.get throws.
	 */
	private List<TableItemData> buildSrgchyRows(){
		List<TableItemData> rows = new ArrayList<TableItemData>();

		TableItemData data1_title = new TableItemData(this);
		List<String> values1_title = new ArrayList<String>();
		values1_title.add(data.srgc.get(0).title);
		data1_title.values = values1_title;
		data1_title.tableSection = Table.title;
		data1_title.type = Type.srgchy;

		rows.add(data1_title);

		TableItemData data1_head = new TableItemData(this);
		List<String> values1_head = new ArrayList<String>();
		values1_head.addAll(data.srgc.get(0).thead);
		data1_head.values = values1_head;
		data1_head.tableSection = Table.head;
		data1_head.type = Type.srgchy;

		rows.add(data1_head);

		if(data.srgc.get(0).tbody == null || data.srgc.get(0).tbody.size() <= 0){

			TableItemData data = new TableItemData(this);
			List<String> values = buildNoDataCells();
			data.values = values;
			data.type = Type.nocontent;
			rows.add(data);

			return rows;
		}

		for(int i = 0; i < data.srgc.get(0).tbody.size(); i++){
			TableItemData data1_body = new TableItemData(this);
			List<String> values1_body = new ArrayList<String>();
			values1_body.addAll(data.srgc.get(0).tbody.get(i));
			data1_body.values = values1_body;
			data1_body.tableSection = Table.body;
			data1_body.type = Type.srgchy;

			rows.add(data1_body);
		}


		return rows;
	}

	/**
	 * Same shape as buildSrgchyRows, but reads srgc entry 1 and tags items srgcdq.
	 */
	private List<TableItemData> buildSrgcdqRows(){
		List<TableItemData> rows = new ArrayList<TableItemData>();

		TableItemData data1_title = new TableItemData(this);
		List<String> values1_title = new ArrayList<String>();
		values1_title.add(data.srgc.get(1).title);
		data1_title.values = values1_title;
		data1_title.tableSection = Table.title;
		data1_title.type = Type.srgcdq;

		rows.add(data1_title);

		TableItemData data1_head = new TableItemData(this);
		List<String> values1_head = new ArrayList<String>();
		values1_head.addAll(data.srgc.get(1).thead);
		data1_head.values = values1_head;
		data1_head.tableSection = Table.head;
		data1_head.type = Type.srgcdq;

		rows.add(data1_head);

		if(data.srgc.get(1).tbody == null || data.srgc.get(1).tbody.size() <= 0){

			TableItemData data = new TableItemData(this);
			List<String> values = buildNoDataCells();
			data.values = values;
			data.type = Type.nocontent;
			rows.add(data);

			return rows;
		}

		for(int i = 0; i < data.srgc.get(1).tbody.size(); i++){
			TableItemData data1_body = new TableItemData(this);
			List<String> values1_body = new ArrayList<String>();
			values1_body.addAll(data.srgc.get(1).tbody.get(i));
			data1_body.values = values1_body;
			data1_body.tableSection = Table.body;
			data1_body.type = Type.srgcdq;

			rows.add(data1_body);
		}


		return rows;
	}

	/**
	 * Same shape again, reading srgc entry 2 and tagging items srgccp.
	 */
	private List<TableItemData> buildSrgccpRows(){
		List<TableItemData> rows = new ArrayList<TableItemData>();

		TableItemData data1_title = new TableItemData(this);
		List<String> values1_title = new ArrayList<String>();
		values1_title.add(data.srgc.get(2).title);
		data1_title.values = values1_title;
		data1_title.tableSection = Table.title;
		data1_title.type = Type.srgccp;

		rows.add(data1_title);

		TableItemData data1_head = new TableItemData(this);
		List<String> values1_head = new ArrayList<String>();
		values1_head.addAll(data.srgc.get(2).thead);
		data1_head.values = values1_head;
		data1_head.tableSection = Table.head;
		data1_head.type = Type.srgccp;

		rows.add(data1_head);

		if(data.srgc.get(2).tbody == null || data.srgc.get(2).tbody.size() <= 0){

			TableItemData data = new TableItemData(this);
			List<String> values = buildNoDataCells();
			data.values = values;
			data.type = Type.nocontent;
			rows.add(data);

			return rows;
		}

		for(int i = 0; i < data.srgc.get(2).tbody.size(); i++){
			TableItemData data1_body = new TableItemData(this);
			List<String> values1_body = new ArrayList<String>();
			values1_body.addAll(data.srgc.get(2).tbody.get(i));
			data1_body.values = values1_body;
			data1_body.tableSection = Table.body;
			data1_body.type = Type.srgccp;

			rows.add(data1_body);
		}


		return rows;
	}

	/**
	 * The section of a table that an item belongs to. Placeholder items are built without one.
	 */
	enum Table {
		title, head, body
	}

	/**
	 * Which source table an item came from, or nocontent for a placeholder.
	 */
	enum Type {
		zxzb, ylyc, gsjj, srgchy, srgcdq, srgccp, nocontent
	}

	/**
	 * The codes match declaration order from 0 to 11. Any new constant needs the next code so that
	 * getViewTypeCount and the codes stay in step.
	 */
	enum ViewType {
		general_title(0),
		no_data(1),
		zxzb_body(2),
		ylyc_head(3),
		ylyc_body(4),
		gsjj_body(5),
		srgcHy_head(6),
		srgcHy_body(7),
		srgcDq_head(8),
		srgcDq_body(9),
		srgcCp_head(10),
		srgcCp_body(11);

		/**
		 * The value returned by getItemViewType and compared against in getView.
		 */
		int typeCode;

		private ViewType(int code) {
			this.typeCode = code;
		}
	}
}
