/*
 * Groups a list of News items, empty to start, under one stock's name, family, key and code.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.util.ArrayList;
import java.util.List;

public class StockDetailsNews {
    public String name;
    public String family;
    public String uniq_key;
    public String code;
    public List<News> list = new ArrayList<News>();
}
