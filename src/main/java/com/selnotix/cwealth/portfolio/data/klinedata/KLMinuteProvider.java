/*
 * Keeps the intraday time-line points for one symbol, requests them through a KLineMaker and hands
 * each result to an IKLineDrawListener. initMinute clears the state and asks for a full update.
 * refreshMinute and updateMinute ask for a partial update from the last timestamp, and clear the
 * state first when the symbol or request type changes. Replies come back in onKLMinuteComplete,
 * which sends them to an error, empty-list or merge path. mLastParm holds the latest request
 * settings; mMinuteArray is both the point store and the lock for merges, resets and the temporary
 * last-price override.
 */
package com.selnotix.cwealth.portfolio.data.klinedata;

import android.util.SparseArray;

import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 分时数据提供类
 */
public class KLMinuteProvider implements IKLMMakeListener {
    /**
     * Points shown on the chart, oldest first as appended. The list is created once in the
     * constructor and never reassigned, so synchronizing on it always locks the same object.
     */
    private List<TimeLine> mMinuteArray = null;
    private IKLineDrawListener mDrawListener = null;              // 网络完成回调函数
    /**
     * Kept across calls so refreshMinute can compare the new symbol, type and dynamic flag against
     * the previous request; minuteReset(false) replaces it with a new empty instance.
     */
    private KLinePVDParam mLastParm;                        // 用来存储完整的最新一次的请求参数(除了时间戳)
    /**
     * Sent as the request timestamp so a partial update continues from here; null after any reset,
     * which makes the next request start without a timestamp.
     */
    private String mLastTime = null;                            // 最新返回的时间戳
    private String mLastPrice = null;                           // 最新返回的价格
    private KLineMinute mMinute = null;

    /**
     * Keyed by list index; holds the server price of the last point before changeLastMinute
     * overwrote it with the bets price, so restoreLastPrices can put it back before the next
     * merge.
     */
    private SparseArray<Float> mBakLastPrices = new SparseArray<>();

    private KLineMaker mKLineMaker = null;

    private static final boolean g_OpenCache = true;    // 是否打开缓存

    private static final String TAG = KLMinuteProvider.class.getSimpleName();

    public KLMinuteProvider(IKLineDrawListener aListener) {
        mDrawListener = aListener;                              // 获得回调接口
        mKLineMaker = new KLineMaker();                        // K线生成器初始化
        mLastParm = new KLinePVDParam();
        mLastParm.setLastResult(0);
        mMinuteArray = new ArrayList<TimeLine>();
    }

    /**
     * 更改回调接口
     *
     * @param aNewListner 新回调接口
     */
    public void changeDrawListener(IKLineDrawListener aNewListner) {
        mDrawListener = aNewListner;
    }

    /**
     * 获取分时数据
     */
    public void getMinute() {
        // With nothing cached this starts a partial request through updateMinute (bets price -1,
        // date 0), and the result arrives later via onKLMinuteComplete. Otherwise it replays the
        // cached points right away, with the not-full flag false.
        if (mMinuteArray == null || mMinuteArray.size() == 0) {
            updateMinute(mLastParm.getIsDynamic(), -1, 0, mLastParm.getStockType());
        } else {
            mDrawListener.onMinutePVDComplete(KLineMinuteEntity.createMinuteEntity(mMinuteArray, mMinute, mLastParm.getReqType(), mLastParm.getIsDynamic(), false, mLastParm.getExchange(), mLastParm.getStockType()), 0, mLastParm.getReqType(), mLastParm.getIsFullUpdate(), false, mLastTime, mLastPrice);
        }
    }

    /**
     * 更新分时数据
     */
    public void updateMinute(boolean aIsDynamic, float aBetsPrice, long aBetsDate, int aStockType) {
        // The bets price and date stored here are read back by invalidBetsCheck and
        // changeLastMinute when an empty reply arrives.
        mLastParm.setIsDynamic(aIsDynamic);
        mLastParm.setBetsPrices(aBetsPrice);
        mLastParm.setBetsDate(aBetsDate);
        mLastParm.setStockType(aStockType);

        // Reuses the stored symbol and type, so this never triggers refreshMinute's reset for a
        // changed symbol; the reset can still happen for type 2 when the dynamic flag flips.
        refreshMinute(mLastParm.getReqSymbol(), mLastParm.getReqType(), mLastParm.getIsDynamic(), mLastParm.getStockType());
    }

