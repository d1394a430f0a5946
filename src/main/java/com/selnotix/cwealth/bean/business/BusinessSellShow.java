/*
 * Result whose data holds a ShowSellData: quote fields plus held and sellable quantities.
 */
package com.selnotix.cwealth.bean.business;

import com.selnotix.cwealth.bean.BaseResult;

/**
 * 交易 - 卖出页面
 */
public class BusinessSellShow extends BaseResult {

    private static final long serialVersionUID = -3167594505362640983L;
    public ShowSellData data;
}
