/*
 * Result holding a list of HistoryRecord in data. Unlike the list results that start empty, this
 * list is not initialised and stays null until assigned.
 */
package com.selnotix.cwealth.bean.business;

import com.selnotix.cwealth.bean.BaseResult;

import java.util.List;

/**
 * 历史委托记录
 */
public class HistoryRecordData extends BaseResult {

    private static final long serialVersionUID = 6445225545354706930L;

    public List<HistoryRecord> data;

    @Override
    public String toString() {
        return "HistoryRecordData [data=" + data + "]";
    }

}
