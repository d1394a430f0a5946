/*
 * Adds a msg string to the inherited status, and toString prints both.
 */
package com.selnotix.cwealth.bean.business;

import com.selnotix.cwealth.bean.BaseResult;

/**
 * 下单结果
 */
public class BusinessResult extends BaseResult {

    private static final long serialVersionUID = -6756767381309194838L;

    /**
     * Null unless a message was set.
     */
    public String msg;

    @Override
    public String toString() {
        return "BusinessResult [status=" + status + ", msg=" + msg + "]";
    }

}
