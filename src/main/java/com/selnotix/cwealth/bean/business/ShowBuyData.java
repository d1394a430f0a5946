/*
 * ShowData quote extended with the available asset as a float; toString prints only that field,
 * not the inherited ones.
 */
package com.selnotix.cwealth.bean.business;

public class ShowBuyData extends ShowData {

    private static final long serialVersionUID = 8714584124158861008L;
    
    public float available_asset;

    @Override
    public String toString() {
        return "ShowBuyData [available_asset=" + available_asset + "]";
    }

}
