/*
 * Holds a price range and an indicator range for chart scaling. Both indicator bounds start at 0,
 * and the plain setters accept only positive values.
 */
package com.selnotix.cwealth.portfolio.data.klinedata;

/**
 * k线数据极值帮助类,结果供UI,数据层使用
 */
public class KLineMaxMin {
    private float mMaxPrice = 0f;
    private float mMinPrice = 0f;
    private double mMaxIndicator = 0f;
    private double mMinIndicator = 0f;
    
    public void setMaxPrice(float mMaxPrice) {
        this.mMaxPrice = mMaxPrice;
    }
    public void setMinPrice(float mMinPrice) {
        this.mMinPrice = mMinPrice;
    }
    /**
     * Zero or negative values are ignored, so the previous maximum stays.
     */
    public void setMaxIndicator(double mMaxIndicator) {
    		if(mMaxIndicator > 0)
    		{
    			this.mMaxIndicator = mMaxIndicator;
    		}
        
    }
    /**
     * Unlike setMinIndicator, this accepts zero and negative values.
     */
    public void setMinIndicatorAway(double mMinIndicator) { // 最小值可能会小于0
        this.mMinIndicator = mMinIndicator;
    }
    
    public void setMinIndicator(double mMinIndicator) {// 只接受大于0的值
    				if(mMinIndicator > 0)
    				{
    					this.mMinIndicator = mMinIndicator;
    				}
        
    }
    public float getMaxPrice() {
        return mMaxPrice;
    }
    public float getMinPrice() {
        return mMinPrice;
    }
    public double getMaxIndicator() {
        return mMaxIndicator;
    }
    public double getMinIndicator() {
        return mMinIndicator;
    }
}
