/*
 * Result carrying a list of ShortTermInternet entries; the list starts as an empty list instead of
 * null.
 */
package com.selnotix.cwealth.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 短期高收益理财产品(互联网)
 */
public class ShortTermInternetRawResult extends BaseResult {

    private static final long serialVersionUID = 8646693890528415514L;

    public List<ShortTermInternet> data = new ArrayList<ShortTermInternet>();
}
