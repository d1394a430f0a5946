/*
 * Holds one quote row for a stock: its identifiers, its price and change figures, its trading
 * status, its dates and two client-side flags for refresh and animation. Identity rests on
 * uniq_key alone, through equals and hashCode, so hash-based collections treat rows with the same
 * key as one stock whatever their prices. The get method looks up most fields by their string name
 * and returns boxed values.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.io.Serializable;

//股票
public class Stock implements Serializable {
    private static final long serialVersionUID = -398784250517863944L;
    public String uniq_key;//唯一键
    public String code;//代码
    public String name;//简称
    public String family;//产品簇
    public String prd_type;//产品子类
    public float price;//价格
    public int status;//交易状态
    public float updown_price;//涨跌额
    public float updown_percent;//涨跌幅
    public float lb;//量比
    public float hs;//换手率
    public String suspend_date;//停牌日期
    public String finance_date;//财报日期
    public String list_date;
    public float five_min_updown_percent;//五分钟涨跌幅

    @Override
    public String toString() {
        // Prints every field except list_date, and lists the flags and the five-minute fields
        // after the dates even though some of them are declared further down the class.
        return "Stock [uniq_key=" + uniq_key + ", code=" + code + ", name=" + name + ", family=" + family
                + ", prd_type=" + prd_type + ", price=" + price + ", status=" + status + ", updown_price="
                + updown_price + ", updown_percent=" + updown_percent + ", lb=" + lb + ", hs=" + hs
                + ", suspend_date=" + suspend_date + ", finance_date=" + finance_date + ", needAutoRefresh="
                + needAutoRefresh + ", isAnimPlayed=" + isAnimPlayed + ", five_min_updown_percent="
                + five_min_updown_percent + ", five_min_updown_price=" + five_min_updown_price + "]";
    }

    @Override
    public int hashCode() {
        // Only uniq_key feeds the hash, which keeps it in step with equals: a null key hashes to
        // 31 * 1 + 0 = 31, and any other key k gives 31 + k.hashCode() in wrapping int arithmetic.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((uniq_key == null) ? 0 : uniq_key.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // Two Stock objects are equal when both keys are null or the keys are equal strings, and
        // every other field is ignored, so an old and a new quote with the same key compare equal.
        // The getClass test means a subclass instance never equals a plain Stock.
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        Stock other = (Stock) obj;
        if (uniq_key == null) {
            if (other.uniq_key != null) return false;
        } else if (!uniq_key.equals(other.uniq_key)) return false;
        return true;
    }

    public float five_min_updown_price;//五分钟涨跌额

    public boolean needAutoRefresh;
    public boolean isAnimPlayed;//默认未播放框内动画

    public String getUniq_key() {
        return uniq_key;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getFamily() {
        return family;
    }

    public String getPrd_type() {
        return prd_type;
    }

    public float getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public float getUpdown_price() {
        return updown_price;
    }

    public float getUpdown_percent() {
        return updown_percent;
    }

    public float getLb() {
        return lb;
    }

    public float getHs() {
        return hs;
    }

    public String getSuspend_date() {
        return suspend_date;
    }

    public String getFinance_date() {
        return finance_date;
    }

    public String getList_date() {
        return list_date;
    }

    public boolean isNeedAutoRefresh() {
        return needAutoRefresh;
    }

    public boolean isAnimPlayed() {
        return isAnimPlayed;
    }

    public float getFive_min_updown_percent() {
        return five_min_updown_percent;
    }

    public float getFive_min_updown_price() {
        return five_min_updown_price;
    }

    /**
     * Looks up a field by name through a string switch. The primitive getters are autoboxed, so
     * status comes back as an Integer and the number fields as Float: for a price of 10.5,
     * get("price") gives Float 10.5. Names with no case, including suspend_date, needAutoRefresh
     * and isAnimPlayed, fall through and return null. A null fieldName throws
     * NullPointerException, because switching on a null String does.
     */
    public Object get(String fieldName) {
        Object obj = null;
        switch (fieldName) {
            case "status":
                obj = this.getStatus();
                break;
            case "prd_type":
                obj = this.getPrd_type();
                break;
            case "updown_percent":
                obj = this.getUpdown_percent();
                break;
            case "name":
                obj = this.getName();
                break;
            case "family":
                obj = this.getFamily();
                break;
            case "code":
                obj = this.getCode();
                break;
            case "price":
                obj = this.getPrice();
                break;
            case "five_min_updown_price":
                obj = this.getFive_min_updown_price();
                break;
            case "list_date":
                obj = this.getList_date();
                break;
            case "finance_date":
                obj = this.getFinance_date();
                break;
            case "uniq_key":
                obj = this.getUniq_key();
                break;
            case "five_min_updown_percent":
                obj = this.getFive_min_updown_percent();
                break;
            case "hs":
                obj = this.getHs();
                break;
            case "lb":
                obj = this.getLb();
                break;
            case "updown_price":
                obj = this.getUpdown_price();
                break;
        }
        return obj;
    }

}
