/*
 * Serializable index quote: identifiers plus level, change percent and change amount. It overrides
 * no equals or hashCode, so instances compare by identity.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.io.Serializable;

//指数
public class StockIndex implements Serializable {

    private static final long serialVersionUID = 986639345419012310L;
    public String uniq_key;//唯一键
    public String family;
    public String prd_type;
    public String code;
    public String name;
    public float price;//指数点位
    public float updown_percent;//涨跌幅
    public float updown_price;//涨跌额
}
