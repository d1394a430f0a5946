package com.selnotix.cwealth.bean;

import com.selnotix.cwealth.bean.portfolio.StockStareItem;

import java.io.Serializable;
import java.util.List;

/**
 * The settings a new anonymous user starts with, sent once as the data of update_settings: field
 * names are the keys of UserSettings.
 */
public class InitializedData implements Serializable {

    private static final long serialVersionUID = 1L;

    public Preferences preferences;

    /**
     * The field name is itself the settings key, so renaming it changes what the server receives.
     */
    public List<StockStareItem> stare_items_type_2;

    /**
     * The given list is kept, not copied, so later changes to it show here.
     */
    public InitializedData(Preferences preferences, List<StockStareItem> stare_items_type_2) {
        this.preferences = preferences;
        this.stare_items_type_2 = stare_items_type_2;
    }

}
