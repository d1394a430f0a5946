/*
 * Result carrying a list of ShortTermFund entries; the list starts empty instead of null.
 */
package com.selnotix.cwealth.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 短期高收益理财产品(理财基金)
 */
public class ShortTermFundRawResult extends BaseResult {

    private static final long serialVersionUID = 7799354866025580911L;

    public List<ShortTermFund> data = new ArrayList<ShortTermFund>();
}
