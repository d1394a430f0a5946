/*
 * Server answer for the internet product list: BaseResult's status and the products.
 */
package com.selnotix.cwealth.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 互联网理财产品列表
 */
public class InternetFinancialRawResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public List<InternetFinancialProduct> data = new ArrayList<InternetFinancialProduct>();

}
