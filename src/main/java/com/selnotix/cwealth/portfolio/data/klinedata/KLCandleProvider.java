/*
 * Keeps the candle bars fetched for one symbol and period, merges each new batch into its lists
 * and hands the listener a window of bars with axis labels attached. initKCandle and
 * actionKCandleNet record the parameters in mLastPVD and ask KLineMaker for data. The batch comes
 * back through onKLCandleComplete and handleResult, which merge it. doPrvoideKCandle then cuts the
 * window and doCalcInterval adds labels. actionKCandleMem re-cuts the window from bars already
 * held. Every path ends in onDrawProxy, which picks the listener callback from the stored action
 * type, while the anchor mOrgCandle ties all window offsets together.
 */
package com.selnotix.cwealth.portfolio.data.klinedata;

import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * K线数据的提供者
 * 进行K线图的数据整理、分组、按照周期送给UI进行绘制
 */

public class KLCandleProvider implements IKLCMakeListener {

	private static final String TAG = KLCandleProvider.class.getSimpleName();

	// 打开缓存
	private final static boolean g_OpenCache = true;
	// 打开结束日
	private final static boolean g_OpenEndDay = false;

	/**
	 * Anchor bar: the first bar of the first window cut after a reset; window offsets,
	 * getCandleFromIndex and stillEnd all count from its index in mCandleArray.
	 */
	private Mash mOrgCandle = null;
	/**
	 * Bars merged from every response; index 0 holds the bar whose date seeds the next network
	 * page, and the last index holds the one getLastCandle returns.
	 */
	private List<Mash> mCandleArray = null;
	/**
	 * Bars from the second list of each response, cut with the same indices as mCandleArray;
	 * candleReset leaves it untouched.
	 */
	private List<Mash> mCandleArray2 = null;
	// 主界面监听
	private IKLineDrawListener mDrawListener = null;

	/**
	 * Parameters of the current request, including the action type that onDrawProxy dispatches on.
	 */
	private KLinePVDParam mLastPVD = null;

	private KLineMaker mKLineMaker = null;

	/**
	 * 初始化K线数据提供
	 *
	 * @param aDrawListener
	 *            IKLineDrawListener
	 */
	public KLCandleProvider(IKLineDrawListener aDrawListener) {
		this.mDrawListener = aDrawListener;
		mKLineMaker = new KLineMaker();
		mLastPVD = new KLinePVDParam();
		mCandleArray = new ArrayList<Mash>();
		mCandleArray2 = new ArrayList<Mash>();

	}

	/**
	 * 更换主界面监听
	 */
	public void changeDrawListener(IKLineDrawListener aDrawListener) {
		mDrawListener = aDrawListener;
	}

	/**
	 * 第一次调用函数，入口
	 * aSymbol代码
	 * aExchange市场
	 * aReqType请求周期
	 * aReqCount请求条数
	 * onlyLsatPrice是否只请求最后一条
	 * aIsDynamic是否是动态的改变周期
	 */
	public void initKCandle(String aSymbol, String aExchange, int aStockType, int aStockStatus, int aReqType, int aReqCount, int onlyLsatPrice, boolean aIsDynamic) {

		// The reset drops the anchor, the bars and the old parameters so the new stock starts from
		// an empty window; the full-update flag is set after it because the reset replaces
		// mLastPVD.
		candleReset(false);
		mLastPVD.setIsFullUpdate(true);
		// Asks for up to 300 bars per network call at offset 0; onlyLsatPrice lands in the
		// overload's interval slot, so it becomes the stored interval later given to
		// skipCalcforCandle.
		prvoideKCandle(aSymbol, aExchange, aStockType, aStockStatus, aReqType, aReqCount, 300, 0, onlyLsatPrice, aIsDynamic);
	}

