package com.selnotix.cwealth.bean.portfolio;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of Stock quotes, empty to start, plus an industry id, an industry name and a time.
 */
public class StockResult {
    public List<Stock> list = new ArrayList<Stock>();
    public int industry_id;
    public String industry_name;
    public String time;
}
