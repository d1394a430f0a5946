/*
 * BaseResult subclass that carries one StockDetailsNotice object in its data field.
 */
package com.selnotix.cwealth.bean.portfolio;

import com.selnotix.cwealth.bean.BaseResult;

public class StockDetailsNoticeRaw extends BaseResult {

    private static final long serialVersionUID = 7688933198183158404L;

    public StockDetailsNotice data;
}
