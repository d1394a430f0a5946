package com.selnotix.cwealth.bean.portfolio;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of StockIndex quotes, empty to start, together with a time string.
 */
public class StockIndexRaw {
    public List<StockIndex> list = new ArrayList<StockIndex>();
    public String time;
}
