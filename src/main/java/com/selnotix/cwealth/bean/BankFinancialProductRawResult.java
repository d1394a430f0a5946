/*
 * Server answer for one page of the bank product list: BaseResult's status and the rows, each a
 * product paired with its paging seq.
 */
package com.selnotix.cwealth.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行理财产品列表
 */
public class BankFinancialProductRawResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public List<BankFinancialProductResult> data = new ArrayList<BankFinancialProductResult>();

    @Override
    public String toString() {
        return "BankFinancialProductRawResult [status=" + status + ", data=" + data + "]";
    }

}
