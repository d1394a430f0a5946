/*
 * BaseResult subclass that carries a list of StockStareReturnItem results and prints it in
 * toString.
 */
package com.selnotix.cwealth.bean.portfolio;

import com.selnotix.cwealth.bean.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class StockStareReturnRaw extends BaseResult {

    private static final long serialVersionUID = -5711807258373598052L;
    /**
     * Starts as an empty list, so it stays non-null unless it is reassigned.
     */
    public List<StockStareReturnItem> details = new ArrayList<StockStareReturnItem>();

    @Override
    public String toString() {
        return "StockStareReturnRaw [details=" + details + "]";
    }


}
