/*
 * Serializable advertisement entry: a stock count plus ad text, picture and title strings, all set
 * directly.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.io.Serializable;

public class StockAd implements Serializable {

    private static final long serialVersionUID = -4886180054599924436L;

    public int stock_num;
    public String ad_content;
    public String ad_pic;
    public String ad_title;
}