    /**
     * 初始化分时图并连接网络
     *
     * @param aReqSymbol 请求的品种
     * @param aExchange  品种所在的交易所
     * @param aStockType 股票类型
     * @param aReqType   请求类型
     * @param aIsDynamic 是否是动态的分时图
     */
    public void initMinute(String aReqSymbol, String aExchange, int aStockType, int aReqType, boolean aIsDynamic) {
        // Uses true so the same parameter object is kept and only the fields set below change;
        // mLastTime becomes null, so the request below carries no timestamp.
        minuteReset(true);                                                  // 清空已有数据
        mLastParm.setReqSymbol(aReqSymbol);
        mLastParm.setExchange(aExchange);
        mLastParm.setReqType(aReqType);
        mLastParm.setIsDynamic(aIsDynamic);
        mLastParm.setStockType(aStockType);
        // With a full update, invalidBetsCheck always reports invalid, so an empty reply is
        // forwarded as-is rather than patching cached points.
        mLastParm.setIsFullUpdate(true);
        mLastParm.setBetsPrices(-1);
        // Must be set before the request so the reply reaches onKLMinuteComplete. Action type 1
        // makes that method send onMinutePVDNetEnd; type 0 would send onMinutePVDCacheEnd.
        mKLineMaker.setMinuteMakeListener(this);                 // 设置回调接口
        mLastParm.setActionType(1);
        mKLineMaker.makeMinuteKLineNet(mLastParm.getReqSymbol(), aReqType, mLastTime, mLastParm.getIsDynamic(), mLastParm); // 制作缩略走势图

        if (mDrawListener != null) {
            mDrawListener.onMinutePVDNetStart();
        }
    }

    /**
     * 更新分时图并连接网络
     *
     * @param aReqSymbol 请求的品种
     * @param aReqType   请求类型
     * @param aIsDynamic 是否是动态的分时图
     * @param aStockType 股票类型
     */
    public void refreshMinute(String aReqSymbol, int aReqType, boolean aIsDynamic, int aStockType) {
        // Clears everything when the symbol or type changes, and for type 2 also when the dynamic
        // flag flips. For example, the same symbol and type 2 going from dynamic true to false
        // resets. In every other case the points and mLastTime stay, so the request continues from
        // them.
        if (!mLastParm.getReqSymbol().equals(aReqSymbol) || mLastParm.getReqType() != aReqType) {
            // 部分条件下全部清空
            minuteReset(true);                                              // 清空已有数据
        } else if (aReqType == 2) {
            if (mLastParm.getIsDynamic() != aIsDynamic) {
                minuteReset(true);
            }
        }
        mLastParm.setReqSymbol(aReqSymbol);
        mLastParm.setReqType(aReqType);
        mLastParm.setIsDynamic(aIsDynamic);
        // Partial mode makes timeLineComplete append the new points without the overlap removal
        // done for full updates.
        mLastParm.setIsFullUpdate(false);
        mLastParm.setStockType(aStockType);
        mKLineMaker.setMinuteMakeListener(this);                // 设置回调接口
        mLastParm.setActionType(1);
        mKLineMaker.makeMinuteKLineNet(mLastParm.getReqSymbol(), aReqType, mLastTime, mLastParm.getIsDynamic(), mLastParm); // 制作缩略走势图

        if (mDrawListener != null) {
            mDrawListener.onMinutePVDNetStart();
        }
    }

    /**
     * 重新初始化
     *
     * @param aIsTotal 为false时同时重建请求参数
     */
    public void minuteReset(boolean aIsTotal) {
        // Locks the point list so a reset cannot interleave with a merge in timeLineComplete.
        // mLastPrice is not cleared here.
        synchronized (mMinuteArray) {
            mMinuteArray.clear();
            mLastParm.setLastResult(0);
            if (!aIsTotal) {
                mLastParm = new KLinePVDParam();
            }
            mLastTime = null;
            mMinute = null;
            mBakLastPrices.clear();
        }
    }

