/*
 * Adapts a list of rank groups to an expandable list. Each group row shows its title and a more
 * link, and each child row shows one security's name, code, price, change percent and change
 * amount. Groups with an empty child list are removed from the list in place, both at construction
 * and in setData, so no empty group is shown. A click on a group's more view goes, with the group
 * position, to the listener set through setOnItemClickListener. Child rows of suspended groups
 * show a suspension date in place of the change columns.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.IndexDetailRank;
import com.selnotix.cwealth.portfolio.live.RecommendManager;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.Logger2;

import java.util.Iterator;
import java.util.List;

public class IndexDetailRankAdapter extends BaseExpandableListAdapter {

    public static final String TAG = IndexDetailRankAdapter.class.getSimpleName();
    private List<IndexDetailRank> data;
    private Context context;
    /**
     * Package-private so GroupMoreClickListener can call it. It stays null until
     * setOnItemClickListener is called.
     */
    ItemClickListener listener;
    private int selectedIndex = -1;
    private int defaultLimit = 3;

    /**
     * Keeps the caller's list itself rather than a copy, so the empty-group filtering below also
     * removes those groups from the caller's list.
     */
    public IndexDetailRankAdapter(Context context, List<IndexDetailRank> data){
        this.context = context;
        this.data = data;
        removeEmptyGroups(this.data);
    }

    public void setOnItemClickListener(ItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Drops each group whose child list has no entries, removing through the Iterator so the
     * removal during the walk does not throw ConcurrentModificationException. For example, groups
     * with 2, 0 and 5 children leave the first and the third. A null list is left as it is.
     */
    private void removeEmptyGroups(List<IndexDetailRank> data){
        if(data!=null){
            Iterator<IndexDetailRank> iterator = data.iterator();
            while(iterator.hasNext()){
                IndexDetailRank rank = iterator.next();
                if(rank.list.size() < 1){
                    iterator.remove();
                }
            }

        }
    }

    /**
     * Replaces the list, filters it in place as the constructor does, then tells the view to
     * rebind every row.
     */
    public void setData(List<IndexDetailRank> data){
        this.data = data;
        removeEmptyGroups(this.data);
        notifyDataSetChanged();
        Logger2.debug(TAG, "mData = " + this.data);
    }

    @Override
    public int getGroupCount() {
        // A null list yields zero groups, so the list asks for no rows.
        return data != null ? data.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return data.get(groupPosition).list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data != null ? data.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data != null ?data.get(groupPosition).list.get(childPosition) : null;
    }

    /**
     * Ids are bare positions, which is why hasStableIds returns false: after setData the same id
     * can name a different group.
     */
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
        return false;
    }

    @SuppressLint({ "InflateParams", "ClickableViewAccessibility" })
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // Returns no view when the list is missing or the group's child list is null or empty.
        if (data == null) {
            return null;
        }
        if(data.get(groupPosition).list == null) {
            return null;
        }

        if(data.get(groupPosition).list.size()<1){
            return null;
        }

        Logger2.debug(TAG, "getGroupView::groupPosition = " + groupPosition);
        GroupViewHolder groupViewHolder ;
        // A fresh row is inflated without a parent and its view lookups are cached in the tag; a
        // recycled row reuses the cached holder.
        if(convertView == null){
            groupViewHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_detail_rank_list, null);
            groupViewHolder.iconView = (ImageView)convertView.findViewById(R.id.iv_list_icon);
            groupViewHolder.nameView = (TextView)convertView.findViewById(R.id.tv_list_name);
            groupViewHolder.moreView = (TextView)convertView.findViewById(R.id.tv_more);
            convertView.setTag(groupViewHolder);
        }
        else
        {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        // A new listener is set on every bind because a recycled row can come back for another
        // group. A listener kept from an earlier bind would report that earlier group's position.
        groupViewHolder.moreView.setOnClickListener(new GroupMoreClickListener(this, groupPosition));
        groupViewHolder.nameView.setText(data.get(groupPosition).title);


        return convertView;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Same guards as the group view: a missing list, or a null or empty child list, gives no
        // view.
        if (data == null) {
            return null;
        }

        if(data.get(groupPosition).list == null) {
            return null;
        }

        if(data.get(groupPosition).list.size()<1){
            return null;
        }

        Logger2.debug(TAG, "getChildView::groupPosition = " + groupPosition + " childPosition = " + childPosition);
        PlateDetailViewHolder viewHolder ;
        if(convertView == null){
            viewHolder = new PlateDetailViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_plate_details, null);
            viewHolder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
            viewHolder.codeView = (TextView)convertView.findViewById(R.id.tv_code);
            viewHolder.priceView = (TextView)convertView.findViewById(R.id.tv_price);
            viewHolder.ratioView = (TextView)convertView.findViewById(R.id.tv_ratio);
            viewHolder.amountView = (TextView)convertView.findViewById(R.id.tv_amount);
            viewHolder.ratioLayout = (RelativeLayout)convertView.findViewById(R.id.rl_ratio_or_stop);
            viewHolder.suspendDateView = (TextView)convertView.findViewById(R.id.tv_suspend_date);
            viewHolder.recommendIndicator = (ImageView)convertView.findViewById(R.id.iv_recommend_indicator);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (PlateDetailViewHolder) convertView.getTag();
        }

        // Suspended-type styling is applied on every bind, since a recycled row may have been
        // created for a group of the other type.
        if("suspended".equals(data.get(groupPosition).rank_type)){
            viewHolder.suspendDateView.setVisibility(View.VISIBLE);
            viewHolder.ratioLayout.setVisibility(View.GONE);
            viewHolder.amountView.setVisibility(View.GONE);
        } else {
            viewHolder.suspendDateView.setVisibility(View.GONE);
            viewHolder.ratioLayout.setVisibility(View.VISIBLE);
            viewHolder.amountView.setVisibility(View.VISIBLE);
        }

        viewHolder.nameView.setText(data.get(groupPosition).list.get(childPosition).name);
        viewHolder.codeView.setText(data.get(groupPosition).list.get(childPosition).code);
        viewHolder.priceView.setText(FormatUtils.formatTwoDecimals(data.get(groupPosition).list.get(childPosition).price));

        // The change percent gets an explicit sign from formatWithSign and a trailing percent
        // sign.
        viewHolder.ratioView.setText(FormatUtils.formatWithSign(data.get(groupPosition).list.get(childPosition).updown_percent) + "%");
        // How the change amount is formatted depends on the product type, which parseTypeCode
        // derives from the item's prd_type.
        viewHolder.amountView.setText(FormatUtils.formatWithSignByType(data.get(groupPosition).list.get(childPosition).updown_price, FormatUtils.parseTypeCode(data.get(groupPosition).list.get(childPosition).prd_type)));
        // The colour follows the sign of updown_price, with zero counted as a rise: 0 and 1.2 give
        // stock_red, while -0.5 gives down_color. The ratio and the amount always share the same
        // colour.
        if(data.get(groupPosition).list.get(childPosition).updown_price >= 0) {
            viewHolder.ratioView.setTextColor(context.getResources().getColor(R.color.stock_red));
            viewHolder.amountView.setTextColor(context.getResources().getColor(R.color.stock_red));
        }
        else
        {
            viewHolder.ratioView.setTextColor(context.getResources().getColor(R.color.down_color));
            viewHolder.amountView.setTextColor(context.getResources().getColor(R.color.down_color));
        }

        // The suspension date is set on every row, even when it is hidden for groups that are not
        // suspended.
        viewHolder.suspendDateView.setText(data.get(groupPosition).list.get(childPosition).suspend_date);

        // The indicator shows RecommendManager's state at bind time, looked up by the item's
        // uniq_key. A later change there appears only once the row is rebound.
        if(RecommendManager.getInstance().isRecommend(data.get(groupPosition).list.get(childPosition).uniq_key)){
            viewHolder.recommendIndicator.setVisibility(View.VISIBLE);
        }else{
            // 如果不显示，也应设置为不可见，造成占位效果
            viewHolder.recommendIndicator.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Returning true lets taps on child rows reach the list's child click handling.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
