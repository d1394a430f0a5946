/*
 * Pairs a title's name with a weight, both kept as strings, and prints them in toString.
 */
package com.selnotix.cwealth.bean.portfolio;

public class TitleMsgForTabsInRank {
    public String titleName;
    public String titleWeight;

    @Override
    public String toString() {
        return "TitleMsgForTabsInRank [titleName=" + titleName + ", titleWeight=" + titleWeight + "]";
    }
}
