/*
 * Result carrying a list of ShortTermBank entries; the list starts empty instead of null.
 */
package com.selnotix.cwealth.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 短期高收益理财产品(理财银行)
 */
public class ShorTermBankRawResult extends BaseResult {

    private static final long serialVersionUID = 5835766160089115837L;

    public List<ShortTermBank> data = new ArrayList<ShortTermBank>();

}
