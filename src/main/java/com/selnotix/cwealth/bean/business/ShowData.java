/*
 * Serializable quote snapshot for one product. It holds identity strings, a status code, the
 * current price with its change and percent change, five levels each of ask and bid prices with
 * their volumes, and upper and lower price bounds. Prices are floats and volumes are ints.
 * ShowBuyData and ShowSellData extend it with fields for the buy and sell side.
 */
package com.selnotix.cwealth.bean.business;

import java.io.Serializable;

public class ShowData implements Serializable {
    
    private static final long serialVersionUID = -511235740889025282L;
    
    public String uniq_key;
    
    public String name;
    
    public String code;
    
    public String family;
    
    public String prd_type;
    
    public int status;
    
    public float price;
    
    public float updown_price;
    
    public float updown_percent;
    
    /**
     * Levels run from 1 to 5. Each askN pairs with askvolN, and each bidN with bidvolN.
     */
    public float ask1;
    
    public int askvol1;
    
    public float ask2;
    
    public int askvol2;

    public float ask3;
    
    public int askvol3;

    public float ask4;
    
    public int askvol4;

    public float ask5;
    
    public int askvol5;

    public float bid1;
    
    public int bidvol1;

    public float bid2;
    
    public int bidvol2;

    public float bid3;
    
    public int bidvol3;

    public float bid4;
    
    public int bidvol4;

    public float bid5;
    
    public int bidvol5;

    public float up_max_price;
    
    public float down_max_price;

    @Override
    public String toString() {
        return "ShowData [uniq_key=" + uniq_key + ", name=" + name + ", code=" + code + ", family=" + family + ", prd_type=" + prd_type
                + ", status=" + status + ", price=" + price + ", updown_price=" + updown_price + ", updown_percent=" + updown_percent
                + ", ask1=" + ask1 + ", askvol1=" + askvol1 + ", ask2=" + ask2 + ", askvol2=" + askvol2 + ", ask3=" + ask3 + ", askvol3="
                + askvol3 + ", ask4=" + ask4 + ", askvol4=" + askvol4 + ", ask5=" + ask5 + ", askvol5=" + askvol5 + ", bid1=" + bid1
                + ", bidvol1=" + bidvol1 + ", bid2=" + bid2 + ", bidvol2=" + bidvol2 + ", bid3=" + bid3 + ", bidvol3=" + bidvol3 + ", bid4="
                + bid4 + ", bidvol4=" + bidvol4 + ", bid5=" + bid5 + ", bidvol5=" + bidvol5 + "]";
    }
    
    
}
