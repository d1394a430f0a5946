/*
 * BaseResult subclass whose data field carries one TraderMustReadData, and whose toString prints
 * only that field.
 */
package com.selnotix.cwealth.bean.portfolio;

import com.selnotix.cwealth.bean.BaseResult;

public class TraderMustReadRawResult extends BaseResult {


    private static final long serialVersionUID = -3085723528421269093L;
    public TraderMustReadData data;

    @Override
    public String toString() {
        return "TraderMustReadRawResult [data=" + data + "]";
    }
}
