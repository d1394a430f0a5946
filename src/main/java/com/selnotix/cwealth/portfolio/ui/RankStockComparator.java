/*
 * Orders Stock rows for the rank list by the activity's rankId and rankType, which are read on
 * every comparison, so the order follows the current rank. Rising ranks sort by the ranked value
 * descending, with uniq_key descending on ties. Falling ranks sort ascending, with uniq_key
 * ascending on ties.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.bean.portfolio.Stock;

import java.util.Comparator;

class RankStockComparator implements Comparator {

    final RankDetailsActivity activity;

    RankStockComparator(RankDetailsActivity activity1) {
        activity = activity1;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        // Both arguments must be Stock, or the cast throws ClassCastException.
        return compareStocks((Stock) obj, (Stock) obj1);
    }

    public int compareStocks(Stock stock, Stock stock1) {
        // Strings are compared by value, so this matches any rankId and rankType with the same
        // contents as these literals.
        if ("1".equals(activity.rankId) && "up".equals(activity.rankType)) {
            // Float.compare with the arguments swapped gives descending order: 5.1 against 3.2
            // returns negative, so the 5.1 stock comes first.
            if (Float.compare(stock1.updown_percent, stock.updown_percent) != 0) {
                return Float.compare(stock1.updown_percent, stock.updown_percent);
            } else {
                Stock stock2 = stock1;
                Stock stock3 = stock;
                // Ties need non-null uniq_key values, or compareTo throws NullPointerException.
                return stock2.uniq_key.compareTo(stock3.uniq_key);
            }
        }
        if ("1".equals(activity.rankId) && "down".equals(activity.rankType)) {
            if (Float.compare(stock1.updown_percent, stock.updown_percent) != 0) {
                // For the down list the check is symmetric but the result is not: 3.2 against 5.1
                // returns negative, so the smaller change leads.
                return Float.compare(stock.updown_percent, stock1.updown_percent);
            } else {
                Stock stock4 = stock;
                Stock stock5 = stock1;
                return stock4.uniq_key.compareTo(stock5.uniq_key);
            }
        }
        if ("2".equals(activity.rankId) && "up".equals(activity.rankType)) {
            // Rank 2 uses the same scheme on five_min_updown_percent.
            if (Float.compare(stock1.five_min_updown_percent, stock.five_min_updown_percent) != 0) {
                return Float.compare(stock1.five_min_updown_percent, stock.five_min_updown_percent);
            } else {
                Stock stock6 = stock1;
                Stock stock7 = stock;
                return stock6.uniq_key.compareTo(stock7.uniq_key);
            }
        }
        if ("2".equals(activity.rankId) && "down".equals(activity.rankType)) {
            if (Float.compare(stock1.five_min_updown_percent, stock.five_min_updown_percent) != 0) {
                return Float.compare(stock.five_min_updown_percent, stock1.five_min_updown_percent);
            } else {
                Stock stock8 = stock;
                Stock stock9 = stock1;
                return stock8.uniq_key.compareTo(stock9.uniq_key);
            }
        }
        // Ranks 3 and 4 have only a rising order, on hs and lb.
        if ("3".equals(activity.rankId) && "up".equals(activity.rankType)) {
            if (Float.compare(stock1.hs, stock.hs) != 0) {
                return Float.compare(stock1.hs, stock.hs);
            } else {
                Stock stock10 = stock1;
                Stock stock11 = stock;
                return stock10.uniq_key.compareTo(stock11.uniq_key);
            }
        }
        if ("4".equals(activity.rankId) && "up".equals(activity.rankType)) {
            if (Float.compare(stock1.lb, stock.lb) != 0) {
                return Float.compare(stock1.lb, stock.lb);
            } else {
                Stock stock12 = stock1;
                Stock stock13 = stock;
                return stock12.uniq_key.compareTo(stock13.uniq_key);
            }
        } else {
            // Any other rankId or rankType makes all rows equal, so a stable sort keeps the input
            // order.
            return 0;
        }
    }
}
