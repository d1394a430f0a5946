package com.selnotix.cwealth.bean.portfolio;

/**
 * One focus entry: an integer type, a title, a value and a time, all printed by toString. It
 * defines no equals or hashCode.
 */
public class StockSpecialFocus {
    public int focus_type;
    public String focus_title;
    public String focus_value;
    public String time;


    @Override
    public String toString() {
        return "StockSpecialFocus [focus_type=" + focus_type + ", focus_title=" + focus_title + ", focus_value="
                + focus_value + ", time=" + time + "]";
    }
}
