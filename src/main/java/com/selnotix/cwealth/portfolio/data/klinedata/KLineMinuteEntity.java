/*
 * Holds time-share points and computes a price range, centred on the previous close for exchange
 * type 0, plus volume or amount ranges. createMinuteEntity() is the main entry. It may trim
 * leading points, builds the entity, optionally adds amounts, then anchors the price range to the
 * saved previous close and widens a flat range. The percent strings are measured against that same
 * previous close.
 */
package com.selnotix.cwealth.portfolio.data.klinedata;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 分时线数据实体模型,方法类似k线数据处理模型
 */
public class KLineMinuteEntity extends KLineBaseEntity<TimeLine> 
{
	
    /**
     * Source of the previous close; null makes getPreClose() return 0 and the rate strings "0.0%".
     */
    private KLineMinute mMinute = null;

    public KLineMinuteEntity(List<TimeLine> aData) {
        super(aData);
    }

    void setKLineMinute(KLineMinute aMinute) {
        mMinute = aMinute;
    }

    public KLineMinute getKLineMinute() {
        return mMinute;
    }

    public float getPreClose() {
        return mMinute != null ? mMinute.mPreClose : 0;
    }

    /**
     * Percent distance from the previous close, with the sign put in front. For example, preClose
     * 10 gives "5.00%" for price 10.5 and "-5.00%" for price 9.5.
     */
    private String calcRangeRate(float aPrice) {
        if (mMinute != null) {
            float fPro = aPrice - mMinute.mPreClose;
            String sign = "";
            if (fPro < 0) {
                fPro = -fPro;
                sign = "-";
            }
            return sign + new DecimalFormat("##0.00").format(fPro / mMinute.mPreClose * 100) + "%";
        } else {
            return "0.0%";
        }
    }

    public String getMaxRate() {
        return calcRangeRate(getMaxPrice());
    }

    public String getMinRate() {
        return calcRangeRate(getMinPrice());
    }

    public static KLineMinuteEntity createMinuteEntity(
    							List<TimeLine> aData
    							, KLineMinute saveKlineMinute
    							, int ParamScreenType
    							, boolean isFullScreen
									, boolean isCalcMax
    							, String Symbol
    							, int type
    							) 
    {
    	int iExchangeType = KLExchangeHelper.getExchangeType(Symbol);
    	// Both branches need exchange type 0, !isCalcMax and screen type 0; the first also needs
    	// not-full-screen. So trimming happens when the chart is not full screen, or when type is
    	// 4.
    	if(
    		(
    			0 == iExchangeType
			    && !isCalcMax
			    && 0 == ParamScreenType
			    && !isFullScreen
			    && 4 != type
    			)
    		||
    		(
				0 == iExchangeType
				&& !isCalcMax
				&& 0 == ParamScreenType
				&& 4 == type
			)
		)
    	{	
			// 去掉前15条数据
			int nCount = aData.size()<15?aData.size():15;
			// Up to the first 15 points are collected and then removed from the caller's own list,
			// so aData must be non-null and is changed in place.
			List<TimeLine> lstDeldatas = new ArrayList<TimeLine>();
			for (int i=0; i<nCount; i++) {
				lstDeldatas.add(aData.get(i));
			}
			aData.removeAll(lstDeldatas);
		}
    	
        KLineMinuteEntity kLineMinuteEntity = new KLineMinuteEntity(aData);
        
		// Amounts are compared against the range the new entity already holds, so they share it
		// with volumes.
		if(1 == iExchangeType && 4 == type)
		{
			kLineMinuteEntity.calcMaxMinStrike();
		}        

        // 无数据时以昨收价设置最大最小值
        if (aData.size() == 0
						&& saveKlineMinute != null
						&& saveKlineMinute.mPreClose > 0) {
	    // With no points, the range is the previous close ± 0.01, for example 10 gives
	    // 9.99..10.01.
	    kLineMinuteEntity.setMaxPrice(saveKlineMinute.mPreClose + 0.01f);
	    kLineMinuteEntity.setMinPrice(saveKlineMinute.mPreClose - 0.01f);
			}
        if (saveKlineMinute != null) {
            // 保存昨收盘数据
            kLineMinuteEntity.setKLineMinute(saveKlineMinute);
            // For exchange types other than 0, the range is only stretched to include the previous
            // close; one bound moves at most.
            if (iExchangeType != 0) {
                if (saveKlineMinute.mPreClose > kLineMinuteEntity.getMaxPrice()) {
                    kLineMinuteEntity.setMaxPrice(saveKlineMinute.mPreClose);
                } else if (saveKlineMinute.mPreClose < kLineMinuteEntity.getMinPrice()) {
                    kLineMinuteEntity.setMinPrice(saveKlineMinute.mPreClose);
                }
            } else {
                // 普通市场的处理 mPreClose居中
                if (saveKlineMinute.mPreClose >= kLineMinuteEntity.getMaxPrice()) {
                    // Mirrors the minimum across the previous close. For example, min 9.5, max 10
                    // and preClose 10.2 give max 10.9, so both sides are 0.7.
                    kLineMinuteEntity.setMaxPrice(saveKlineMinute.mPreClose - kLineMinuteEntity.getMinPrice() + saveKlineMinute.mPreClose);
                } else if (saveKlineMinute.mPreClose <= kLineMinuteEntity.getMinPrice()) {
                    float temp = kLineMinuteEntity.getMaxPrice() - saveKlineMinute.mPreClose;
                    kLineMinuteEntity.setMinPrice(saveKlineMinute.mPreClose - temp);
                } else {// 正常情况
                    // The shorter side is stretched to match the longer. For example, max 10.4,
                    // min 9.9 and preClose 10 give pos 0.4, neg 0.1, so min becomes 9.6.
                    float pos = kLineMinuteEntity.getMaxPrice() - saveKlineMinute.mPreClose;
                    float neg = saveKlineMinute.mPreClose - kLineMinuteEntity.getMinPrice();
                    if (pos >= neg) {
                        kLineMinuteEntity.setMinPrice(saveKlineMinute.mPreClose - pos);
                    } else {
                        kLineMinuteEntity.setMaxPrice(saveKlineMinute.mPreClose + neg);
                    }
                }
            }
        }
        // A flat range is widened so scaling never divides by zero. For example, 10 gives
        // 9.99..10.01 and 0.3 gives 0.299..0.301.
        if (kLineMinuteEntity.getMaxPrice() == kLineMinuteEntity.getMinPrice()) {
        		// 价格低于0.5时使用更小的上下间距
        		if (kLineMinuteEntity.getMinPrice()>= 0.5){
	            kLineMinuteEntity.setMaxPrice(kLineMinuteEntity.getMaxPrice() + 0.01f);
	            kLineMinuteEntity.setMinPrice(kLineMinuteEntity.getMinPrice() - 0.01f);
        		}else{
        			kLineMinuteEntity.setMaxPrice(kLineMinuteEntity.getMaxPrice() + 0.001f);
        			kLineMinuteEntity.setMinPrice(kLineMinuteEntity.getMinPrice() - 0.001f);
        		}
        }
        return kLineMinuteEntity;
    }
    