    /**
     * 根据aIndex获得分时某一项数据
     *
     * @param aIndex 需要获取的索引
     */
    public void getMinuteFromIndex(int aIndex) {
        if (mDrawListener != null) {
            // Any index past the last point, or an empty list, is answered with null and code 2
            // instead of throwing.
            if (mMinuteArray == null || mMinuteArray.size() == 0 || mMinuteArray.size() - 1 < aIndex) {
                mDrawListener.onMinuteIndexComplete(null, 2);
            } else {
                mDrawListener.onMinuteIndexComplete(mMinuteArray.get(aIndex), 0);
            }
        }
    }

    @Override
    public int getSessionId() {
        return 0;
    }

    /**
     * 无效的缓存数据
     *
     * @param aTimeLine 返回的时间戳
     * @param aParam    请求参数
     * @return true 无效, false 有效
     */
    private boolean invalidBetsCheck(String aTimeLine, KLinePVDParam aParam) {
        // Returns false (usable) only when all of these hold: a partial update, bets price above
        // 0, bets date above 0, a stamp longer than 8 characters, and the bets date minus the
        // number after the eighth character is at most 100000. Example: tail 93000 and bets date
        // 150000 give 57000, which is usable. A tail that is not a number throws
        // NumberFormatException, which onKLMinuteComplete catches and reports as code 2.
        boolean isBadTimeStamp = true;
        if (!aParam.getIsFullUpdate() && aParam.getBetsPrices() > 0 && aParam.getBetsDate() > 0
                && aTimeLine.length() > 8) {                // 部分更新！
            long aCacheDate = Long.parseLong(aTimeLine.substring(8)); // 缓存部分的HHmmss
            if (aParam.getBetsDate() - aCacheDate <= 100000) {      // 发送时间与缓存时间相差不超过100000
                isBadTimeStamp = false;
            }
        }

        return isBadTimeStamp;
    }

    /**
     * 时间戳合法性检验
     *
     * @param aTimeLine    返回的分时数据
     * @param aLatestStamp 返回的时间戳
     * @param aParam       请求参数
     * @return true 非法, false 合法
     */
    private boolean invalidCheck(StockTimeline aTimeLine, String aLatestStamp, KLinePVDParam aParam) {
        boolean isBadTimeStamp = false;

        boolean isPartialUpdate = !aParam.getIsFullUpdate();
        if (isPartialUpdate && aLatestStamp != null && mLastTime != null && !aLatestStamp.equals(mLastTime)) {
            // 部分刷新模式，返回的时间戳与老时间戳不同，判断为非法
            isBadTimeStamp = true;
        } else if (isPartialUpdate && aTimeLine != null && aTimeLine.latestTimelineStamp != null
                && aTimeLine.timeLine != null && aTimeLine.timeLine.size() > 0
                && mLastTime != null && aTimeLine.latestTimelineStamp.equals(mLastTime)) {
            // 部分更新模式，数组中最新的时间戳等于老时间戳，判断为非法
            isBadTimeStamp = true;
        } else if (isPartialUpdate && aLatestStamp != null && mLastTime != null) {
            if (Long.parseLong(aLatestStamp) < Long.parseLong(mLastTime)) {      // 收到了老时间戳(新<老)，判断为非法
                isBadTimeStamp = true;
            }
        }

        return isBadTimeStamp;
    }

    /**
     * 根据需求，选择保留或者删除原有的数据
     */
    private void ensureArray(KLinePVDParam aParam) {
        boolean isPartialUpdate = !aParam.getIsFullUpdate();
        if (!isPartialUpdate && mMinuteArray.size() > 0) {
            mMinuteArray.clear();
        }
    }

    /**
     * 刷新最后一个点的价格
     *
     * @return 价格是否发生变化
     */
    private boolean changeLastMinute(KLinePVDParam aParam) {
        // Caller guarantees a non-empty list. The backup is taken only the first time for an
        // index, so repeated overrides keep the server price rather than an earlier bets price.
        // Returns true when the bets price differs from the current last price.
        boolean isDataUnChanged = false;

        int aLastIndex = mMinuteArray.size() - 1;
        if (mBakLastPrices.get(aLastIndex) == null) {
            mBakLastPrices.put(aLastIndex, mMinuteArray.get(aLastIndex).price);
        }

        if (mMinuteArray.get(aLastIndex).price == aParam.getBetsPrices()) {
            isDataUnChanged = true;
        }

        mMinuteArray.get(aLastIndex).price = aParam.getBetsPrices();

        return !isDataUnChanged;
    }

