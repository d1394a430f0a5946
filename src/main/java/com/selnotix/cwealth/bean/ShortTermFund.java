/*
 * One fund entry: a list of short names, the seven-day rate held as a string, and its fund code.
 */
package com.selnotix.cwealth.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 短期高收益理财产品(理财基金)
 */
public class ShortTermFund {
    public List<String> short_name = new ArrayList<String>();

    public String seven_days_rate;

    public String fund_code;

}
