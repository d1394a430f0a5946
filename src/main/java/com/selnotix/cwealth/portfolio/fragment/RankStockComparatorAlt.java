/*
 * Orders Stock objects for the rank list by the fragment's rankId and rankType with the same rules
 * as RankStockComparator: one field and direction per supported pair, and uniq_key to break ties.
 */
package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.bean.portfolio.Stock;
import com.selnotix.cwealth.util.Logger2;

import java.util.Comparator;

class RankStockComparatorAlt implements Comparator {
    final RankBaseFragment fragment;

    /**
     * Fields by rankId: 1 uses updown_percent, 2 five_min_updown_percent, 3 hs and 4 lb; ids 3 and
     * 4 support up only.
     */
    public int compareStocks(Stock obj, Stock obj1)
    {
        if(fragment.rankId == "1" && fragment.rankType == "up"){
            Logger2.debug(RankBaseFragment.TAG, "sort__ 全部涨幅榜-- ");
            int r=Float.compare(obj1.updown_percent ,obj.updown_percent)!=0 ? Float.compare(obj1.updown_percent ,obj.updown_percent): obj1.uniq_key.compareTo(obj.uniq_key);
            return r;
        }else if(fragment.rankId == "1" && fragment.rankType == "down"){
            // Ascending order for down: values -2.0 and 0.5 sort -2.0 first, and equal values fall
            // back to uniq_key ascending.
            int r=Float.compare(obj1.updown_percent ,obj.updown_percent)!=0 ? Float.compare(obj.updown_percent,obj1.updown_percent ): obj.uniq_key.compareTo( obj1.uniq_key);
            return r;
        }else if(fragment.rankId == "2" && fragment.rankType == "up"){
            Logger2.debug(RankBaseFragment.TAG, "sort__ 5分钟涨幅榜-- ");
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
        // Both arguments are cast to Stock; mixed element types throw ClassCastException.
        return compareStocks((Stock)obj, (Stock)obj1);
    }

    RankStockComparatorAlt(RankBaseFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
}
