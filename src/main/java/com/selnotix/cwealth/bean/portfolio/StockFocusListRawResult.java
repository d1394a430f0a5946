/*
 * BaseResult subclass whose data list of StockFocusForMarket items starts empty. Its toString
 * prints the list, which in turn prints each item through its own toString.
 */
package com.selnotix.cwealth.bean.portfolio;

import com.selnotix.cwealth.bean.BaseResult;

import java.util.ArrayList;

public class StockFocusListRawResult extends BaseResult {


    private static final long serialVersionUID = -8310660664286290753L;
    public ArrayList<StockFocusForMarket> data = new ArrayList<StockFocusForMarket>();

    @Override
    public String toString() {
        return "StockFocusListRawResult [data=" + data + "]";
    }
}
