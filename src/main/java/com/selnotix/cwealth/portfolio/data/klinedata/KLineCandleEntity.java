/*
 * Stores candlestick bars in mArray and a second series in mArray2, and computes the value ranges
 * a chart needs to scale them. calc() fills mMaxMin from bar highs, lows, volumes and the 5/10/20
 * moving averages, and fills mMaxMin2 from the second series' highs and lows. calcForMarginStock()
 * instead packs financing balance, purchases/payments and close price into the same two holders.
 * createCandleEntity() picks the constructor and, for exchange type 1 with type 4, folds traded
 * amounts into the indicator range. Both constructors widen a zero-width price range so later
 * scaling never divides by zero.
 */
package com.selnotix.cwealth.portfolio.data.klinedata;

import com.selnotix.cwealth.util.Logger2;

import java.util.List;

/**
 * K线数据Entity,主要是做数据保存,至于转换这里不提供
 */
public class KLineCandleEntity extends KLineBaseEntity<Mash> {
	/**
	 * Log tag; it is the simple class name.
	 */
	private final static String TAG = KLineCandleEntity.class.getSimpleName();
	
	/**
	 * Last element of aData1, or null when aData1 is null or empty.
	 */
	private Mash mLastShowMash = null;

	/**
	 * After the superclass constructor has run, a flat range is widened by 0.01 each way. For
	 * example, a single bar with high = low = 10 gives max 10.01 and min 9.99, so the range is
	 * never zero. The same is done for mMaxMin2.
	 */
	public KLineCandleEntity(List<Mash> aData1, List<Mash> aData2) {
		super(aData1,aData2);
		setLastShowMash(aData1);
		Logger2.debug(TAG, "KLineCandleEntity::maxPrice = " + mMaxMin.getMaxPrice() + " minPrice = " + mMaxMin.getMinPrice());
		//避免遇到一条数据引起的最大最小值相等,导致计算出错(k线蜡烛图显示)
		//如果价格相等,最大值加0.01,最小值减0.01
		if ( mMaxMin.getMaxPrice() == mMaxMin.getMinPrice() )
		{
			mMaxMin.setMaxPrice(mMaxMin.getMaxPrice() + 0.01F);
			mMaxMin.setMinPrice( mMaxMin.getMinPrice() - 0.01F );
		}
		if ( mMaxMin2.getMaxPrice() == mMaxMin2.getMinPrice() )
		{
			mMaxMin2.setMaxPrice(mMaxMin2.getMaxPrice() + 0.01F);
			mMaxMin2.setMinPrice( mMaxMin2.getMinPrice() - 0.01F );
		}
	}

	/**
	 * Same widening as the two-argument constructor, but the symbol is passed up;
	 * createCandleEntity passes "MARGIN_STOCK" here for market type 10.
	 */
	public KLineCandleEntity(List<Mash> aData1, List<Mash> aData2, String aSymbol) {
		super(aData1,aData2, aSymbol);
		setLastShowMash(aData1);
		//避免遇到一条数据引起的最大最小值相等,导致计算出错(k线蜡烛图显示)
		//如果价格相等,最大值加0.01,最小值减0.01
		if ( mMaxMin.getMaxPrice() == mMaxMin.getMinPrice() )
		{
			mMaxMin.setMaxPrice(mMaxMin.getMaxPrice() + 0.01F);
			mMaxMin.setMinPrice( mMaxMin.getMinPrice() - 0.01F );
		}
		if ( mMaxMin2.getMaxPrice() == mMaxMin2.getMinPrice() )
		{
			mMaxMin2.setMaxPrice(mMaxMin2.getMaxPrice() + 0.01F);
			mMaxMin2.setMinPrice( mMaxMin2.getMinPrice() - 0.01F );
		}
	}

	/**
	 * Because of the else-if, one volume moves at most one bound. KLineMaxMin ignores non-positive
	 * values for both bounds, so a zero volume never lowers the minimum.
	 */
	private void calcMaxMinVolume(final Mash aMash) {
		if (aMash.kline.volume > mMaxMin.getMaxIndicator()) {
			mMaxMin.setMaxIndicator(aMash.kline.volume);
		} else if (aMash.kline.volume < mMaxMin.getMinIndicator()) {
			mMaxMin.setMinIndicator(aMash.kline.volume);
		}
	}
	
	/**
	 * Compares each bar's amount against whatever indicator range mMaxMin already holds, so
	 * amounts and any earlier volumes share one range. Null bars and bars without kline are
	 * skipped; an empty list changes nothing.
	 */
	public void calcMaxMinStrike() // 计算成交额极大极小值
	{
		if(mArray == null || mArray.size() == 0) return;
		for (Mash aMash : mArray)
		{
			if(aMash != null && aMash.kline !=null)
			{
				if (aMash.kline.amount > mMaxMin.getMaxIndicator()) {
					mMaxMin.setMaxIndicator(aMash.kline.amount);
				} else if (aMash.kline.amount < mMaxMin.getMinIndicator()) {
					mMaxMin.setMinIndicator(aMash.kline.amount);
				}
			}
		}
		Logger2.info(TAG, "max amount = " + mMaxMin.getMaxIndicator());
		Logger2.info(TAG, "min amount = " + mMaxMin.getMinIndicator());
	}