    /**
     * 恢复最后一个点的价格
     */
    private void restoreLastPrices(KLinePVDParam aParam) {
        // Only partial updates restore. With an empty list the index is -1, which never has a
        // backup, so nothing is accessed.
        boolean isPartialUpdate = !aParam.getIsFullUpdate();
        if (isPartialUpdate) {
            int aLastIndex = mMinuteArray.size() - 1;
            Float aLastPrice = mBakLastPrices.get(aLastIndex);
            if (aLastPrice != null) {
                mMinuteArray.get(aLastIndex).price = aLastPrice;
                mBakLastPrices.remove(aLastIndex);
            }
        }
    }

    /**
     * 分时数据返回时
     */
    private void timeLineComplete(StockTimeline aTimeLine, String aLastTime, String aLastPrice, KLinePVDParam aParam) {
        synchronized (mMinuteArray) {
            // Undone first so the merge and time comparisons below see the server price instead of
            // the bets override.
            restoreLastPrices(aParam);

            Logger2.info(TAG, "is full update = " + aParam.getIsFullUpdate());
            for (TimeLine item : aTimeLine.timeLine){
                Logger2.info(TAG, "aTimeLine.timeLine item.date = "+item.date+" item.time = "+item.time);
            }

            for (TimeLine item : mMinuteArray){
                Logger2.info(TAG, "before remove redundant::item.date = "+item.date+" item.time = "+item.time);
            }

            // For a full update, if the cached last time is the same or later than the incoming
            // last time, the cache is dropped. Example: both end at 1130, so the cache is cleared
            // and fully replaced. Otherwise cached entries equal (per TimeLine.equals) to incoming
            // ones are removed once each, and the incoming ones are appended.
            if (aParam.getIsFullUpdate()) {
                // 原有数据的最后时间不早于新数据的最后时间时清除原始数据
                int length = mMinuteArray.size();
                int newTimelineLength = aTimeLine.timeLine.size();
                if (length > 0 && newTimelineLength > 0) {
                    Logger2.info(TAG, "mMinuteArray.get("+length+" - 1).time = " + mMinuteArray.get(length - 1).time
                            +" aTimeLine.timeLine.get(size - 1).time = "+ aTimeLine.timeLine.get(newTimelineLength - 1).time);
                    if (mMinuteArray.get(length - 1).time >= aTimeLine.timeLine.get(newTimelineLength - 1).time) {
                        mMinuteArray.clear();
                    }
                }

                for (TimeLine oneTimeLine : aTimeLine.timeLine){
                    if(mMinuteArray.contains(oneTimeLine)){
                        Logger2.info(TAG,"contains redundant datas time = "+oneTimeLine.time);
                        mMinuteArray.remove(oneTimeLine);
                    }
                }
            }
            mMinuteArray.addAll(aTimeLine.timeLine);

            for (TimeLine item : mMinuteArray){
                Logger2.info(TAG, "after remove redundant::item.date = "+item.date+" item.time = "+item.time);
            }

            // Becomes the starting timestamp for the next partial request.
            mLastTime = aLastTime;
            mLastPrice = aLastPrice;
            Logger2.info(TAG, "timeLineComplete::mLastTime = "+mLastTime);
            boolean isNotFull = !aParam.getIsFullUpdate();
            // Rebuilt from every non-empty reply; then the whole merged list is sent with result
            // code 0.
            mMinute = new KLineMinute(aTimeLine);                // 收盘价、preClose等数据
            Logger2.info(TAG, "timeLineComplete::aParam.getIsDynamic = "+aParam.getIsDynamic()+" aParam.getExchange() = "+aParam.getExchange()+"" +
                    "aParam.getStockType = "+aParam.getStockType()+"mMinute.preClose = "+mMinute.mPreClose);
            // The exchange argument here is the requested one, mLastParm.getExchange().
            mDrawListener.onMinutePVDComplete(
                    KLineMinuteEntity.createMinuteEntity(
                            mMinuteArray, mMinute, aParam.getReqType(),
                            aParam.getIsDynamic(), isNotFull, mLastParm.getExchange(), aParam.getStockType()),
                    0, aParam.getReqType(), aParam.getIsFullUpdate(), false, mLastTime, mLastPrice);

            Logger2.info(TAG,"timeLineComplete:: end");

        }
    }

