/*
 * Serializable bundle of one user's settings: id, display name, avatar, a Preferences object, bank
 * and stock stare items, a new-stock strategy and stock notify entries. The three lists and the
 * strategy object are created up front and so start non-null. The strings and preferences start
 * null, so code that reads them must check for null first.
 */
package com.selnotix.cwealth.bean;

import com.selnotix.cwealth.bean.portfolio.NewStockStrategyForCalendar;
import com.selnotix.cwealth.bean.portfolio.StockStareItem;
import com.selnotix.cwealth.portfolio.data.bean.StockNotifyData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserSettings implements Serializable {

    private static final long serialVersionUID = 6465569612918555225L;

    public String user_id;

    public String display_name;

    /**
     * Left null by default, unlike the lists and the strategy object beside it.
     */
    public Preferences preferences;

    public List<BankStareItem> stare_items = new ArrayList<BankStareItem>();
    
    public List<StockStareItem> stare_items_type_2 = new ArrayList<StockStareItem>();
    
    public NewStockStrategyForCalendar new_stock_strategy = new NewStockStrategyForCalendar();

    public String avatar;
    
    public List<StockNotifyData> stock_notify = new ArrayList<StockNotifyData>();

    @Override
    public String toString() {
        return "UserSettings [user_id=" + user_id + ", display_name=" + display_name + ", preferences=" + preferences + ", stare_items="
                + stare_items + ", stare_items_type_2=" + stare_items_type_2 + ", new_stock_strategy=" + new_stock_strategy + ", avatar=" + avatar + ", stock_notify=" + stock_notify + "]";
    }


}
