/*
 * Reads the last candle from the activity's kLinePvdMgr and passes it to showMarginStockMash,
 * posted to the activity's handler by the view callback.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

import com.selnotix.cwealth.portfolio.data.klinedata.Mash;

class MarginStockRunnable implements Runnable{
    final TrendChartViewCallback owner;
    MarginStockRunnable(TrendChartViewCallback owner){
        this.owner = owner;
    }

    @Override   
    public void run()   
    {  
        Mash lastCandle = owner.activity.kLinePvdMgr.getLastCadle();
        owner.activity.showMarginStockMash(lastCandle);
    }
}