    /**
     * Null points are skipped; because of the else-if, one amount moves at most one bound.
     */
    public void calcMaxMinStrike() // 计算成交额极大极小值
    {
    	if(mArray == null || mArray.size() == 0) return;
    	for (TimeLine aMash : mArray)
    	{
    		if(aMash != null)
    		{
    			if (aMash.amount > mMaxMin.getMaxIndicator()) {
    				mMaxMin.setMaxIndicator(aMash.amount);
    			} else if (aMash.amount < mMaxMin.getMinIndicator()) {
    				mMaxMin.setMinIndicator(aMash.amount);
    			}
    		}
    	}
    }

    /**
     * A zero average price is never allowed to lower the minimum. Because of the else-if, a value
     * that raises the max cannot also lower the min, which holds since bounds are seeded from the
     * first point.
     */
    private void calcMaxMin(final TimeLine aTimeLine) {
        if (aTimeLine.price > mMaxMin.getMaxPrice()) {
            mMaxMin.setMaxPrice(aTimeLine.price);
        } else if (aTimeLine.price < mMaxMin.getMinPrice()) {
            mMaxMin.setMinPrice(aTimeLine.price);
        }
        // 计算均线值
        if (aTimeLine.avgPrice > mMaxMin.getMaxPrice()) {
            mMaxMin.setMaxPrice(aTimeLine.avgPrice);
        } else if (aTimeLine.avgPrice > 0 && aTimeLine.avgPrice < mMaxMin.getMinPrice()) {
            mMaxMin.setMinPrice(aTimeLine.avgPrice);
        }

        if (aTimeLine.volume > mMaxMin.getMaxIndicator()) {
            mMaxMin.setMaxIndicator(aTimeLine.volume);
        } else if (aTimeLine.volume < mMaxMin.getMinIndicator()) {
            mMaxMin.setMinIndicator(aTimeLine.volume);
        }
    }

    /**
     * Seeds price and volume bounds from the first point, then folds in every non-null point in
     * list order.
     */
    @Override
    protected void calc() {
    	if(mArray == null || mArray.size() == 0) return; // 防止数据为空时会崩溃
        // 以第一条数据初始化最大最小值
        TimeLine aMax = mArray.get(0);
        mMaxMin.setMaxPrice(aMax.price);
        mMaxMin.setMinPrice(aMax.price);
        mMaxMin.setMaxIndicator(aMax.volume);
        mMaxMin.setMinIndicator(aMax.volume);

        for (TimeLine aTimeLine : mArray) {
            if (aTimeLine != null) {
                calcMaxMin(aTimeLine);
            }
        }
    }
    
    @Override
    protected void calcForMarginStock() {
    	//空实现
    }
}
