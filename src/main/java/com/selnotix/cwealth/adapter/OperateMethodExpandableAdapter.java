/*
 * Presents bank operation methods as an expandable list. Each OperateMethod is a group titled by
 * its head, and each entry of its table is a child row with a header and a value. Group and child
 * ids are plain positions and are not stable, and no child can be selected. Views are recycled by
 * inflating only when convertView is null, and their text views are looked up again on each bind.
 * A child value is either a list, rendered through HtmlUtil as styled text, or a plain string, and
 * its align field chooses centered 18dp text or left-aligned 15dp text.
 */
package com.selnotix.cwealth.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.OperateMethod;
import com.selnotix.cwealth.util.DensityUtil;
import com.selnotix.cwealth.util.HtmlUtil;
import com.selnotix.cwealth.util.Logger2;

import java.util.List;

/**
 * 操作方式--ExpandableListView适配器
 */
public class OperateMethodExpandableAdapter extends BaseExpandableListAdapter {
	
	/**上下文*/
	private Context context;
	/**银行操作对象*/
	private List<OperateMethod> methods;

	/**
	 * 构造函数
	 * @param context 上下文
	 * @param methods 银行操作对象
	 */
	public OperateMethodExpandableAdapter(Context context,
			List<OperateMethod> methods) {
		// There is no null check: getGroupCount and the other accessors expect a non-null list in
		// which every group has a non-null table.
		this.context = context;
		this.methods = methods;
	}

	@Override
	public int getGroupCount() {
		return methods.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return methods.get(groupPosition).table.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return methods.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return methods.get(groupPosition).table.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at 0 in each group, so they are unique only when paired with the group
		// position.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		// No holder is kept, so findViewById runs on every bind of a recycled group view.
		if (convertView == null) {
			//引入布局
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_group_method_bank, null);			
		}
		//初始化
		TextView headView = (TextView) convertView.findViewById(R.id.head_txt);
		//赋值
		headView.setText(methods.get(groupPosition).head);
		return convertView;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if(convertView == null){
			//引入布局
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_child_method, null);
		}
		
		//颜色
		View convertLayoutView = convertView.findViewById(R.id.child_view);
		
		//圆角算法
		if(isLastChild){ 
			// Padding is set on both paths because a recycled child view keeps whatever padding
			// its previous position gave it. Only the last child gets a bottom inner edge of 1 and
			// a 10dp gap below it.
			convertLayoutView.setPadding(1, 1, 1, 1);
			convertView.setPadding(0, 0, 0, DensityUtil.dip2px(context, (float)10));
		}else{
			convertLayoutView.setPadding(1, 1, 1, 0);
			convertView.setPadding(0, 0, 0, 0);
		}
		
		//初始化
		TextView theadView = (TextView) convertView.findViewById(R.id.thead_txt);
		TextView tvalueView = (TextView) convertView.findViewById(R.id.tvalue_txt);
		
		//赋值
		//注意，这个值有可能是String，也可能是个List集合
		theadView.setText(methods.get(groupPosition).table.get(childPosition).thead);
		Object o = methods.get(groupPosition).table.get(childPosition).tvalue;
		// A List value becomes styled text; any other value is cast to String, so a value of
		// another type throws ClassCastException.
		if (o instanceof List<?>) {
			Spanned s = HtmlUtil.toSpanned((List<?>) o);
			tvalueView.setText(s);
			Logger2.info("BankMethodsExpandableListAdapter", "返回的是数组 s =" + s);
			Logger2.info("BankMethodsExpandableListAdapter", "返回的是数组 o =" + o.toString());
		} else {
			tvalueView.setText((String) o);
			// A null tvalue is passed to setText and logged as "null".
			Logger2.info("BankMethodsExpandableListAdapter", "返回的是String=" + o);
		}
		// align must be non-null because equals is called on it; any value other than "center"
		// gets the left-aligned 15dp style.
		if( methods.get(groupPosition).table.get(childPosition).align.equals("center") ){
			tvalueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			tvalueView.setGravity(Gravity.CENTER);
		}else{
			tvalueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			tvalueView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		}
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows never report as selectable, so they do not respond as clickable items.
		return false;
	}
}
