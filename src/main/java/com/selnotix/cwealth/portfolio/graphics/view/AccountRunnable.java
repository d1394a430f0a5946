/*
 * Fetches the latest candle from the activity's kLinePvdMgr and hands it to the account display,
 * run through the activity's handler.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

import com.selnotix.cwealth.portfolio.data.klinedata.Mash;

class AccountRunnable implements Runnable{
    final TrendChartViewCallback owner;
    AccountRunnable(TrendChartViewCallback owner){
        this.owner = owner;
    }

    @Override
    public void run(){
        Mash lastCandle = owner.activity.kLinePvdMgr.getLastCadle();
        owner.activity.showAccountMash(lastCandle);
    }
}
