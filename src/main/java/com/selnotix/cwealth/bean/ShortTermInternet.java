/*
 * Serializable entry for one internet product: a list of short names, the seven-day rate held as a
 * string, and a product key. Unlike ShortTermBank, it has no issuers field.
 */
package com.selnotix.cwealth.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 短期高收益理财产品(互联网)
 */
public class ShortTermInternet implements Serializable {

    private static final long serialVersionUID = -8607215168602876743L;

    public List<String> short_name = new ArrayList<String>();

    public String seven_days_rate;

    public String prd_key;

}
