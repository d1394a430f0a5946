/*
 * Feeds a list of watched bank products, each shown as a card with its next event, that event's
 * date and which of three reminders are on. Whenever a list is supplied, computeEventDates first
 * derives each item's event and event_date from its three extra_data dates and the current time.
 * sortItems then orders the list by that date with EventDateComparator, and only after that, in
 * the constructor, is the starred row found by id. getView binds a reused row, highlights the
 * starred card and attaches per-row click listeners that read the same items list when clicked.
 */
package com.selnotix.cwealth.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.BankStareItem;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class BankStareAdapter extends BaseAdapter {
    /**
     * Package-visible so EventDateComparator can log under the same tag.
     */
    static final String TAG = BankStareAdapter.class.getSimpleName();
    /**
     * Package-visible because ModifyNoticeClickListener and ViewProductClickListener use it to
     * start activities.
     */
    Context context;
    /**
     * Held by reference, not copied: its items get event and event_date overwritten and the list
     * itself is sorted in place.
     */
    List<BankStareItem> items;
    private int staredItemId = -1;
    /**
     * Index of the starred item in the sorted list, or -1 when no item has that id, in which case
     * no card gets the starred background. It is computed only in the constructor.
     */
    private int staredPosition = -1;
    
    public BankStareAdapter(Context ctx, List<BankStareItem> items, int staredItemId){
        this.context = ctx;
        this.items = items;
        this.staredItemId = staredItemId;
        // Order matters: the comparator reads event_date, so dates must exist before sorting, and
        // the id lookup must follow the sort so the index points into the sorted list.
        computeEventDates();
        sortItems();
        staredPosition = findPositionById(this.staredItemId);
    }
    
    public void setItems(List<BankStareItem> items){
        // Same derive-then-sort as the constructor, then the list view is asked to rebind;
        // staredPosition is left as it was.
        this.items = items;
        computeEventDates();
        sortItems();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row id is simply the index.
        return position;
    }
    
    @SuppressLint("InflateParams") 
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BankStareViewHolder holder;
        // A fresh row is inflated and its views looked up once; a reused row gets its holder back
        // from the tag set below.
        if(convertView == null){
            holder = new BankStareViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_focus, null);
            holder.cardView = (LinearLayout) convertView.findViewById(R.id.ll_card);
            // Keeps the inflated background under the R.id.ll_card key so a recycled card that was
            // starred can be given the original back.
            holder.cardView.setTag(R.id.ll_card, holder.cardView.getBackground());
            holder.eventDateView = (TextView)convertView.findViewById(R.id.tv_event_date);
            holder.eventView = (TextView) convertView.findViewById(R.id.tv_event);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            
            holder.saleBeginIcon = (ImageView) convertView.findViewById(R.id.iv_sale_begin);
            holder.saleBeginEventView = (TextView) convertView.findViewById(R.id.tv_event_sale_begin);
            holder.saleEndIcon = (ImageView) convertView.findViewById(R.id.iv_sale_end);
            holder.saleEndEventView = (TextView) convertView.findViewById(R.id.tv_event_sale_end);
            holder.investEndIcon = (ImageView) convertView.findViewById(R.id.iv_invest_end);
            holder.investEndEventView = (TextView) convertView.findViewById(R.id.tv_event_invest_end);
            
            holder.modifyNoticeButton = (Button) convertView.findViewById(R.id.bt_modify_notice);
            holder.viewProductButton = (Button) convertView.findViewById(R.id.bt_view_product);
            
            holder.notifyOffLayout = (LinearLayout) convertView.findViewById(R.id.ll_notify_off);
            holder.notifyOnLayout = (LinearLayout) convertView.findViewById(R.id.ll_notify_on);
            
            holder.yearView = (TextView)convertView.findViewById(R.id.tv_event_date_year);
            
            convertView.setTag(holder);
        }else{
            holder = (BankStareViewHolder) convertView.getTag();
        }
        
        // item内容
        if(isNotEmpty(items.get(position).event_date)){
            // parseDisplayDate runs twice on the same event_date, once for the display_date entry
            // and once for display_year.
            holder.eventDateView.setText((CharSequence)CommonUtils.parseDisplayDate(items.get(position).event_date, "yyyy-MM-dd").get("display_date"));
            holder.yearView.setText((CharSequence)CommonUtils.parseDisplayDate(items.get(position).event_date, "yyyy-MM-dd").get("display_year"));
        } else {
            // Only the date text is cleared here; yearView keeps whatever the reused row showed
            // before.
            holder.eventDateView.setText("");
        }
        // Only the starred row sets this background; other rows get the inflated one back.
        if(staredPosition == position){
            holder.cardView.setBackgroundResource(R.drawable.icon_card_2_720);
        } else {
            holder.cardView.setBackgroundDrawable((Drawable) holder.cardView.getTag(R.id.ll_card));
        }
        holder.eventView.setText(items.get(position).event);
        holder.titleView.setText(items.get(position).item_name);

        // 提醒内容
        if (items.get(position).extra_data != null) {
            // The off layout appears only when all three flags are 0; otherwise each reminder pair
            // below is shown only where its flag equals 1.
            if(items.get(position).extra_data.sale_begin_notify_on == 0 &&
                    items.get(position).extra_data.sale_end_notify_on == 0 &&
                    items.get(position).extra_data.invest_end_notify_on == 0
               ) {
                /*提醒全部关闭*/
                holder.notifyOffLayout.setVisibility(View.VISIBLE);
                holder.notifyOnLayout.setVisibility(View.GONE);
            } else {
                holder.notifyOffLayout.setVisibility(View.GONE);
                holder.notifyOnLayout.setVisibility(View.VISIBLE);
                
                if(items.get(position).extra_data.sale_begin_notify_on == 1){
                    holder.saleBeginIcon.setVisibility(View.VISIBLE);
                    holder.saleBeginEventView.setVisibility(View.VISIBLE);
                } else {
                    holder.saleBeginIcon.setVisibility(View.GONE);
                    holder.saleBeginEventView.setVisibility(View.GONE);

                    // With the sale begin reminder hidden, the sale end icon becomes the first in
                    // the row, so its margins are zeroed.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.saleEndIcon.getLayoutParams();
                    lp.setMargins(0, 0, 0, 0);
                    holder.saleEndIcon.setLayoutParams(lp);
                }
                if(items.get(position).extra_data.sale_end_notify_on == 1){
                    holder.saleEndIcon.setVisibility(View.VISIBLE);
                    holder.saleEndEventView.setVisibility(View.VISIBLE);
                } else {
                    holder.saleEndIcon.setVisibility(View.GONE);
                    holder.saleEndEventView.setVisibility(View.GONE);
                }
                if(items.get(position).extra_data.invest_end_notify_on == 1){
                    holder.investEndIcon.setVisibility(View.VISIBLE);
                    holder.investEndEventView.setVisibility(View.VISIBLE);
                } else {
                    holder.investEndIcon.setVisibility(View.GONE);
                    holder.investEndEventView.setVisibility(View.GONE);

                }
                // If neither sale reminder is on, the invest end icon is the first visible one and
                // its margins are zeroed too.
                if (items.get(position).extra_data.sale_begin_notify_on != 1 && items.get(position).extra_data.sale_end_notify_on != 1) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.investEndIcon.getLayoutParams();
                    lp.setMargins(0, 0, 0, 0);
                    
                    holder.investEndIcon.setLayoutParams(lp);
                }
            }
        }
        
        // New listeners replace the old ones on every bind and capture this row's position; they
        // look the item up in items only when clicked.
        holder.modifyNoticeButton.setOnClickListener(new ModifyNoticeClickListener(this, position));
        holder.viewProductButton.setOnClickListener(new ViewProductClickListener(this, position));
        
        return convertView;
    }
    
    @SuppressLint("SimpleDateFormat") 
    private void computeEventDates(){
        // The extra_data dates are day strings; appending 23:59:59 makes each one last until the
        // end of its day, so a check at noon on the sale begin day still counts as before sale
        // begin.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for(BankStareItem item : items){
            Logger2.log(TAG, "caculateEventDate::item" + item.id + "item.item_name = "+item.item_name);
            if(item != null){
                try {
                    if(item.extra_data != null) {
                        Logger2.log(TAG, "caculateEventDate::item.extra_data.sale_begin_date = "+item.extra_data.sale_begin_date);
                        Date saleBeginDate = sdf.parse(item.extra_data.sale_begin_date + " 23:59:59");
                        Date saleEndDate = sdf.parse(item.extra_data.sale_end_date + " 23:59:59");
                        Date investEndDate = sdf.parse(item.extra_data.invest_end_date + " 23:59:59");
                        Logger2.log(TAG, "caculateEventDate::saleBeginDate = "+item.extra_data.sale_begin_date + " 23:59:59");
                        Date now = new Date();
                        
                        // 事件日期及其内容, event_date格式为yyyy-MM-dd HH:mm:ss
                        if((now.getTime() <= saleBeginDate.getTime())){
                            item.event_date = sdf.format(saleBeginDate);
                            item.event = "开始认购";
                        } else if((now.getTime() > saleBeginDate.getTime()) && (now.getTime() <= saleEndDate.getTime())){
                            item.event_date = sdf.format(saleEndDate);
                            item.event = "结束认购";
                        } else if((now.getTime() > saleEndDate.getTime()) && (now.getTime() <= investEndDate.getTime())){
                            item.event_date = sdf.format(investEndDate);
                            item.event = "理财到期";
                        } else {
                            item.event_date = sdf.format(investEndDate);
                            item.event = "理财到期";
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    @SuppressLint("SimpleDateFormat") 
    private void sortItems(){
        // 按照日期排序
        Collections.sort(items, new EventDateComparator(this));
    }
    
    /**
     * Linear search returning the first index whose id matches, or -1 when none does.
     */
    private int findPositionById(int id){
        int ret = -1;
        
        for(int i = 0; i < items.size(); i++){
            if(items.get(i).id == id){
                ret = i;
                break;
            }
        }
        
        return ret;
    }
    
    /**
     * Package-visible so EventDateComparator can reuse it; null and the empty string both count as
     * empty.
     */
    boolean isNotEmpty(String txt){
        return txt != null && !"".equals(txt);
    }
}
