/*
 * Feeds an expandable list from a list of OperateMethod entries. Each method becomes a group row
 * with an icon, a heading and a recommendation marker, and each entry of its table becomes a child
 * row with a heading and a value. Row views are inflated only when no recycled convertView is
 * passed, so every branch sets all the state it touches. Ids are plain positions, which is why
 * hasStableIds reports false.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.OperateMethod;
import com.selnotix.cwealth.util.DensityUtil;
import com.selnotix.cwealth.util.HtmlUtil;
import com.selnotix.cwealth.util.Logger2;

import java.util.List;

public class MethodExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<OperateMethod> methods;

    public MethodExpandableListAdapter(Context context,
                                       List<OperateMethod> methods) {
        this.context = context;
        this.methods = methods;
    }

    @Override
    public int getGroupCount() {
        // A null method list yields zero groups, so the list never asks the position-based methods
        // below about it.
        return methods == null ? 0 : methods.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each method's table must be non-null, since its size is taken directly as the child
        // count.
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
        // Group ids equal positions and child ids equal positions within their group, so a child
        // id is not unique across groups.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // Inflating with a null parent means the root's layout parameters from XML are not
        // applied, which the lint suppression above acknowledges.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_group_method, null);
        }
        TextView headView = (TextView) convertView.findViewById(R.id.head_txt);
        ImageView iconView = (ImageView) convertView.findViewById(R.id.icon_image);
        View operationView = (View) convertView.findViewById(R.id.operation_image);
        // The drawable name is built from the method's icon field. For example, an icon value of
        // "stock" looks up a drawable named icon_method_stock, and getIdentifier returns 0 when no
        // such resource exists.
        int imageId = context.getResources().getIdentifier("icon_method_" + methods.get(groupPosition).icon,
                "drawable",
                context.getPackageName());
        // A zero id means no matching drawable, so a generic icon is used and the missing name is
        // logged.
        if (imageId != 0) {
            iconView.setImageResource(imageId);
        } else {
            iconView.setImageResource(R.drawable.icon_method_other);
            Logger2.i("MethodsExpandableListAdapter", "icon_method_" + methods.get(groupPosition).icon + " 不存在");
        }
        headView.setText(methods.get(groupPosition).head);
        // Only the value 1 shows the marker. Both branches set visibility because a recycled row
        // may carry the other state.
        if (1 == methods.get(groupPosition).is_recommend) {
            operationView.setVisibility(View.VISIBLE);
        } else {
            operationView.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_child_method, null);
        }

        View childView = convertView.findViewById(R.id.child_view);
        // The last child gets a 1px bottom padding on its inner view and a 10dp gap below the row,
        // which closes off its group. Other children get zero bottom padding so their boxes join.
        // Both branches reset the padding for recycled rows.
        if (isLastChild) {
            childView.setPadding(1, 1, 1, 1);
            convertView.setPadding(0, 0, 0, DensityUtil.dip2px(context, 10f));
        } else {
            childView.setPadding(1, 1, 1, 0);
            convertView.setPadding(0, 0, 0, 0);
        }

        TextView theadView = (TextView) convertView
                .findViewById(R.id.thead_txt);
        TextView tvalueView = (TextView) convertView
                .findViewById(R.id.tvalue_txt);

        theadView.setText(methods.get(groupPosition).table.get(childPosition).thead);
        Object object = methods.get(groupPosition).table.get(childPosition).tvalue;
        // tvalue may be a List, which is rendered as styled text through HtmlUtil. Any other value
        // is cast to String.
        if (object instanceof List<?>) {
            Spanned valueHtml = HtmlUtil.toSpanned((List) object);
            tvalueView.setText(valueHtml);
            Logger2.i("MethodsExpandableListAdapter", "返回的是数组=" + valueHtml);
        } else {
            tvalueView.setText((String) object);
        }
        // align is compared with "center" through equals on the field itself, so it must not be
        // null. Centered values use 18dp text, and all other values use 15dp text aligned left.
        if (methods.get(groupPosition).table.get(childPosition).align.equals("center")) {
            tvalueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
            tvalueView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        } else {
            tvalueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
            tvalueView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected, so taps on them have no effect on selection.
        return false;
    }

}
