/*
 * Orders BankStareItems by event_date, earliest first, for BankStareAdapter.sortItems. Only the
 * day is read: the yyyy-MM-dd pattern parses the leading part of the stored yyyy-MM-dd HH:mm:ss
 * string and ignores the time, so two items on the same day compare equal.
 */
package com.selnotix.cwealth.adapter;

import com.selnotix.cwealth.bean.BankStareItem;
import com.selnotix.cwealth.util.Logger2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**事件时间比较类，用来比较排序事件
 *
 */
class EventDateComparator implements Comparator {
    final BankStareAdapter adapter;

    EventDateComparator(BankStareAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        BankStareItem lItem = (BankStareItem) lhs;
        BankStareItem rItem = (BankStareItem) rhs;
        return compareEventDates(lItem, rItem);
    }
    
    public int compareEventDates(BankStareItem lItem, BankStareItem rItem){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Both dates default to the same instant (now), so an event_date that is empty or fails
        // to parse is compared as now.
        Date lEventDate = new Date();
        Date rEventDate = new Date(lEventDate.getTime());
        if(adapter.isNotEmpty(lItem.event_date)){
            try {
                lEventDate = sdf.parse(lItem.event_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if(adapter.isNotEmpty(rItem.event_date)){
            try {
                rEventDate = sdf.parse(rItem.event_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        
        Logger2.log(BankStareAdapter.TAG, "compare::(int) (rEventDate.getTime() - lEventDate.getTime()) = " +  (int) (rEventDate.getTime()/1000 - lEventDate.getTime()/1000 ));
        // The result is the difference in whole seconds cast to int; for example, a left item one
        // day before the right gives -86400, so it sorts first.
        return (int) (lEventDate.getTime()/1000 - rEventDate.getTime()/1000 );
    }
}
