package com.selnotix.cwealth.bean;

import java.io.Serializable;

/**
 * The three notices of a stared bank product (sale begin, sale end, invest end): whether each is
 * on (1) or off (0), when it fires ("yyyy-MM-dd HH:mm:ss"), its text, and the product's dates
 * ("yyyy-MM-dd").
 */
public class BankStareItemExtra implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each of the three flags is an int: 1 means on, 0 means off.
     */
    public int sale_begin_notify_on;

    public int sale_end_notify_on;

    public int invest_end_notify_on;

    /**
     * Notify times carry a clock time and the dates below only a day, so parse each with its own
     * format.
     */
    public String sale_begin_notify_time;

    public String sale_end_notify_time;

    public String invest_end_notify_time;

    public String sale_begin_notify_text;

    public String sale_end_notify_text;

    public String invest_end_notify_text;

    public String sale_begin_date;

    public String sale_end_date;

    public String invest_end_date;

    /**
     * The three notice texts are left out.
     */
    @Override
    public String toString() {
        return "BankStareItemExtra [sale_begin_notify_on=" + sale_begin_notify_on + ", sale_end_notify_on="
                + sale_end_notify_on + ", invest_end_notify_on=" + invest_end_notify_on + ", sale_begin_notify_time="
                + sale_begin_notify_time + ", sale_end_notify_time=" + sale_end_notify_time
                + ", invest_end_notify_time=" + invest_end_notify_time + ", sale_begin_date=" + sale_begin_date
                + ", sale_end_date=" + sale_end_date + ", invest_end_date=" + invest_end_date + "]";
    }

}
