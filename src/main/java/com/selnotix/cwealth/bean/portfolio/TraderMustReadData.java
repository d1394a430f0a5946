/*
 * Groups the tables shown for one stock under its key and name: three single Table fields that
 * stay null until set, and a list of Tables for the income breakdown that starts empty.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.util.ArrayList;
import java.util.List;

/**
 * 单只股票操盘必读中的所有表项
 *
 */
public class TraderMustReadData {
    public String uniq_key;//唯一键
    public String name;
    //最新指标
    public Table zxzb;
    //盈利预测
    public Table ylyc;
    //公司简介
    public Table gsjj;
    //收入构成
    public List<Table> srgc = new ArrayList<Table>();

    @Override
    public String toString() {
        return "TraderMustReadData [uniq_key=" + uniq_key + ", name=" + name + ", zxzb=" + zxzb + ", ylyc=" + ylyc
                + ", gsjj=" + gsjj + ", srgc=" + srgc + "]";
    }

}