	/**
	 * K线图已经请求过数据，则进行内部数据调整
	 * aReqCount请求条数
	 * aReqOffset偏移条数
	 */
	public void actionKCandleMem(int aReqCount, int aReqOffset) {

		// Only count, offset and action type change, so the new window is cut relative to the same
		// anchor; action type 2 routes the result to onCandlePVDMemEnd.
		mLastPVD.setReqCount(aReqCount);
		mLastPVD.setReqOffset(aReqOffset);
		mLastPVD.setActionType(2);

		if (mDrawListener != null) {
			mDrawListener.onCandlePVDMemStart();
		}
		// The end flag is true since the result comes straight from held bars.
		doPrvoideKCandle(true);

	}

	/**
	 * K线图已经请求过数据，但是数据全部加载完了，从网络继续请求
	 * aReqCount请求条数
	 * aReqOffset偏移条数
	 */
	public void actionKCandleNet(int aReqCount, int aReqOffset) {

		// Not a full update, so onCandlePVDNetEnd reports false for isIndexReqEnd.
		mLastPVD.setIsFullUpdate(false);
		// The date of the bar at index 0 marks where the next page starts; the list must be
		// non-empty here or get(0) throws.
		String selectDate = String.valueOf(mCandleArray.get(0).date);

		Logger2.debug(TAG, "actionKCandle reqDate" + selectDate);
		// Reuses every stored parameter except count and offset, so symbol and type match and
		// commonPrvoideSet keeps the held bars.
		prvoideKCandle(mLastPVD.getReqSymbol(), mLastPVD.getExchange(), mLastPVD.getStockType(), mLastPVD.getStockStatus(), mLastPVD.getReqType(), aReqCount, 300, aReqOffset, selectDate, mLastPVD.getInterval(), mLastPVD.getIsDynamic());
	}

	/**
	 * 根据偏移量获取，K线数据项
	 */
	public void getCandleFromIndex(int aOffset) {

		if (mOrgCandle == null || mDrawListener == null) {
			Logger2.error(TAG, "getCandleFromIndex mOrgCandle == null || mDrawListener == null");
		}
		int orgIndex = mCandleArray.indexOf(mOrgCandle);
		// For request types 10, 9 and 8 the offset counts from the first bar instead of the
		// anchor.
		if (mLastPVD.getReqType() == 10 || mLastPVD.getReqType() == 9
				|| mLastPVD.getReqType() == 8) {
			orgIndex = 0;
		}

		Logger2.verbose(TAG, "getCandleFromIndex:: + mLastPVD.getRequestType = " + mLastPVD.getReqType() );

		// Example: the anchor at index 440 with aOffset 5 looks up bar 445; an index outside
		// 0..size-1 is reported with errno 2 and a null bar.
		int findIndex = orgIndex + aOffset;
		if (findIndex >= 0 && findIndex < mCandleArray.size()) {
			Logger2.verbose(TAG, "getCandleFromIndex::findIndex = " + findIndex + " mCandleArray.get(" + findIndex + ") = "
					+ mCandleArray.get(findIndex));
			mDrawListener.onCandleIndexComplete(mCandleArray.get(findIndex), 0);
		} else {
			Logger2.error(TAG, "getCandleFromIndex out of index");
			mDrawListener.onCandleIndexComplete(null, 2);
		}
	}

	/**
	 * 获取最新一条K线数据
	 */
	public Mash getLastCandle() {
		// On an empty list this is get(-1), which throws IndexOutOfBoundsException.
		int orgIndex = mCandleArray.size() - 1;
		Mash mLatestKline = mCandleArray.get(orgIndex);
		return mLatestKline;
	}

