/*
 * One intraday point whose identity is only its date and time. equals and hashCode ignore price,
 * volume and every other field, so hash sets and maps keep one point per date-time pair.
 */
package com.selnotix.cwealth.portfolio.data.klinedata;

public class TimeLine {
	public float price;     //最新价
	public float avgPrice;  //均价
	public int volume;      //成交量
	public int ccl;         //持仓量
	public int date;        //日期
	public int time;        //时间
	public float preClose;  //前收盘价
    public float netChangeRatio; //涨幅
    public double amount;   //成交额
    
    @Override
    public int hashCode() {
        int result = 17;
        result = 37 * result + date;
        result = 37 * result + time;
        return result;
    }
    @Override
    public boolean equals(Object obj) {
        // Null or non-TimeLine arguments fail instanceof and yield false.
        if (obj instanceof TimeLine) {
        	TimeLine tl = (TimeLine) obj;
            if(tl.date == this.date && tl.time == this.time){
            	return true;
            }
        }
        return false;
    }
}
