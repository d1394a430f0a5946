/*
 * Reads the last candle from the activity's kLinePvdMgr and passes it to showMarginMarketMash,
 * posted to the activity's handler by the view callback.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

import com.selnotix.cwealth.portfolio.data.klinedata.Mash;

class MarginMarketRunnable implements Runnable{
    final TrendChartViewCallback owner;
    MarginMarketRunnable(TrendChartViewCallback owner){
        this.owner = owner;
    }

    @Override   
    public void run()   
    {  
        Mash lastCandle = owner.activity.kLinePvdMgr.getLastCadle();            
        owner.activity.showMarginMarketMash(lastCandle);
    }
}
