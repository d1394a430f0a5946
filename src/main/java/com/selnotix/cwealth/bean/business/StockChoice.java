/*
 * Search result holding the keyword and a list of matching StockChoiceData. toString shows only
 * the list, and the list is null until assigned.
 */
package com.selnotix.cwealth.bean.business;

import com.selnotix.cwealth.bean.BaseResult;

import java.util.List;

/**
 * 交易 股票选择
 */
public class StockChoice extends BaseResult {

    private static final long serialVersionUID = -8414012283465196521L;

    public String keyword;

    public List<StockChoiceData> data;

    @Override
    public String toString() {
        return "StockChoice [data=" + data + "]";
    }
}
