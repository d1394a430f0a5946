/*
 * Turns an additional-issue result into one flat list of rows for a ListView and draws each row
 * with one of four layouts. setResult builds the list with the zfsm section first and the zfjd
 * section second. Each section is a title row followed by one row per tbody entry, or by a single
 * placeholder row when tbody is null or empty. getItemViewType maps each row's tableSection and
 * type to a ViewType code, and getView inflates or reuses a view for that code and fills it. Body
 * rows get alternating backgrounds from two maps that record, per section, the order in which
 * getView first meets each position.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.AddtionalIssueResult;
import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddtionalIssueAdapter extends BaseAdapter {

	private static final String tag = AddtionalIssueAdapter.class
			.getSimpleName();
	private Context context;
	private AddtionalIssueResult result;

	/**
	 * Which part of a table an ItemData2 row belongs to. Only title and body are ever assigned here, and
	 * no-content rows leave it unset.
	 */
	enum Table {
		title, head, body
	}

	/**
	 * zfsm and zfjd mark which section a title or body row came from. nocontent marks a
	 * placeholder row of either section, and such a row also leaves tableSection null.
	 */
	enum Type {
		zfsm, zfjd, nocontent
	}

	/**
	 * 用来区分不同视图类型
	 */
	enum ViewType {
		/**
		 * 表头小标题
		 */
		general_title(0),
		/**
		 * 增发说明的内容
		 */
		zfsm_body(1),
		/**
		 * 增发进度的内容
		 */
		zfjd_body(2),
		/**
		 * 无内容提示
		 */
		no_content(3);

		/**
		 * Codes run from 0 to 3 and are returned by getItemViewType, so they must stay below the 4
		 * reported by getViewTypeCount.
		 */
		int code;

		private ViewType(int code) {
			this.code = code;
		}
	}

	/**
	 * Null until the first non-null setResult. Until then getCount reports 0 and getView returns
	 * null.
	 */
	private List<ItemData2> items;

	/**
	 * Next stripe index to hand out for a zfsm body row. It goes up by one for each position added
	 * to zfsmRows.
	 */
	private int zfsmCount;

	/**
	 * Maps stripe index to adapter position for zfsm body rows. getView fills it in the order
	 * positions are first drawn, not in list order.
	 */
	@SuppressLint("UseSparseArrays")
	private Map<Integer, Integer> zfsmRows = new HashMap<Integer, Integer>();

	/**
	 * Counterpart of zfsmCount for zfjd body rows, so that section counts its stripes from 0 on
	 * its own.
	 */
	private int zfjdCount;

	/**
	 * Counterpart of zfsmRows for zfjd body rows.
	 */
	@SuppressLint("UseSparseArrays")
	private Map<Integer, Integer> zfjdRows = new HashMap<Integer, Integer>();

	public AddtionalIssueAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * A null result is ignored, so the current rows stay. Otherwise both sections are rebuilt, and
	 * result.zfsm and result.zfjd must be non-null because the builders read their title and tbody
	 * directly.
	 */
	public void setResult(AddtionalIssueResult result) {

		if (result != null) {
			this.result = result;
			this.items = buildItems();

			// Makes the list query getCount again and redraw with the new rows.
			this.notifyDataSetChanged();
		}
	}

	private List<ItemData2> buildItems() {

		List<ItemData2> rows = new ArrayList<ItemData2>();

		List<ItemData2> zfsmList = buildZfsmItems();

		List<ItemData2> zfjdList = buildZfjdItems();

		// zfsm rows come first, so the zfjd title follows the last zfsm body or placeholder row.
		// Example: two zfsm body rows and an empty zfjd tbody give 0 zfsm title, 1 and 2 zfsm
		// body, 3 zfjd title, 4 placeholder.
		rows.addAll(zfsmList);
		rows.addAll(zfjdList);

		return rows;
	}

	private List<ItemData2> buildZfjdItems() {
		List<ItemData2> rows = new ArrayList<ItemData2>();

		ItemData2 titleRow = new ItemData2(this);

		List<String> cells = new ArrayList<String>();
		cells.add(result.zfjd.title);
		titleRow.values = cells;

		titleRow.tableSection = Table.title;
		titleRow.type = Type.zfjd;

		rows.add(titleRow);

		List<List<String>> tbody = result.zfjd.tbody;
		if (tbody != null && tbody.size() > 0) {

			for (int i = 0; i < tbody.size(); i++) {

				ItemData2 row = new ItemData2(this);

				List<String> c = new ArrayList<String>();
				// Copies the cells into a new list so the row does not share the list object held
				// by result.
				c.addAll(tbody.get(i));

				row.values = c;

				row.tableSection = Table.body;
				row.type = Type.zfjd;
				rows.add(row);
			}
		} else {

			ItemData2 row = new ItemData2(this);

			// Placeholder row. Its tableSection stays null, so only the nocontent check in
			// getItemViewType matches it.
			List<String> c = buildEmptyRow();
			row.values = c;

			// 设置了分类为无内容，在getItemViewType里面根据此标志进行判断
			row.type = Type.nocontent;
			rows.add(row);
		}

		return rows;

	}

	private List<ItemData2> buildZfsmItems() {

		List<ItemData2> rows = new ArrayList<ItemData2>();

		// //增发说明表头标题
		ItemData2 titleRow = new ItemData2(this);

		List<String> cells = new ArrayList<String>();
		cells.add(result.zfsm.title);
		titleRow.values = cells;

		titleRow.tableSection = Table.title;
		titleRow.type = Type.zfsm;

		rows.add(titleRow);

		// //无数据时显示提示
		List<List<String>> tbody = result.zfsm.tbody;
		if (tbody != null && tbody.size() > 0) {
			for (int i = 0; i < tbody.size(); i++) {
				ItemData2 row = new ItemData2(this);

				List<String> c = new ArrayList<String>();
				c.addAll(tbody.get(i));

				row.values = c;

				row.tableSection = Table.body;
				row.type = Type.zfsm;
				rows.add(row);
			}
		} else {

			ItemData2 row = new ItemData2(this);

			List<String> c = buildEmptyRow();
			row.values = c;

			// 设置了分类为无内容，在getItemViewType里面根据此标志进行判断
			row.type = Type.nocontent;
			rows.add(row);
		}

		return rows;
	}

	private List<String> buildEmptyRow() {

		List<String> cells = new ArrayList<String>();
		cells.add("暂无数据");

		return cells;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (items != null) {
			count = items.size();
		}

		return count;
	}

	@Override
	public Object getItem(int position) {
		Object obj = null;
		if (items != null) {
			obj = items.get(position);
		}
		return obj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// One view type per ViewType code, so the list recycles views only between rows of the
		// same type.
		return 4;
	}

	@Override
	public int getItemViewType(int position) {

		int viewType = 0;

		// //所有的数据都是封装到Row集合中的
		if (items == null) {
			viewType = super.getItemViewType(position);
		} else {

			ItemData2 row = items.get(position);

			// ///////////////// Condition One ///////////////////////

			if (row.tableSection == Table.title) {

				// 通用标题（比如增发说明和增发进度）
				viewType = ViewType.general_title.code;
			}

			// ///////////////// Condition Two ///////////////////////
			// 根据category（增发说明或者增发进度或者无内容）进行判断
			// 增发说明的内容
			// 根据Table为body进行判断，防止前面标题加入后影响后面判断
			else if (row.type == Type.zfsm && row.tableSection == Table.body) {
				viewType = ViewType.zfsm_body.code;
			}

			// 增发进度的内容
			else if (row.type == Type.zfjd && row.tableSection == Table.body) {
				viewType = ViewType.zfjd_body.code;
			}

			// ///////////////// Condition Three ///////////////////////

			// 无内容显示
			else if (row.type == Type.nocontent) {
				viewType = ViewType.no_content.code;
			} else {
				// Rows the builders above do not produce land here. BaseAdapter's default gives 0,
				// the same code as general_title.
				viewType = super.getItemViewType(position);
			}

		}

		return viewType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Logger2.debug(tag, "getView::position = " + position + " convertView = "
				+ convertView + " parent = " + parent);

		View view = null;

		if (items == null) {
			return null;
		}

		// Computed once and used for inflating, for casting the holder and for binding, so all
		// three agree on the layout.
		int vtype = this.getItemViewType(position);

		// 根据不同的布局声明不同的ViewHolder(以便使用findviewById）
		SingleTextHolder titleHolder = null;
		BodyHolder bodyHolder = null;

		// Title and no-content rows both use a SingleTextHolder. The two body types use a BodyHolder.
		// A zfsm body view whose cell layout differs from this row's cell count is inflated anew.
		if (convertView != null && vtype == ViewType.zfsm_body.code
				&& (((BodyHolder) convertView.getTag()).secondText == null) != (items.get(position).values.size() == 1)) {
			// Example: a view recycled from a one-cell row has secondText null (true), while a
			// two-cell row gives size() == 1 as false. Since true != false, the view is dropped
			// and the two-column layout is inflated.
			convertView = null;
		}
		// Holders are created only here and attached with setTag, so the reuse branch below can
		// cast getTag by view type.
		if (convertView == null) {

			// /////////////////////////////// Title ///////////////////////////////////////////
			if (vtype == ViewType.general_title.code) {
				titleHolder = new SingleTextHolder();
				view = LayoutInflater.from(context).inflate(R.layout.list_item_ci_general_title, parent, false);

				titleHolder.textView = (TextView) view.findViewById(R.id.tv_title);
				view.setTag(titleHolder);
			}

			// /////////////////////////////////////////////// 增发说明Body
			// /////////////////////////////////////////////////
			else if (vtype == ViewType.zfsm_body.code) {
				bodyHolder = new BodyHolder();

				// 增发说明单独处理，只有一个单元格时占满整行
				ItemData2 row = items.get(position);
				// 这是取了占满整个列的第一个
				if (row.values.size() == 1) {
					view = LayoutInflater.from(context).inflate(R.layout.list_item_ci_gsjj2, parent, false);
					bodyHolder.firstText = (TextView) view.findViewById(R.id.tv_gsjj);
				} else {
					// Rows with two or more cells use the two-column layout. Cells after the
					// second are never shown.
					view = LayoutInflater.from(context).inflate(R.layout.list_item_ci_gsjj, parent, false);
					bodyHolder.firstText = (TextView) view.findViewById(R.id.tv_gsjj1);
					bodyHolder.secondText = (TextView) view.findViewById(R.id.tv_gsjj2);
				}
				bodyHolder.rowLayout = (LinearLayout) view.findViewById(R.id.ll_gsjj);
				view.setTag(bodyHolder);
			}

			// /////////////////////////////////////////////// 增发进度Body
			// ///////////////////////////////////////
			else if (vtype == ViewType.zfjd_body.code) {
				bodyHolder = new BodyHolder();

				view = LayoutInflater.from(context).inflate(R.layout.list_item_ci_zyzb, parent, false);

				bodyHolder.firstText = (TextView) view.findViewById(R.id.tv_zyzb);
				bodyHolder.secondText = (TextView) view.findViewById(R.id.tv_zyzb_value);
				bodyHolder.zyzbLayout = (RelativeLayout) view.findViewById(R.id.rl_zyzb_layout);

				view.setTag(bodyHolder);
			}

			// ///////////////////////////////////////// 无内容显示 ///////////////////////////////////////////////////
			else if (vtype == ViewType.no_content.code) {

				titleHolder = new SingleTextHolder();

				view = LayoutInflater.from(context).inflate(R.layout.list_item_ci_no_content, parent, false);

				titleHolder.textView = (TextView) view.findViewById(R.id.tv_no_content);
				view.setTag(titleHolder);
			}
		} else {
			// Be sure you don't use convertView if it's null!
			if (vtype == ViewType.general_title.code || vtype == ViewType.no_content.code) {
				titleHolder = (SingleTextHolder) convertView.getTag();
			} else {
				bodyHolder = (BodyHolder) convertView.getTag();
			}

			view = convertView;
		}

		// //In the final section(all the sections that attach data to the view)
		if (vtype == ViewType.general_title.code) {
			// //Setting Info
			titleHolder.textView.setText(this.items.get(position).values.get(0));
		} else if (vtype == ViewType.no_content.code) {// Get nothing, do
															// nothing!
		} else {

			if (vtype == ViewType.zfsm_body.code) {
				// A one-cell row sets only firstText, so secondText, which is null in the
				// single-cell layout, is never touched.
				for (int i = 0; i < items.get(position).values.size(); i++) {
					if (i == 0) {
						bodyHolder.firstText.setText(items.get(position).values.get(0));
					} else if (i == 1) {
						bodyHolder.secondText.setText(items.get(position).values.get(1));
					}
				}

				// A position is recorded only the first time it is drawn, so scrolling back reuses
				// its stripe index. Example: if positions 1, 2 and 3 are drawn first they get 0, 1
				// and 2 and show dark, white, dark.
				if (!zfsmRows.containsValue(position)) {
					zfsmRows.put(zfsmCount, position);
					zfsmCount++;
				}

				// Always finds the entry that was just ensured above.
				int row = findRowIndex(position, zfsmRows);

				if (row % 2 == 0) {// 偶数
					bodyHolder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.table_body_dark_bg));
				} else {
					bodyHolder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
				}
			} else if (vtype == ViewType.zfjd_body.code) {
				// zfjd body rows need at least two cells, because get(1) throws
				// IndexOutOfBoundsException on a shorter row.
				bodyHolder.firstText.setText(items.get(position).values.get(0));
				bodyHolder.secondText.setText(items.get(position).values.get(1));

				// Same first-seen striping as the zfsm branch, kept in its own map and counter.
				if (!zfjdRows.containsValue(position)) {
					zfjdRows.put(zfjdCount, position);
					zfjdCount++;
				}

				int row = findRowIndex(position, zfjdRows);

				if (row % 2 == 0) {// 偶数
					bodyHolder.zyzbLayout.setBackgroundColor(context.getResources().getColor(R.color.table_body_dark_bg));
				} else {
					bodyHolder.zyzbLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
				}
			}
		}

		return view;
	}

	/**
	 * Reverse lookup: scans the map for the entry whose value is position and returns its key,
	 * which is the stripe index. It returns 0 when nothing matches, and its cost grows linearly
	 * with the number of recorded rows.
	 */
	private int findRowIndex(int position, Map<Integer, Integer> rows) {
		int index = 0;

		for (Map.Entry<Integer, Integer> entry : rows.entrySet()) {
			int row = entry.getValue();
			if (row == position) {
				index = entry.getKey();
				break;
			}
		}

		return index;
	}

}
