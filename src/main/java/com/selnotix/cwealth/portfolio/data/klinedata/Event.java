package com.selnotix.cwealth.portfolio.data.klinedata;

/**
 * 事件的实体类
 */

public class Event {
    /**
     * 历史事件的时间
     */

    public  long history_date;
    /**
     * 历史事件的描述
     */	
    
    public String desc;
    /**
     * 历史事件的类型
     */
    
    public int type;

}