	/**
	 * For marketType 10 the margin-stock constructor is used and the amount pass is skipped.
	 * Otherwise the exchange type is derived from aSymbol, and only exchange type 1 with aType 4
	 * (month K in KLineMaker's codes) runs calcMaxMinStrike.
	 */
	public static KLineCandleEntity createCandleEntity(List<Mash> aData1, List<Mash> aData2, String aSymbol, int aType, int marketType) {
		KLineCandleEntity aEntity = null;
		if(10 == marketType)
		{
			// 融资融券数据
			aEntity = new KLineCandleEntity(aData1,aData2,"MARGIN_STOCK");
		}
		else
		{
			aEntity = new KLineCandleEntity(aData1,aData2);
			int iExchtype = KLExchangeHelper.getExchangeType(aSymbol);
			// 交易所类型1的月K加入成交额的计算
			if(aEntity != null && 1 == iExchtype && aType == 4)
			{
				aEntity.calcMaxMinStrike();
			}
		}
		return aEntity;
	}

	public Mash getLastShowMash() {
		return mLastShowMash;
	}

	/**
	 * Keeps the previous value when aData is null or empty.
	 */
	private void setLastShowMash(List<Mash> aData) {
		if (aData != null && aData.size() > 0) {
			mLastShowMash = aData.get(aData.size() - 1);
		}
	}

	/**
	 * Returns 0 for a null array; otherwise it scans from values[0]. An empty non-null array would
	 * throw on values[0].
	 */
	private float getMaxOrMin(float[] values, boolean bMax) {
		float maxmin = 0.0f;
		if (values == null) {
			maxmin = 0.0f;
		} else {
			maxmin = values[0];
			for (int i = 1; i < values.length; i++) {
				if (bMax == true) {
					maxmin = Math.max(maxmin, values[i]);
				} else {
					maxmin = Math.min(maxmin, values[i]);
				}
			}
		}
		return maxmin;
	}

	// 计算最大最小值
	private void calcMaxMin(final Mash aMash) {
		if (aMash.kline.high > mMaxMin.getMaxPrice()) {
			mMaxMin.setMaxPrice(aMash.kline.high);
		}
		if (aMash.kline.low < mMaxMin.getMinPrice()) {
			mMaxMin.setMinPrice(aMash.kline.low);
		}
		calcMaxMinVolume(aMash);
	}

	/**
	 * The bar's high and low move the bounds as usual, and the moving averages can push them
	 * further. For example, with current max 10, high 11 and MAs 10.5/11.5/12, the max becomes 12.
	 * With current min 9, low 9.5 and lowest MA 10.5, the min stays 9. Without all three MAs the
	 * zero-filled array gives 0s, which the isHasIndex checks keep out; a lowest MA of exactly 0
	 * is also never used for the minimum.
	 */
	@SuppressWarnings("static-access")
	// 计算最大最小值(包括均线值)
	private void calcMaxMin(final Mash aMash, List<Mash> aData) {
		// 将5,10,20日均线价格加入最大最小值
		
		boolean isHasIndex = false;
		// Moving averages count only when this bar carries all three of ma5, ma10 and
		// ma20. aData must be non-null.
		if (aData != null && aMash.ma5 != null && aMash.ma10 != null && aMash.ma20 != null )
		{
			isHasIndex = true;
		}
		float[] values = new float[3];
		if (isHasIndex) {
			values[0] = aMash.ma5.avgPrice;
			values[1] = aMash.ma10.avgPrice;
			values[2] = aMash.ma20.avgPrice;
		}
		float maxValuesmin = getMaxOrMin(values, true);
		float minValuesmin = getMaxOrMin(values, false);

		// 保存当前最大最小值
		if (aMash.kline.high > mMaxMin.getMaxPrice()) {
			if (aMash.kline.high < maxValuesmin && isHasIndex) {
				mMaxMin.setMaxPrice(maxValuesmin);
			} else {
				mMaxMin.setMaxPrice(aMash.kline.high);
			}
		} else {
			if (mMaxMin.getMaxPrice() < maxValuesmin && isHasIndex) {
				mMaxMin.setMaxPrice(maxValuesmin);
			} else {
				mMaxMin.setMaxPrice(mMaxMin.getMaxPrice());
			}
		}

		// 保存当前最大最小值
		if (aMash.kline.low < mMaxMin.getMinPrice()) {
			if (aMash.kline.low > minValuesmin && isHasIndex && minValuesmin != 0) {
				mMaxMin.setMinPrice(minValuesmin);
			} else {
				mMaxMin.setMinPrice(aMash.kline.low);
			}
		} else {
			if (mMaxMin.getMinPrice() > minValuesmin && isHasIndex && minValuesmin != 0) {
				mMaxMin.setMinPrice(minValuesmin);
			} else {
				mMaxMin.setMinPrice(mMaxMin.getMinPrice());
			}
		}
		calcMaxMinVolume(aMash);
	}

