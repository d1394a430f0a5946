/*
 * Turns a numeric chart type into the matching request on its own KLineNetWork. Time-share types
 * go through makeMinuteKLineNet and candle, margin and account types through makeCandleKLineNet.
 * Callbacks are registered on that same network object, so a listener hears only the requests made
 * through this KLineMaker.
 */
package com.selnotix.cwealth.portfolio.data.klinedata;

import android.util.Log;

import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView.ChartType;

public class KLineMaker {
    private final static String TAG = "KLineMaker";

    private static KLineMaker mInstance = null;

    /**
     * Created per KLineMaker, so each instance and the shared getInstance() object have separate
     * listeners.
     */
    private KLineNetWork mNetMaker;

    public KLineMaker() {
        mNetMaker = new KLineNetWork();
    }

    // 设置K线回调
    public void setCandleMakeListener(IKLCMakeListener aListener) {
        mNetMaker.setKLCInterface(aListener);
    }
    
    //设置分时回调
    public void setMinuteMakeListener(IKLMMakeListener aListener) {
        mNetMaker.setKLMInterface(aListener);
    }


    /**
     * Lazily builds one shared instance, checking under the class lock so two racing callers do
     * not both create one.
     */
    @Deprecated
    public static KLineMaker getInstance() {
        if (mInstance == null) {
            synchronized (KLineMaker.class) {
                if (mInstance == null) {
                    mInstance = new KLineMaker();
                }
            }
        }
        return mInstance;
    }

    // 直接获得网络数据
    public void makeMinuteKLineNet(String aSymbol, int aType, String aMarket, boolean midStart, KLinePVDParam aParam) {
        // Only types 0 and 2 start a request; any other type does nothing.
        switch (aType) {
            case 0:// 分时
                mNetMaker.getMinuteKLine(aSymbol, aMarket, aParam, ChartType.MINUTES);
                break;
            case 2:// 分时五日
                mNetMaker.get5MinuteKLine(aSymbol, aMarket, midStart, aParam, ChartType.FIVEDAYS);
                break;
        }
    }

    /**
     * Codes with no case start no request. aType is forwarded unchanged, so the network layer can
     * tell apart codes that share a method.
     */
    public void makeCandleKLineNet(String aSymbol, int aType, int aSize, String aEndDay, int aNeedCount) {
        switch (aType) {
            case 1:// 日K
                mNetMaker.getDKLine(aSymbol, aSize, aEndDay, aType, aNeedCount);
                break;
            case 3:// 周K
                mNetMaker.getWKLine(aSymbol, aSize, aEndDay, aType, aNeedCount);
                break;
            case 4:// 月K
                mNetMaker.getMKLine(aSymbol, aSize, aEndDay, aType, aNeedCount);
                break;
            // Types 5, 6 and 7 all go to getYKLine and are told apart only by aType.
            case 5:
            case 6:
            case 7:// 年K
                mNetMaker.getYKLine(aSymbol, aSize, aEndDay, aType, aNeedCount);
                break;
            case 8:// 融资融券市场数据
                mNetMaker.getMarginMarket(aType);
                break;
            case 9:// 账户信息
                mNetMaker.getAccount(aType);
                break;
            case 10:// 融资融券股票
                Log.d("KLineMaker", "aSymbol = " + aSymbol);
                mNetMaker.getMarginStockData(aSymbol, aNeedCount); // 入口参数,1为股票代码,
                                                                   // 2为所需数量
                break;
            case 11:// 交易记录
                mNetMaker.getTradeRecord();
                break;
            case 12:// 沪股通信息
                mNetMaker.getHugutong(aType);
                break;
            case 13:
            case 14:
            case 15:// 分钟K
                mNetMaker.getKline(aSymbol, aSize, aEndDay, aType, aNeedCount);
                break;
        }
    }

}