	/**
	 * 判断是否还有K线数据
	 */
	public boolean stillEnd(int aDesCount, int aDesOffset) {

		// The anchor index is shifted by aDesOffset, and the result is true only when the shifted
		// start is below 0 and the start plus aDesCount passes the last index. For example, anchor
		// 10, offset -20, count 600 and size 500 give -10 and 590, so true.
		int orgIndex = mCandleArray.indexOf(mOrgCandle);
		orgIndex += aDesOffset;

		if (orgIndex < 0 && (orgIndex + aDesCount) > (mCandleArray.size() - 1)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * K线数据重置
	 */
	public void candleReset(boolean aIgnoreSymbol) {
		mOrgCandle = null;
		// With aIgnoreSymbol the symbol and exchange survive into the fresh parameters so a period
		// change keeps the same stock; mCandleArray is cleared but mCandleArray2 is not.
		String aDesSymbol = mLastPVD.getReqSymbol();
		String aDesExchange = mLastPVD.getExchange();
		mLastPVD = new KLinePVDParam();
		if (aIgnoreSymbol) {
			mLastPVD.setReqSymbol(aDesSymbol);
			mLastPVD.setExchange(aDesExchange);
		}
		if (mCandleArray != null) {
			mCandleArray.clear();
		}
	}

	/**
	 * 通用的设置
	 *
	 * @param aSymbol
	 *            请求的股票代码
	 * @param aExchange
	 *            请求的股票交易所
	 * @param aStockType
	 *            请求的股票类型
	 * @param aReqType
	 *            请求的数据类型
	 * @param aReqCount
	 *            请求的股票条数（大小）
	 * @param aNetReqCount
	 *            每次请求最大的条数
	 * @param aReqOffset
	 *            请求的偏移
	 * @param aLastDate
	 *            缓存的最后一次日期
	 */
	private void commonPrvoideSet(String aSymbol, String aExchange, int aStockType, int aStockStatus, int aReqType, int aReqCount, int aNetReqCount, int aReqOffset, String aLastDate, int aInterval,
			boolean aIsDynamic) {
		// 重新重置数据
		if (!mLastPVD.getReqSymbol().equals(aSymbol) || ((mLastPVD.getReqType() != aReqType)) && (mLastPVD.getReqType() != -1)) {
			// Reached when the symbol changes, or when the type changes and the stored type is not
			// -1; because && binds tighter than ||, a stored -1 never forces a reset on type
			// alone.
			candleReset(true);
		}
		// Every request parameter is overwritten, so no count, offset or interval carries over
		// from the previous request.
		mLastPVD.setReqSymbol(aSymbol);
		mLastPVD.setExchange(aExchange);
		mLastPVD.setReqCount(aReqCount);
		mLastPVD.setNetReqCount(aNetReqCount);
		mLastPVD.setReqOffset(aReqOffset);
		mLastPVD.setReqType(aReqType);
		mLastPVD.setInterval(aInterval);
		mLastPVD.setStockType(aStockType);
		mLastPVD.setStockStatus(aStockStatus);
		mLastPVD.setIsDynamic(aIsDynamic);
		// 数据接口
		mKLineMaker.setCandleMakeListener(this);
	}

	/**
	 * K线数据处理
	 * 
	 * @param aSymbol
	 *            请求的股票代码
	 * @param aExchange
	 *            请求的股票交易所
	 * @param aStockType
	 *            请求的股票类型
	 * @param aReqType
	 *            请求的数据类型
	 * @param aReqCount
	 *            请求的股票条数（大小）
	 * @param aNetReqCount
	 *            每次请求最大的条数
	 * @param aReqOffset
	 *            请求的偏移
	 * @param aLastDate
	 *            缓存的最后一次日期
	 */
	private void prvoideKCandle(String aSymbol, String aExchange, int aStockType, int aStockStatus, int aReqType, int aReqCount, int aNetReqCount, int aReqOffset, String aLastDate, int aInterval,
			boolean aIsDynamic) {
		Logger2.debug(TAG, "prvoideKCandle___aReqType = " + aReqType);

		// Must run before the maker call, which reads symbol, type, net count and stock type back
		// out of mLastPVD.
		commonPrvoideSet(aSymbol, aExchange, aStockType, aStockStatus, aReqType, aReqCount, aNetReqCount, aReqOffset, aLastDate, aInterval, aIsDynamic);

		// 通知网络请求开始
		if (mDrawListener != null) {
			mDrawListener.onCandlePVDNetStart();
		}
		// 进行异步处理
		mLastPVD.setActionType(1);
		// Action type 1 is set just before, so the response is reported through onCandlePVDNetEnd;
		// aLastDate is null on first load and the front bar's date when paging.
		mKLineMaker.makeCandleKLineNet(mLastPVD.getReqSymbol(), mLastPVD.getReqType(), mLastPVD.getNetReqCount(), aLastDate, mLastPVD.getStockType());
	}

	/**
	 * K线数据处理
	 * 
	 * @param aSymbol
	 *            请求的股票代码
	 * @param aExchange
	 *            请求的股票交易所
	 * @param aStockType
	 *            请求的股票类型
	 * @param aReqType
	 *            请求的数据类型
	 * @param aReqCount
	 *            请求的股票条数（大小）
	 * @param aNetReqCount
	 *            每次请求最大的条数
	 * @param aReqOffset
	 *            请求的偏移
	 */
	private void prvoideKCandle(String aSymbol, String aExchange, int aStockType, int aStockStatus, int aReqType, int aReqCount, int aNetReqCount, int aReqOffset, int aInterval, boolean aIsDynamic) {
		// aIsDynamic是否是动态的
		prvoideKCandle(aSymbol, aExchange, aStockType, aStockStatus, aReqType, aReqCount, aNetReqCount, aReqOffset, null, aInterval, aIsDynamic);
	}

	/**
	 * 代理调用Rpc访问返回的结果
	 * 
	 * @param aOffset
	 *            偏移
	 */
	public void onDrawProxy(KLineCandleEntity aEntity, int aErrno, int aOffset, boolean aIsEnd) {

		Logger2.debug(TAG, "onDrawProxy aEntity = " + aEntity + ", aErrno = " + aErrno + ", aOffset = " + aOffset);
		int aOffsetStart = -1;
		int aOffsetEnd = -1;
		// The start and end offsets tell the listener how far the held bars reach on each side of
		// the anchor, e.g. 500 bars with the anchor at 440 give -440 and 59. They stay -1 for
		// memory actions and when the anchor is unset or not found.
		if ((mLastPVD.getActionType() != 2) && (mOrgCandle != null) && (mCandleArray != null)
				&& (mCandleArray.size() > 0)) {
			int orgIndex = mCandleArray.indexOf(mOrgCandle);
			if (orgIndex != -1) {
				aOffsetStart = 0 - orgIndex;
				aOffsetEnd = mCandleArray.size() - orgIndex - 1;
			}
		}
		// 异步数据请求
		switch (mLastPVD.getActionType()) {
		case 0:
			mDrawListener.onCandlePVDCacheEnd(aEntity, aErrno, aOffsetStart, aOffsetEnd);
			break;
		case 1:
			mDrawListener.onCandlePVDNetEnd(aEntity, aErrno, aOffsetStart, aOffsetEnd, mLastPVD.getIsFullUpdate(), aIsEnd);
			break;
		case 2:
			mDrawListener.onCandlePVDMemEnd(aEntity, aErrno, aOffset);
			break;
		default:
			break;
		}
		mLastPVD.setLastResult(aErrno);

		// Any value other than -1, such as the shift count from doPrvoideKCandle, becomes the next
		// request offset.
		if (aOffset != -1) {
			mLastPVD.setReqOffset(aOffset);
		}
	}

	/*
	 * （非 Javadoc）
	 * 
	 * @see
	 * com.selnotix.cwealth.portfolio.data.klinedata.IKLCMakeListener
	 * #onKLCandleComplete(com.selnotix.cwealth.portfolio.data.klinedata.
	 * KlineList, com.selnotix.cwealth.portfolio.data.klinedata.KlineList,
	 * boolean)
	 */
	@Override
	public void onKLCandleComplete(KlineList aOldBarList, KlineList aNewBarList, boolean aEnd) {
		// 处理过程中出现异常时按网络错误回调
		try {
			// Without a listener nothing is merged and the held bars stay as they were.
			if (mDrawListener != null) {
				if (aOldBarList == null) {
					onDrawProxy(null, KLineConst.K_PVD_BAR_ERR_NET, -1, aEnd);
				} else {
					handleResult(aOldBarList, aNewBarList, aEnd);
				}
			}
		} catch (Exception e) {
			// An exception while merging or windowing ends in the same network-error callback as a
			// null old list.
			onDrawProxy(null, KLineConst.K_PVD_BAR_ERR_NET, -1, aEnd);
		}
	}

	/**
	 * 处理请求的结果
	 */
	public void handleResult(KlineList aOldBarList, KlineList aNewBarList, boolean aEnd) {
		// An errorNo other than 0 means the request failed, and nothing is merged.
		int nErr = aOldBarList.errorNo;
		Logger2.debug(TAG, "candle handleResult:" + aOldBarList.errorMsg + " ,err = " + nErr);
		if (nErr != 0) {// 请求错误
			Logger2.debug(TAG, "candle handleResult err != 0  --onDrawProxy(null, KLineConst.K_PVD_BAR_ERR_NET, -1);");
			onDrawProxy(null, KLineConst.K_PVD_BAR_ERR_NET, -1, aEnd);
		} else if (aOldBarList.mashData != null && aOldBarList.mashData.size() != 0) {
			{
				Logger2.debug(TAG, "candle handleResult 33333333");
				// Response items are reversed, then placed ahead of the held bars, e.g. a response
				// [c, b, a] ahead of held [d, e] yields [a, b, c, d, e].
				List<Mash> newData = new ArrayList<Mash>();
				// 倒序加入新数据
				for (int i = aOldBarList.mashData.size() - 1; i >= 0; i--) {
					newData.add(aOldBarList.mashData.get(i));
				}
				for (Mash aItem : mCandleArray) {
					Logger2.verbose(TAG, "before remove item.date = " + aItem.date);
				}
				Logger2.verbose(TAG, "mLastPVD.getReqType() = " + mLastPVD.getReqType());
				// For types 10, 9, 8, 11 and 12 each response replaces all held bars; for other
				// types, held bars equal to a new one are removed first so none appears twice.
				if ((mLastPVD.getReqType() == 10) || (mLastPVD.getReqType() == 9) || (mLastPVD.getReqType() == 8)|| (mLastPVD.getReqType() == 11)|| (mLastPVD.getReqType() == 12)) {// 保证数据都是最新的
					mCandleArray.clear();
				} else {
					for (Mash aItem : newData) {
						if (mCandleArray.contains(aItem)) {
							Logger2.verbose(TAG, "has redundant::item.date = " + aItem.date);
							mCandleArray.remove(aItem);
						}
					}
				}
				// Inserting at index 0 puts the batch before the existing bars, which is why index
				// 0 supplies the paging date.
				mCandleArray.addAll(0, newData);
				for (Mash aItem : mCandleArray) {
					Logger2.verbose(TAG, "after remove item.date = " + aItem.date + " item.toString = " + aItem.toString());
				}
			}

			{
				Logger2.verbose(TAG, "handleResult::bList = " + aNewBarList);
				if (aNewBarList != null) {
					List<Mash> newData = new ArrayList<Mash>();
					// 倒序加入新数据
					for (int i = aNewBarList.mashData.size() - 1; i >= 0; i--) {
						newData.add(aNewBarList.mashData.get(i));
					}

					// The second list is merged the same way, except that type 11 keeps and
					// de-duplicates instead of clearing.
					if ((mLastPVD.getReqType() == 10) || (mLastPVD.getReqType() == 9) ||
							(mLastPVD.getReqType() == 8)|| (mLastPVD.getReqType() == 12)) {// 保证数据都是最新的
						mCandleArray2.clear();
					} else {
						for (Mash aItem : newData) {
							if (mCandleArray2.contains(aItem)) {
								mCandleArray2.remove(aItem);
							}
						}
					}
					mCandleArray2.addAll(0, newData);
				}
			}
			// Windowing waits until both lists are merged, since the second list is cut with
			// indices taken from the first.
			doPrvoideKCandle(aEnd);

		} else {
			Logger2.debug(TAG, "candle handleResult 2222222");
			// An empty but non-null response on an empty store counts as a network error; any
			// other empty case, including a null item list, gives errno 2.
			if ((mCandleArray == null || mCandleArray.size() == 0) && aOldBarList.mashData != null) {// 第一次进入
				onDrawProxy(null, KLineConst.K_PVD_BAR_ERR_NET, -1, aEnd);
			} else {
				onDrawProxy(null, 2, -1, aEnd);
			}
		}
	}

	private List<Mash> subListProxy(int aStartIndex, int aEndIndex) {
		Logger2.verbose(TAG, "subListProxy::aStartIndex = " + aStartIndex + " aEndIndex = " + (aEndIndex + 1));
		// aEndIndex is inclusive, hence the +1; the result is a view of mCandleArray, valid only
		// until that list is next structurally changed.
		return this.mCandleArray.subList(aStartIndex, aEndIndex + 1);
	}

	private List<Mash> subListProxy2(int aStartIndex, int aEndIndex) {
		List<Mash> aBasicArray2 = null;
		// Needs mCandleArray2 to hold at least aEndIndex + 1 bars, since the indices come from
		// mCandleArray; returns null when the second list is empty.
		if (mCandleArray2 != null && mCandleArray2.size() > 0) {
			aBasicArray2 = this.mCandleArray2.subList(aStartIndex, aEndIndex + 1);
		}
		return aBasicArray2;
	}

	/**
	 * 计算时点信息
	 *
	 */
	private KLineCandleEntity doCalcInterval(List<Mash> aBasicArray, List<Mash> aBasicArray2, int aStartIndex,
			int aEndIndex) {
		Logger2.debug(TAG, "mLastPVD.getStockType() = " + mLastPVD.getStockType() + " mLastPVD.getReqType() = "
				+ mLastPVD.getReqType());
		KLineCandleEntity aEntity = KLineCandleEntity.createCandleEntity(aBasicArray, aBasicArray2,
				mLastPVD.getExchange(), mLastPVD.getStockType(), mLastPVD.getReqType());

		KLineIntervalHelper aHelper = new KLineIntervalHelper();
		// 返回数据时直接附加时点数据
		aHelper.skipCalcforCandle(mLastPVD.getInterval());

		String aIv = null;
		// Default minimum gap between labelled positions, derived from the request count; types 8
		// to 12 override it inside the loop.
		int k = KLineIntervalHelper.getMinIvCount(mLastPVD.getReqCount());
		// Walks all held bars from the last down, so labels near the window's end are placed first
		// and earlier ones must keep their distance; bars outside the window only get their label
		// computed.
		for (int i = mCandleArray.size() - 1; i >= 0; i--) {
			Mash aItem = mCandleArray.get(i);

			// 进行时点判定
			if ((mLastPVD.getReqType() == 8)
					|| (mLastPVD.getReqType() == 12)) {
					k = 13;
				aIv = aHelper.intervalForMargin(aItem.date);
			} else if (mLastPVD.getReqType() == 9) {
				k = 5;
				aIv = aHelper.intervalForMargin(aItem.date);
			} else if (mLastPVD.getReqType() == 10) {
				Logger2.debug(TAG, "tnt__ changetype __  11111");
					k = 13;
				aIv = aHelper.intervalForMargin(aItem.date);
			} else if (mLastPVD.getReqType() == 11) {
				k = 4;
				aIv = aHelper.intervalForMargin(aItem.date);
			} else {
				aIv = aHelper.intervalforCandle(aItem.date);
			}
			Logger2.verbose(TAG, "addDate = " + aIv + " mLastPVD.getStockType() = " + mLastPVD.getStockType()
					+ " mLastPVD.getIsDynamic = " + mLastPVD.getIsDynamic());
			// To avoid NPE
			if (aIv != null) {
				if (aStartIndex <= i && aEndIndex >= i) {
					// Position is 1-based within the window: a window starting at 440 gives bar
					// 445 position 6.
					int position = i - aStartIndex + 1;
					boolean bContinue = false;
					if (aEntity.getIntervalList().size() > 0) {
						for (int j = 0; j < aEntity.getIntervalList().size(); j++) {
							// Skips this bar if any placed key is less than k above its position,
							// keeping labels spread apart.
							if (aEntity.getIntervalList().keyAt(j) - position < k) {
								bContinue = true;
								break;
							}
						}
					}
					if (bContinue) {
						continue;
					}
					if ((mLastPVD.getReqType() == 8)
							|| (mLastPVD.getReqType() == 9)
							|| (mLastPVD.getReqType() == 10)
							|| (mLastPVD.getReqType() == 12)) {
							Logger2.debug(TAG, "tnt__ changetype __  22222");
						// Labels only every k+1 positions, keyed at position-1; with k 13 the keys
						// are 0, 14, 28 and so on.
						if ((position - 1) % (k + 1) == 0) {
							aEntity.getIntervalList().append(position - 1, aIv);
						}
					}
					else if(mLastPVD.getReqType() == 11){
						// Type 11 shifts the grid by one when fewer than 26 bars are held, so with
						// k 4 the keys are 1, 6, 11.
						if(mCandleArray.size() < 26){
							if ((position - 1) % (k + 1) == 1) {
								aEntity.getIntervalList().append(position - 1, aIv);
							}
						}else{
							if ((position - 1) % (k + 1) == 0) {
								aEntity.getIntervalList().append(position - 1, aIv);
							}
						}
					}
					// 其他
					else {
						// Other types label every bar that passes the spacing check, keyed by
						// position itself rather than position-1.
						aEntity.getIntervalList().append(position, aIv);
					}
				}
			}

		}

		// 动态计算时点数
		int HOW_MANY_POINTS = 4;

		// The label cap is 12 for types 8, 10 and 12, 9 for types 9 and 11, and 4 otherwise.
		if ((mLastPVD.getReqType() == 8)
				|| (mLastPVD.getReqType() == 12)) {
			HOW_MANY_POINTS = 12;
		} else if (mLastPVD.getReqType() == 9) {
			HOW_MANY_POINTS = 9;
		} else if (mLastPVD.getReqType() == 10) {
			Logger2.debug(TAG, "tnt__ changetype __  33333");
			HOW_MANY_POINTS = 12;
		} else if (mLastPVD.getReqType() == 11) {
			HOW_MANY_POINTS = 9;
		}
		// 隔一个去掉一个时点，直到不超过时点数
		while (aEntity.getIntervalList().size() > HOW_MANY_POINTS) {
			List<Integer> aList = new ArrayList<Integer>();
			for (int i = 0; i < aEntity.getIntervalList().size(); i++) {
				if (i % 2 != 0)
					aList.add(aEntity.getIntervalList().keyAt(i));
			}
			if (aList.size() > 0) {
				for (Integer aItem : aList) {
					aEntity.getIntervalList().remove(aItem);
				}
			} else {
				break;
			}
		}
		return aEntity;
	}

	/**
	 * K线请求的结果处理
	 */
	private void doPrvoideKCandle(boolean aEnd) {
		// No parameters or no bars: reports errno 3 with no entity.
		if (mLastPVD == null || mCandleArray == null || mCandleArray.size() == 0) {
			onDrawProxy(null, 3, -1, aEnd);
			return;
		}
		// 请求的条数
		int offsetLength = mLastPVD.getReqCount();
		// 右边界
		int orgBorder = mCandleArray.size() - 1;
		int aBBound = 0;
		int aEBound = orgBorder;
		int aAnimCount = -1;
		int aError = -1;
		List<Mash> aBasicArray = null;
		List<Mash> aBasicArray2 = null;
		Logger2.verbose(TAG, "doPrvoideKCandle::mOrgCandle = " + mOrgCandle);
		// The first window after a reset is the last reqCount bars, and its first bar becomes the
		// anchor, e.g. 500 bars and count 60 give 440..499 with bar 440 as anchor. With fewer bars
		// than requested, the whole list is used and errno 3 is set.
		if (mOrgCandle == null) {
			if (offsetLength <= mCandleArray.size()) {
				aBBound = mCandleArray.size() - offsetLength;
			} else {
				aError = 3;
			}

			aEBound = orgBorder;
			aBasicArray = subListProxy(aBBound, aEBound);
			aBasicArray2 = subListProxy2(aBBound, aEBound);

			mOrgCandle = aBasicArray.get(0);
		} else {
			int orgIndex = mCandleArray.indexOf(mOrgCandle);
			int offset = mLastPVD.getReqOffset();
			Logger2.verbose(TAG, "doPrvoideKCandle::orgIndex = " + orgIndex + " offset = " + offset);
			// 向左偏移
			if (offset > 0) {
				aBBound = orgIndex + offset;
				if (aBBound >= mCandleArray.size()) {
					onDrawProxy(null, 3, -1, aEnd);
					return;
				} else {
					aEBound = aBBound + offsetLength - 1;
					// A window running past the end is pulled back to end at the last bar, with
					// errno 3 and the shift from the anchor passed on. For example, anchor 440,
					// offset 30 and count 60 give 470..529, clamped to 440..499 with shift 0.
					if (aEBound >= mCandleArray.size()) {
						aBBound -= aEBound - (mCandleArray.size() - 1);
						if (aBBound < 0) {
							aBBound = 0;
						}
						aError = 3;
						aEBound = mCandleArray.size() - 1;
						aAnimCount = Math.abs(aBBound - orgIndex);
					}
				}
				aBasicArray = subListProxy(aBBound, aEBound);
				aBasicArray2 = subListProxy2(aBBound, aEBound);
			} else if (offset <= 0) {// 向右偏移
				// A zero or negative offset moves the start before the anchor; a start below 0 is
				// moved to 0 at full length with errno 2 and the anchor index as shift. For
				// example, anchor 440, offset -460 and count 60 give -20..39, then 0..59 with
				// shift 440.
				aBBound = orgIndex + offset;
				aEBound = aBBound + offsetLength - 1;
				if (aBBound < 0) {
					aEBound += Math.abs(aBBound);

					aBBound = 0;
					aAnimCount = Math.abs(0 - orgIndex);
					aError = 2;
				}
				// The end never passes the last bar, so a short list yields a shorter window.
				if (aEBound > orgBorder) {
					aEBound = orgBorder;
				}
				aBasicArray = subListProxy(aBBound, aEBound);
				aBasicArray2 = subListProxy2(aBBound, aEBound);
			}
		}
		// Errno is 0 unless a clamp above set 2 or 3; the shift count goes out as the offset,
		// which onDrawProxy stores as the next request offset when it is not -1.
		KLineCandleEntity aResultEntity = doCalcInterval(aBasicArray, aBasicArray2, aBBound, aEBound);
		onDrawProxy(aResultEntity, aError != -1 ? aError : 0,
				aAnimCount, aEnd);
	}

	/**
	 * 获取K线绘制序列
	 */
	@Override
	public int getSessionId() {
		// Always 0.
		return 0;
	}
}
