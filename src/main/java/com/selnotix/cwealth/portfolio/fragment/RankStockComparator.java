/*
 * Orders Stock objects for the rank list using the fragment's current rankId and rankType. Each
 * supported pair picks one numeric field and a direction, and ties on it are broken by uniq_key.
 */
package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.bean.portfolio.Stock;
import com.selnotix.cwealth.util.Logger2;

import java.util.Comparator;

// rankId: 1 全部 2 5分钟 3 换手 4 量比
class RankStockComparator implements Comparator {
    final RankBaseFragment fragment;

    /**
     * Up rankings sort the field descending with uniq_key descending on ties; down rankings sort
     * ascending with uniq_key ascending; unmatched pairs return 0.
     */
    public int compareStocks(Stock obj, Stock obj1)
    {
        if(fragment.rankId == "1" && fragment.rankType == "up"){
            Logger2.debug(RankBaseFragment.TAG, "sort__ \u5168\u90e8\u6da8\u5e45\u699c-- ");
            // For updown_percent values 3.2 and 1.5, compare(1.5, 3.2) is negative, so the 3.2
            // stock sorts first.
            int r=Float.compare(obj1.updown_percent ,obj.updown_percent)!=0 ? Float.compare(obj1.updown_percent ,obj.updown_percent): obj1.uniq_key.compareTo(obj.uniq_key);
            return r;
        }else if(fragment.rankId == "1" && fragment.rankType == "down"){
            // The test uses descending order only to detect a tie; the returned value is the
            // ascending comparison.
            int r=Float.compare(obj1.updown_percent ,obj.updown_percent)!=0 ? Float.compare(obj.updown_percent,obj1.updown_percent ): obj.uniq_key.compareTo( obj1.uniq_key);
            return r;
        }else if(fragment.rankId == "2" && fragment.rankType == "up"){
            Logger2.debug(RankBaseFragment.TAG, "sort__ 5\u5206\u949f\u6da8\u5e45\u699c-- ");
            int r=Float.compare(obj1.five_min_updown_percent ,obj.five_min_updown_percent)!=0 ? Float.compare(obj1.five_min_updown_percent ,obj.five_min_updown_percent): obj1.uniq_key.compareTo(obj.uniq_key);
            return r;
        }else if(fragment.rankId == "2" && fragment.rankType == "down"){
            int r=Float.compare(obj1.five_min_updown_percent ,obj.five_min_updown_percent)!=0 ? Float.compare(obj.five_min_updown_percent,obj1.five_min_updown_percent ): obj.uniq_key.compareTo( obj1.uniq_key);
            return r;
        }else if(fragment.rankId == "3" && fragment.rankType == "up"){
            int r=Float.compare(obj1.hs ,obj.hs)!=0 ? Float.compare(obj1.hs,obj.hs ): obj1.uniq_key.compareTo( obj.uniq_key);
            return r;
        }else if(fragment.rankId == "4" && fragment.rankType == "up"){
            int r=Float.compare(obj1.lb ,obj.lb)!=0 ? Float.compare(obj1.lb,obj.lb ): obj1.uniq_key.compareTo( obj.uniq_key);
            return r;
        }else{
            return 0;
        }
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        // Elements must be Stock instances, otherwise the cast throws ClassCastException.
        return compareStocks((Stock)obj, (Stock)obj1);
    }

    RankStockComparator(RankBaseFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
}
