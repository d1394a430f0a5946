/*
 * Serializable focus item for the market view: a stock's identifiers plus a display text and a
 * link. Unlike Stock, equality and hashing here use all seven fields, so two items for the same
 * stock that differ only in text or url count as different.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.io.Serializable;

public class StockFocusForMarket implements Serializable {

    @Override
    public String toString() {
        return "StockFocusForMarket [uniq_key=" + uniq_key + ", code=" + code + ", name=" + name + ", family="
                + family + ", prd_type=" + prd_type + ", text=" + text + ", url=" + url + "]";
    }

    private static final long serialVersionUID = 760982668340398823L;
    public String uniq_key;//唯一键
    public String code;//代码
    public String name;//股票名
    public String family;//市场
    public String prd_type;//产品类型
    public String text;//显示内容
    public String url;//链接

    @Override
    public int hashCode() {
        // Starts at 1 and folds in each field as result = 31 * result + h, with h = 0 for a null
        // field. With every field null only the multiplications remain, giving 31 to the seventh
        // power wrapped in int arithmetic. Any field added to equals has to be added here as well,
        // or equal objects could hash differently.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((code == null) ? 0 : code.hashCode());
        result = prime * result + ((family == null) ? 0 : family.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + ((prd_type == null) ? 0 : prd_type.hashCode());
        result = prime * result + ((text == null) ? 0 : text.hashCode());
        result = prime * result + ((uniq_key == null) ? 0 : uniq_key.hashCode());
        result = prime * result + ((url == null) ? 0 : url.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // A field matches when it is null on both sides or the strings are equal, and the first
        // mismatch returns false. The getClass test rejects subclass instances.
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        StockFocusForMarket other = (StockFocusForMarket) obj;
        if (code == null) {
            if (other.code != null) return false;
        } else if (!code.equals(other.code)) return false;
        if (family == null) {
            if (other.family != null) return false;
        } else if (!family.equals(other.family)) return false;
        if (name == null) {
            if (other.name != null) return false;
        } else if (!name.equals(other.name)) return false;
        if (prd_type == null) {
            if (other.prd_type != null) return false;
        } else if (!prd_type.equals(other.prd_type)) return false;
        if (text == null) {
            if (other.text != null) return false;
        } else if (!text.equals(other.text)) return false;
        if (uniq_key == null) {
            if (other.uniq_key != null) return false;
        } else if (!uniq_key.equals(other.uniq_key)) return false;
        if (url == null) {
            if (other.url != null) return false;
        } else if (!url.equals(other.url)) return false;
        return true;
    }


}
