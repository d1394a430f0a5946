/*
 * BaseResult subclass that carries one StockChartTitle in data, next to a type string.
 */
package com.selnotix.cwealth.bean.portfolio;

import com.selnotix.cwealth.bean.BaseResult;

public class StockChartTitleRaw extends BaseResult {

    private static final long serialVersionUID = -3151785712200728898L;
    public StockChartTitle data;
    public String type;
}
