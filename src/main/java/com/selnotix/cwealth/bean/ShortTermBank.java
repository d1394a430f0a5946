/*
 * One bank product entry: a list of short names, the seven-day rate held as a string, a product
 * key and issuers.
 */
package com.selnotix.cwealth.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 短期高收益理财产品(理财银行)
 */
public class ShortTermBank {
    public List<String> short_name = new ArrayList<String>();

    public String seven_days_rate;

    public String prd_key;

    public String short_issuers;

}
