/*
 * BaseResult subclass that carries one StockDetailsNews object in its data field.
 */
package com.selnotix.cwealth.bean.portfolio;

import com.selnotix.cwealth.bean.BaseResult;

public class StockDetailsNewsRaw extends BaseResult {

    private static final long serialVersionUID = -8165372374008021292L;

    public StockDetailsNews data;
}
