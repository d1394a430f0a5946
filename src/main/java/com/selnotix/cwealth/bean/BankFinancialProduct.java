package com.selnotix.cwealth.bean;

import java.io.Serializable;

/**
 * 银行理财产品. rate is the expected return of the home page's products, min_rate the one of the
 * product list; fin_date is the term in days; risk_level runs "1" to "5"; is_recommend "0" marks
 * a product to buy with care.
 */
public class BankFinancialProduct implements Serializable {

    /**
     * Kept fixed so serialized copies still read back after fields are added; removing or retyping
     * a field still breaks them.
     */
    private static final long serialVersionUID = 1L;

    public String id;

    public String prd_name;

    public String fin_date;

    public String rate;

    public String min_rate;

    public String last_modified_text;

    public String logo_url;

    public String reason;

    /**
     * Text like the other fields; parse it before comparing levels.
     */
    public String risk_level;

    public String is_recommend;

    @Override
    public String toString() {
        return "BankFinancialProduct [id=" + id + ", prd_name=" + prd_name + ", fin_date=" + fin_date + ", rate="
                + rate + ", min_rate=" + min_rate + ", risk_level=" + risk_level + ", is_recommend=" + is_recommend
                + "]";
    }

}
