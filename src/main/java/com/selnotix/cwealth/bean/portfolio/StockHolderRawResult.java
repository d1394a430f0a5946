/*
 * BaseResult subclass whose data field carries one StockHolderData, and whose toString prints only
 * that field.
 */
package com.selnotix.cwealth.bean.portfolio;

import com.selnotix.cwealth.bean.BaseResult;

public class StockHolderRawResult extends BaseResult {


    private static final long serialVersionUID = -8012736748845370709L;
    public StockHolderData data;

    @Override
    public String toString() {
        return "StockHolderRawResult [data=" + data + "]";
    }
}
