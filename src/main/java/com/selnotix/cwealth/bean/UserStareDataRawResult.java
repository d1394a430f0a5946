/*
 * Result wrapping one UserSettings object in data, which stays null until assigned.
 */
package com.selnotix.cwealth.bean;

/**
 * 获取用户数据
 */
public class UserStareDataRawResult extends BaseResult {

    private static final long serialVersionUID = 7970451705216608395L;

    public UserSettings data;

    @Override
    public String toString() {
        return "BankStareItemRawResult [data=" + data + "]";
    }

}