    /**
     * 分时缓存、网络返回为空时
     */
    private void timeLineCompleteWithNull(StockTimeline aTimeLine, String aLastTime, String aLastPrice, KLinePVDParam aParam) {
        // Handles a reply with an empty or null point list. If the bets data is unusable or
        // nothing is cached, the reply itself is forwarded with a fresh KLineMinute and the cache
        // is left alone. Otherwise the cached last point takes the bets price and the cache is
        // redrawn, with the fifth argument true when the price did not change. mLastTime is not
        // updated on this path.
        synchronized (mMinuteArray) {
            boolean isNotFull = !aParam.getIsFullUpdate();
            if (invalidBetsCheck(aTimeLine.latestTimelineStamp, aParam)
                    || mMinute == null || mMinuteArray.size() <= 0) { // 缩略图无效或者主图为空
                List<TimeLine> temp = (aTimeLine.timeLine != null ? aTimeLine.timeLine : new ArrayList<>());
                mDrawListener.onMinutePVDComplete(KLineMinuteEntity.createMinuteEntity(temp, new KLineMinute(aTimeLine), aParam.getReqType(), aParam.getIsDynamic(), !aParam.getIsFullUpdate(), mLastParm.getExchange(), aParam.getStockType()), 0, aParam.getReqType(), aParam.getIsFullUpdate(), false, aLastTime, aLastPrice);
                return;
            }

            boolean isDataChanged = changeLastMinute(aParam);

            mDrawListener.onMinutePVDComplete(
                    KLineMinuteEntity.createMinuteEntity(
                            mMinuteArray, mMinute, aParam.getReqType(),
                            aParam.getIsDynamic(), isNotFull, mLastParm.getExchange(), aParam.getStockType()),
                    0, aParam.getReqType(), aParam.getIsFullUpdate(), !isDataChanged, aLastTime, aLastPrice);

        }
    }

    @Override
    public void onKLMinuteComplete(StockTimeline aTimeLine, String aLastTime, String aLastPrice, KLinePVDParam aParam) {
        Logger2.info(TAG,"onKLMinuteComplete::aTimeLine = "+aTimeLine+" aLastTime = "+aLastTime+" aParam = "+aParam +" aParam.getIsFullUpdate() = "+aParam.getIsFullUpdate()+" aParam.getActionType = "+aParam.getActionType()+" aParam.getReqType() = "+aParam.getReqType());
        // Without a listener nothing is processed, not even the end notice. Action types other
        // than 0 and 1 send no end notice. A null reply, a nonzero errorNo or any exception thrown
        // while handling is reported as a null entity with code 2; an empty list goes to
        // timeLineCompleteWithNull, and anything else is merged.
        if (mDrawListener != null) {
            aParam.getIsFullUpdate();
            try {
                if (aParam.getActionType() == 1) {
                    mDrawListener.onMinutePVDNetEnd();
                } else if (aParam.getActionType() == 0){
                    mDrawListener.onMinutePVDCacheEnd();
                }
                if (aTimeLine == null) {
                    // 返回为空，通知失败
                    mDrawListener.onMinutePVDComplete(null, 2, aParam.getReqType(), aParam.getIsFullUpdate(), false, aLastTime, aLastPrice);
                } else if (aTimeLine.errorNo != 0) {
                    mDrawListener.onMinutePVDComplete(null, 2, aParam.getReqType(), aParam.getIsFullUpdate(), false, aLastTime, aLastPrice);
                    Logger2.error(TAG,"onKLMinuteComplete:"+aTimeLine.errorMsg);
                } else if (aTimeLine.timeLine == null || aTimeLine.timeLine.size() == 0) {
                    timeLineCompleteWithNull(aTimeLine, aLastTime, aLastPrice, aParam);
                } else {
                    timeLineComplete(aTimeLine, aLastTime, aLastPrice, aParam);
                }
            } catch (Exception e) {
                Logger2.info(TAG,"onKLMinuteComplete::e = "+e.toString());
                mDrawListener.onMinutePVDComplete(null, 2, aParam.getReqType(), aParam.getIsFullUpdate(), false, aLastTime, aLastPrice);
            }
        }
    }

}
