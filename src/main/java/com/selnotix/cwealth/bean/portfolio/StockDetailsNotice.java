/*
 * Groups a list of Notice items, empty to start, under one stock's key, name, family and code.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.util.ArrayList;
import java.util.List;

public class StockDetailsNotice {
    public List<Notice> list = new ArrayList<Notice>();
    public String uniq_key;
    public String name;
    public String family;
    public String code;
}
