/*
 * Shows new-stock listings grouped by date in an expandable list. Only the first strategy passed
 * to the constructor is read: its extra_data list becomes the groups, and each group's data list
 * supplies the child rows. Group rows show the date as month and day and mark today's group with
 * an icon. Child rows show the name, code, price with two decimals and bid amount.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.NewStockListForCalendar;
import com.selnotix.cwealth.bean.portfolio.NewStockStrategyForCalendar;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class NewStockCalendarAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<NewStockListForCalendar> groups;

    /**
     * The strategy list must not be null. When it is empty, the adapter starts with an empty group
     * list. When it has several entries, say three, only the groups of the first one are shown.
     */
    public NewStockCalendarAdapter(Context context, List<NewStockStrategyForCalendar> items){
        this.context = context;
        if(items.size() != 0){

            Logger2.debug("NewStockCalendarAdapter","//有数据");
            groups = items.get(0).extra_data;
        }else{
            Logger2.debug("NewStockCalendarAdapter","//时间过期 或者  没有数据");
            groups = new ArrayList<NewStockListForCalendar>();
        }
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's data list must not be null, because its size is read directly.
        return groups.get(groupPosition).data.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).data.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @SuppressLint({ "ClickableViewAccessibility", "InflateParams" })
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if(groups == null) {
            return null;
        }
        CalendarTitleViewHolder calendarTitleViewHolder;
        if(convertView == null){
            // New title rows are inflated without a parent and cache their views in the tag;
            // recycled rows reuse that holder.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_new_stock_calendar_stock_title,null);
            calendarTitleViewHolder = new CalendarTitleViewHolder();
            calendarTitleViewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            calendarTitleViewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_today);
            convertView.setTag(calendarTitleViewHolder);
        }else{
            calendarTitleViewHolder = (CalendarTitleViewHolder)convertView.getTag();
        }
        // The group's date string is passed through toMonthDay before it is displayed.
        calendarTitleViewHolder.titleView.setText(CommonUtils.toMonthDay(groups.get(groupPosition).date));
        // The today icon appears only when the group's date string equals the current time
        // formatted as yyyy-MM-dd, so a date written in any other form never matches. Both
        // branches set the visibility because rows are recycled across groups.
        if(CommonUtils.formatCurrentTime("yyyy-MM-dd").equals(groups.get(groupPosition).date)) {
            calendarTitleViewHolder.iconView.setVisibility(View.VISIBLE);
        }else{
            calendarTitleViewHolder.iconView.setVisibility(View.GONE);
        }

        return convertView;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        if(groups == null) {
            return null;
        }
        NewStockDetailViewHolder newStockDetailViewHolder;
        if(convertView == null){
            // Detail rows follow the same pattern as title rows: inflate once, then reuse the
            // holder from the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_new_stock_calendar_stock_detail, null);
            newStockDetailViewHolder = new NewStockDetailViewHolder();
            newStockDetailViewHolder.nameView = (TextView)convertView.findViewById(R.id.tv_stock_name);
            newStockDetailViewHolder.codeView = (TextView)convertView.findViewById(R.id.tv_stock_code);
            newStockDetailViewHolder.priceView = (TextView)convertView.findViewById(R.id.tv_stock_price);
            newStockDetailViewHolder.volumeView = (TextView)convertView.findViewById(R.id.tv_stock_volume);
            convertView.setTag(newStockDetailViewHolder);
        }else{
            newStockDetailViewHolder = (NewStockDetailViewHolder)convertView.getTag();
        }
        newStockDetailViewHolder.nameView.setText(groups.get(groupPosition).data.get(childPosition).name);
        newStockDetailViewHolder.codeView.setText(groups.get(groupPosition).data.get(childPosition).code);
        // The price goes through formatTwoDecimals, while the bid amount below is printed with
        // String.valueOf and no formatting.
        newStockDetailViewHolder.priceView.setText(FormatUtils.formatTwoDecimals(groups.get(groupPosition).data.get(childPosition).price));
        newStockDetailViewHolder.volumeView.setText(String.valueOf(groups.get(groupPosition).data.get(childPosition).bid_amount));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are selectable, so taps on them are delivered to the list's click handling.
        return true;
    }
}
