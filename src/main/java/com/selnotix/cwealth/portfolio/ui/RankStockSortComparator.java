/*
 * Sorts Stock rows using branches that mirror RankStockComparator's orderings. Rising lists go
 * descending on the ranked field and falling lists go ascending, with uniq_key breaking ties in
 * the same direction. It also writes a debug log line on each comparison in the rising branches
 * for ranks 1 and 2.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.bean.portfolio.Stock;
import com.selnotix.cwealth.util.Logger2;

import java.util.Comparator;

class RankStockSortComparator implements Comparator {

    final RankDetailsActivity activity;

    RankStockSortComparator(RankDetailsActivity activity1) {
        activity = activity1;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        // Casts both arguments to Stock, so a list holding anything else throws
        // ClassCastException.
        return compareStocks((Stock) obj, (Stock) obj1);
    }

    public int compareStocks(Stock stock, Stock stock1) {
        if (activity.rankId == "1" && activity.rankType == "up") {
            // This log runs once per comparison, so sorting n rows writes on the order of n log n
            // lines.
            Logger2.debug(RankDetailsActivity.logTag, (new StringBuilder()).append("sort__ 全部涨幅榜-- ").toString() );
            if (Float.compare(stock1.updown_percent, stock.updown_percent) != 0) {
                return Float.compare(stock1.updown_percent, stock.updown_percent);
            } else {
                // Equal percentages fall back to uniq_key in reverse, so keys must be non-null
                // here.
                return stock1.uniq_key.compareTo(stock.uniq_key);
            }
        }
        if (activity.rankId == "1" && activity.rankType == "down") {
            if (Float.compare(stock1.updown_percent, stock.updown_percent) != 0) {
                // Falling lists put the smaller change first, and ties go ascending by uniq_key.
                return Float.compare(stock.updown_percent, stock1.updown_percent);
            } else {
                return stock.uniq_key.compareTo(stock1.uniq_key);
            }
        }
        if (activity.rankId == "2" && activity.rankType == "up") {
            Logger2.debug(RankDetailsActivity.logTag, (new StringBuilder()).append("sort__ 5分钟涨幅榜-- ").toString() );
            if (Float.compare(stock1.five_min_updown_percent, stock.five_min_updown_percent) != 0) {
                return Float.compare(stock1.five_min_updown_percent, stock.five_min_updown_percent);
            } else {
                return stock1.uniq_key.compareTo(stock.uniq_key);
            }
        }
        if (activity.rankId == "2" && activity.rankType == "down") {
            if (Float.compare(stock1.five_min_updown_percent, stock.five_min_updown_percent) != 0) {
                return Float.compare(stock.five_min_updown_percent, stock1.five_min_updown_percent);
            } else {
                return stock.uniq_key.compareTo(stock1.uniq_key);
            }
        }
        if (activity.rankId == "3" && activity.rankType == "up") {
            if (Float.compare(stock1.hs, stock.hs) != 0) {
                return Float.compare(stock1.hs, stock.hs);
            } else {
                return stock1.uniq_key.compareTo(stock.uniq_key);
            }
        }
        if (activity.rankId == "4" && activity.rankType == "up") {
            if (Float.compare(stock1.lb, stock.lb) != 0) {
                return Float.compare(stock1.lb, stock.lb);
            } else {
                return stock1.uniq_key.compareTo(stock.uniq_key);
            }
        } else {
            // When no branch matches, every pair returns 0, which leaves the order to the sort's
            // stability.
            return 0;
        }
    }
}
