/*
 * Result whose data field holds a ShowBuyData: the quote fields plus the available asset.
 */
package com.selnotix.cwealth.bean.business;

import com.selnotix.cwealth.bean.BaseResult;

public class BusinessBuyShow extends BaseResult {

    private static final long serialVersionUID = 6196983074282889690L;

    public ShowBuyData data;

    @Override
    public String toString() {
        return "BusinessBuyShow [data=" + data + "]";
    }
}
