/*
 * Serializable value holding three string lists for currency, bank and region choices in public
 * fields; SettingPreference and UserSettings each wrap one of these.
 */
package com.selnotix.cwealth.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Preferences implements Serializable {
    private static final long serialVersionUID = 7529522124272872034L;

    public List<String> currency = new ArrayList<String>();

    public List<String> bank = new ArrayList<String>();

    public List<String> region = new ArrayList<String>();

    public Preferences() {

    }

    /**
     * Stores the given lists by reference without copying, so later changes by the caller show
     * here, and a null argument replaces the default empty list with null.
     */
    public Preferences(List<String> currency, List<String> bank, List<String> region) {
        super();
        this.currency = currency;
        this.bank = bank;
        this.region = region;
    }

    @Override
    public String toString() {
        return "Preferences [currency=" + currency + ", bank=" + bank + ", region=" + region + "]";
    }

}
