/*
 * Reads the last candle from the activity's kLinePvdMgr and shows it through showHugutongMash, run
 * via the activity's handler.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

import com.selnotix.cwealth.portfolio.data.klinedata.Mash;

class HuguTongRunnable implements Runnable{
    final TrendChartViewCallback owner;
    HuguTongRunnable(TrendChartViewCallback owner){
        this.owner = owner;
    }

    @Override
    public void run(){
        Mash lastCandle = owner.activity.kLinePvdMgr.getLastCadle();
        owner.activity.showHugutongMash(lastCandle);
    }
}