	/**
	 * Tracks only high and low of the second series; mMaxMin2's indicator fields are left alone.
	 */
	private void calcMaxMin2(final Mash aMash) {// 计算最大最小值
		if (aMash.kline.high > mMaxMin2.getMaxPrice()) {
			mMaxMin2.setMaxPrice(aMash.kline.high);
		}
		if (aMash.kline.low < mMaxMin2.getMinPrice()) {
			mMaxMin2.setMinPrice(aMash.kline.low);
		}
	}

	/**
	 * Seeds both ranges from the first bar, then scans every bar from last to first. Each non-null
	 * bar goes through the moving-average-aware calcMaxMin. mArray2 is scanned only when
	 * non-empty, and its bounds start from whatever mMaxMin2 already holds.
	 */
	@Override
	protected void calc() {
		if(mArray == null || mArray.size() == 0) return; // 防止数据为空时会崩溃
		Mash aMax = mArray.get(0);
		mMaxMin.setMaxPrice(aMax.kline.high);
		mMaxMin.setMinPrice(aMax.kline.low);
		mMaxMin.setMaxIndicator(aMax.kline.volume);
		mMaxMin.setMinIndicator(aMax.kline.volume);
		Logger2.debug(TAG, "MAXMIN startTime=" + System.currentTimeMillis());
		for (int i = mArray.size() - 1; i >= 0; i--) {
			Mash aMash = mArray.get(i);
			if (aMash != null) {
				calcMaxMin(aMash, mArray);
			}
		}
		Logger2.debug(TAG, "MAXMIN endtTime=" + System.currentTimeMillis());
		
		if (mArray2 != null && mArray2.size() > 0) {
			for (int i = mArray2.size() - 1; i >= 0; i--) {
				Mash aMash = mArray2.get(i);
				if (aMash != null) {
					calcMaxMin2(aMash);
				}
			}
		}
	}

	/**
	 * 计算融资融券数据的极值: close_price存入mMaxMin2,
	 * balance_of_financing存入价格极值, purchases与payments存入指标极值
	 */
	@SuppressWarnings("static-access")
	@Override
	protected void calcForMarginStock() {
		// All four series are seeded from element 0 and then scanned over every element, including
		// element 0 again, so the seed never has to be removed.
		if(mArray == null || mArray.size() == 0) return; // 防止数据为空时会崩溃
		Mash aMax = mArray.get(0);

		float max_close_price = aMax.kline.close_price;
		float min_close_price = aMax.kline.close_price;

		long max_balance_of_financing = aMax.kline.balance_of_financing;
		long min_balance_of_financing = aMax.kline.balance_of_financing;

		long max_of_bottom = aMax.kline.purchases;
		long min_of_bottom = aMax.kline.purchases;

		long max_ma20 = aMax.kline.payments;
		long min_ma20 = aMax.kline.payments;

		for (int i = mArray.size() - 1; i >= 0; i--) {
			Mash aMash = mArray.get(i);
			if (aMash != null) {
				float close_price = aMash.kline.close_price;
				long balance_of_financing = aMash.kline.balance_of_financing;
				long purchases = aMash.kline.purchases;
				long payments = aMash.kline.payments;
				if (Float.compare(max_close_price, close_price) < 0) {
					max_close_price = close_price;
				}
				if (Float.compare(min_close_price, close_price) > 0) {
					min_close_price = close_price;
				}

				if (max_balance_of_financing < balance_of_financing) {
					max_balance_of_financing = balance_of_financing;
				}
				if (min_balance_of_financing > balance_of_financing) {
					min_balance_of_financing = balance_of_financing;
				}

				if (max_of_bottom < purchases) {
					max_of_bottom = purchases;
				}
				if (min_of_bottom > purchases) {
					min_of_bottom = purchases;
				}

				if (max_ma20 < payments) {
					max_ma20 = payments;
				}
				if (min_ma20 > payments) {
					min_ma20 = payments;
				}
			}
		}
		// 调整最大最小值
		if (max_of_bottom <= max_ma20) {
			max_of_bottom = max_ma20;
		}

		if (min_of_bottom > min_ma20) {
			min_of_bottom = min_ma20;
		}
		Logger2.debug(TAG, "max_of_bottom = " + max_of_bottom
				+ " min_of_bottom =" + min_of_bottom
				+ " max_balance_of_financing = " + max_balance_of_financing
				+ " min_balance_of_financing = " + min_balance_of_financing
				+ " max_close_price = " + max_close_price
				+ " min_close_price = " + min_close_price);

		
		// setMaxIndicator and setMinIndicator drop non-positive values, so a zero or negative
		// extreme leaves the earlier bound in place.
		mMaxMin.setMaxIndicator(max_of_bottom);
		mMaxMin.setMinIndicator(min_of_bottom);
		
		// The long financing balances are stored into the float price fields, so very large
		// balances lose low-order digits.
		mMaxMin.setMaxPrice(max_balance_of_financing);
		mMaxMin.setMinPrice(min_balance_of_financing);
		
		mMaxMin2.setMaxPrice(max_close_price);
		mMaxMin2.setMinPrice(min_close_price);
	}
}
