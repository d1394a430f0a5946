/*
 * Fetches chart data over HTTP with Volley and hands the converted results to one of two
 * registered listeners. Minute and five-day timelines go to the minute listener; candle series,
 * margin, market, account and trade-record lists go to the candle listener. Each public getter
 * delegates to a private builder. The builder fills a query map, picks an endpoint, wraps the
 * request in a GsonRequest with a success callback and an error listener, and queues it with
 * RequestManager. Two fields are shared across requests. mCacheGot is cleared before most requests
 * and set when a cached response succeeds, so later errors do not overwrite delivered data.
 * mSavedLineOriginPrice carries the full minute fetch's origin price into incremental updates, so
 * a full fetch must come before any update.
 */
package com.selnotix.cwealth.portfolio.data.klinedata;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.bean.MarketRawResult;
import com.selnotix.cwealth.bean.portfolio.AssetRawData;
import com.selnotix.cwealth.bean.portfolio.LiveMinuteDataRaw;
import com.selnotix.cwealth.data.ApiParams;
import com.selnotix.cwealth.data.BackNetServe;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.data.PreferencesHolder;
import com.selnotix.cwealth.data.RequestFactory;
import com.selnotix.cwealth.data.RequestManager;
import com.selnotix.cwealth.portfolio.data.klinebean.CandleDataRaw;
import com.selnotix.cwealth.portfolio.data.klinebean.MarginStockRaw;
import com.selnotix.cwealth.portfolio.data.klinebean.MinuteData;
import com.selnotix.cwealth.portfolio.data.klinebean.MinuteDataRaw;
import com.selnotix.cwealth.portfolio.data.utils.CandleRawNetDataConverter;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView.ChartType;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class KLineNetWork{
	protected final static String TAG = KLineNetWork.class.getSimpleName();
	/**
	 * Set to true when a successful response arrives from cache. It is reset to false at the start
	 * of minute full fetches, candle, market and margin-stock requests, but not by getTradeRecord
	 * or minute updates. Both error handlers skip their null callback while it is true. All
	 * requests on this instance share this one flag.
	 */
	boolean mCacheGot;
	/**
	 * Copied from each successful full minute response. Update responses have their own
	 * line_origin_price overwritten with this value before conversion. It stays 0 until a full
	 * fetch succeeds.
	 */
	float mSavedLineOriginPrice;
	/**
	 * Receives candle and list results, or a null result on error. When null, results are dropped.
	 */
	IKLCMakeListener mKLCandleInterface = null;
	/**
	 * Receives minute and five-day timelines, or null values on error. When null, results are
	 * dropped.
	 */
	IKLMMakeListener mKLMinuteInterface = null;
	
	
	// 请求工厂
	private RequestFactory<MarketRawResult> mMarRequestBuilder = new RequestFactory<MarketRawResult>();
	/**
	 * Typed factories for the market, margin-stock and trade-record requests. These paths attach a
	 * TAG-plus-suffix tag, while minute and candle requests construct GsonRequest directly.
	 */
	private RequestFactory<MarginStockRaw> mMarginStockRequestBuilder = new RequestFactory<MarginStockRaw>();
	private RequestFactory<AssetRawData> mTradeRecordRequestBuilder = new RequestFactory<AssetRawData>();
	
	public KLineNetWork(){}
	
	public void setKLCInterface(IKLCMakeListener aInterface) {
		mKLCandleInterface = aInterface;
	}
	
	public void setKLMInterface(IKLMMakeListener aInterface) {
		mKLMinuteInterface = aInterface;
	}
	
	public void closeNetWork() {
	}
	
	/**
	 * An empty or null aStart selects a full fetch: action "line" with server cache enabled for
	 * MINUTES and FIVEDAYS. Any other aStart selects an incremental fetch: action "current" from
	 * that time, with server cache off. The stock type picks one of four endpoints, using the same
	 * 0/4/3/5 mapping as getKLineCandle.
	 */
	@SuppressWarnings("unchecked")
	private void getKLineMinute(String aCode, String aStart, int aStep, KLinePVDParam aParam, ChartType aPeriod) {
		Logger2.info(TAG, "getKLineMinute::aCode = " + aCode + " aStart = " + aStart + " aStep = " + aStep + " Param.getStockType() = " + aParam.getStockType());
		GsonRequest request = null;
		// Becomes 0 for MINUTES or 2 for FIVEDAYS and stays -1 for other periods. All three values
		// fall into the default branch of errorListener and so reach handleMinuteNetError.
		int klineType = -1;
		
		if (TextUtils.isEmpty(aStart)) {
			//第一次请求，取完整数据
			Map<String, String> map = new HashMap<String, String>();
			map.put("action", "line");
			if (aPeriod == ChartType.MINUTES) {
				map.put("type", "hour");
				klineType = 0;
			} else if (aPeriod == ChartType.FIVEDAYS) {
				map.put("type", "fiveday");
				klineType = 2;
			}
			map.put("uniq_key", aCode);
			String url = null;
			if (aParam.getStockType() == 0){
				url = CommonUtils.buildUrlWithParams("http://d.quotes.example/stock_detail.json.php",map);
			} else if (aParam.getStockType() == 4) {
				url = CommonUtils.buildUrlWithParams("http://d.quotes.example/stock_index.json.php",map);
			} else if (aParam.getStockType() == 3) {
				url = CommonUtils.buildUrlWithParams("http://d.quotes.example/stock_fund.json.php",map);
			} else if (aParam.getStockType() == 5){
				url = CommonUtils.buildUrlWithParams("http://d.quotes.example/industry.json.php",map);
			}
			Logger2.info(TAG, "getKLineMinute::url = " + url);
			// Only the full fetch clears the flag; an update leaves it as the last response set
			// it.
			mCacheGot = false;
			// aUpdate is false here, so a failed full fetch reports null through
			// handleMinuteNetError.
			request = new GsonRequest<MinuteDataRaw>(url, MinuteDataRaw.class,
					minuteResponseListener(aPeriod), errorListener(klineType, false));
			// Both periods enable the server cache; any other period leaves GsonRequest's default.
			if (aPeriod == ChartType.MINUTES) {
				request.setUseServerCache(true);
			}else if (aPeriod == ChartType.FIVEDAYS) {
				request.setUseServerCache(true);
			}
		} else {
			//更新数据，不取缓冲
			Map<String, String> map = new HashMap<String, String>();
			map.put("action", "current");
			map.put("uniq_key", aCode);
			map.put("time", aStart);
			if (aPeriod == ChartType.MINUTES) {
				map.put("type", "hour");
				klineType = 0;
			} else if (aPeriod == ChartType.FIVEDAYS) {
				map.put("type", "fiveday");
				klineType = 2;
			}

			String url = null;
			if (aParam.getStockType() == 0){
				url = CommonUtils.buildUrlWithParams("http://d.quotes.example/stock_detail.json.php",map);
			} else if (aParam.getStockType() == 4) {
				url = CommonUtils.buildUrlWithParams("http://d.quotes.example/stock_index.json.php",map);
			} else if (aParam.getStockType() == 3) {
				url = CommonUtils.buildUrlWithParams("http://d.quotes.example/stock_fund.json.php",map);
			} else if (aParam.getStockType() == 5){
				url = CommonUtils.buildUrlWithParams("http://d.quotes.example/industry.json.php",map);
			}
			Logger2.info(TAG, "TimerTask::url = " + url);
			// aUpdate is true here, so errorListener only logs a failed update and sends no null
			// callback.
			request = new GsonRequest<LiveMinuteDataRaw>(url, LiveMinuteDataRaw.class,
					updateResponseListener(aPeriod), errorListener(klineType, true));
			request.setUseServerCache(false);
		}
		
		// Queued with this instance as the tag.
		RequestManager.add(request, this);
	}
	
	/**
	 * On status 0, the callback records whether the response came from cache, saves the origin
	 * price, converts the data and reports the timeline. It passes a key plus the first price to
	 * the listener. For MINUTES the key is history_date[0]. For other periods the key is
	 * history_date[0] concatenated with history_time[0]; for example, 7 and 15 give "715". Any
	 * non-zero status is treated like a network error.
	 */
	private CacheAwareCallback<MinuteDataRaw> minuteResponseListener(final ChartType aPeriod) {
		return new CacheAwareCallback<MinuteDataRaw>() {
			@Override
			public void onResponse(final MinuteDataRaw result ,boolean isFromCache) {
				Logger2.info(TAG, "onResponse::result = " + result + " result.data.history.hm.size() = " + ((result.data != null && result.data.line != null && result.data.line.history_date != null) ? String.valueOf(result.data.line.history_date.length) : "null"));
				if (result.status == 0) {
					if (isFromCache) {
						mCacheGot = true;
					}
					// Saved before conversion so that later updates through updateResponseListener
					// can reuse it.
					mSavedLineOriginPrice = result.data.line.line_origin_price;
					StockTimeline timelineData = CandleRawNetDataConverter.convertMinuteRawData(result.data, aPeriod);
					// An empty or missing history_date array produces no callback at all, not even
					// a null one.
					if (mKLMinuteInterface != null && result.data != null && result.data.line != null && result.data.line.history_date != null && result.data.line.history_date.length > 0) {
						mKLMinuteInterface.onKLMinuteComplete(
								timelineData, 
								(aPeriod==ChartType.MINUTES)?String.valueOf(result.data.line.history_date[0]):(String.valueOf(result.data.line.history_date[0])+String.valueOf(result.data.line.history_time[0])), 
										String.valueOf(result.data.line.price[0]),
										new KLinePVDParam());
					}
				} else {
					handleMinuteNetError();
				}
			}
		};
	}
	
	/**
	 * Wraps the live line in a MinuteData, injects the saved origin price and runs the same
	 * converter as full fetches. A non-zero status is ignored silently, with no error callback.
	 */
	private Response.Listener<LiveMinuteDataRaw> updateResponseListener(final ChartType aPeriod) {
		return new Response.Listener<LiveMinuteDataRaw>() {
			@Override
			public void onResponse(final LiveMinuteDataRaw result) {
				Logger2.info(TAG, "updateResponseListener::onResponse:: result.lenght = " + ((result.data != null && result.data.history_date != null) ? String.valueOf(result.data.history_date.length) : "null"));
				if (result.status == 0) {
					MinuteData data = new MinuteData();
					data.line = result.data;
					// This mutates result.data in place. With no prior full fetch, the injected
					// value is 0.
					data.line.line_origin_price = mSavedLineOriginPrice;
					StockTimeline timelineData = CandleRawNetDataConverter.convertMinuteRawData(data, aPeriod);
					if (mKLMinuteInterface != null && result.data != null && result.data.history_date != null && result.data.history_date.length > 0) {
						KLinePVDParam param = new KLinePVDParam();
						// Marks the result as incremental, so the listener can tell it apart from
						// the full fetch, whose param is left at its default.
						param.setIsFullUpdate(false);
						mKLMinuteInterface.onKLMinuteComplete(
								timelineData, 
								(aPeriod==ChartType.MINUTES)?String.valueOf(result.data.history_date[0]):(String.valueOf(result.data.history_date[0])+String.valueOf(result.data.history_time[0])), 
								String.valueOf(result.data.price[0]),
								param);
					}
				}
			}
		};
	}
	
	/**
	 * Every type hits the same stock_list endpoint with action "all". aType only picks the
	 * callback and tag: 8 selects margin market, 9 the trade account and 12 the Hugutong data.
	 * aType is also passed to errorListener, where 8, 9 and 12 route to handleCandleNetError.
	 */
	@SuppressWarnings("unchecked")
	private void getMarketData(int aType)
	{
		String tag = "";
		Map<String, String> map = new HashMap<String, String>();
		map.put("action", "all");
		map.put("v", "5");
		
		String url = CommonUtils.buildUrlWithParams("http://d.quotes.example/stock_list.json.php",map);
		Logger2.info(TAG, "getMarketData::url = " + url + " aType = " + aType);
		
		CacheAwareCallback listener = null;
		switch(aType)
		{
		case 8:
			listener = marketResponseLitener();
			tag = "MARGIN_MARKET";
			break;
		case 9:
			listener = accountResponseLitener();
			tag = "TRADE_ACCOUNT";
			break;
		case 12:
			listener = HugutongResponseLitener();
			tag = "HUGUTONG";
			break;
		}

		mCacheGot = false;
		// The tag becomes TAG plus the suffix, for example TAG + "HUGUTONG" for type 12.
		GsonRequest<MarketRawResult> request = mMarRequestBuilder.createRequest(url, MarketRawResult.class, 
				listener, errorListener(aType, false), TAG + tag);
		RequestManager.add(request, this);
		
	}
	
	/**
	 * One trade_account payload is converted twice: the account series becomes the first list and
	 * the rate series the second. Both are delivered in a single callback.
	 */
	private CacheAwareCallback<MarketRawResult> accountResponseLitener() {
		return new CacheAwareCallback<MarketRawResult>() {
			@Override
			public void onResponse(final MarketRawResult result ,boolean isFromCache) {
				Logger2.info(TAG, "isFromCache = " + isFromCache + " onResponse::result = " + result);
				if (result.status == 0) {
					if (isFromCache) {
						mCacheGot = true;
					}
					//模拟账户和交易比率分两路
					KlineList KLData = CandleRawNetDataConverter.convertTradeAccountData(result.data.trade_account);
					KlineList RateData = CandleRawNetDataConverter.convertTradeRateData(result.data.trade_account);
					if (mKLCandleInterface != null) {
						mKLCandleInterface.onKLCandleComplete(KLData, RateData, isFromCache);
					}
				} else {
					handleCandleNetError(isFromCache);
				}
			}
		};
	};
	
	/**
	 * Delivers the margin_trade series as the first list; the second list is null.
	 */
	private CacheAwareCallback<MarketRawResult> marketResponseLitener() {
		return new CacheAwareCallback<MarketRawResult>() {
			@Override
			public void onResponse(final MarketRawResult result ,boolean isFromCache) {
				Logger2.info(TAG, "isFromCache = " + isFromCache + " onResponse::result = " + result + " result.data.margin_trade.date.length = " + ((result.data != null && result.data.margin_trade != null && result.data.margin_trade.date != null) ? String.valueOf(result.data.margin_trade.date.length) : "null"));
				if (result.status == 0) {
					if (isFromCache) {
						mCacheGot = true;
					}
					KlineList MarginMarketData = CandleRawNetDataConverter.convertMarginMarketData(result.data.margin_trade);
					if (mKLCandleInterface != null) {
						mKLCandleInterface.onKLCandleComplete(MarginMarketData, null, isFromCache);
					}
				} else {
					handleCandleNetError(isFromCache);
				}
			}
		};
	};
	
	/**
	 * Delivers the hugutong series as the first list; the second list is null.
	 */
	private CacheAwareCallback<MarketRawResult> HugutongResponseLitener() {
		return new CacheAwareCallback<MarketRawResult>() {
			@Override
			public void onResponse(final MarketRawResult result ,boolean isFromCache) {
				Logger2.info(TAG, "isFromCache = " + isFromCache + " onResponse::result = " + result + " result.data.margin_trade.date.length = " + ((result.data != null && result.data.margin_trade != null && result.data.margin_trade.date != null) ? String.valueOf(result.data.margin_trade.date.length) : "null"));
				if (result.status == 0) {
					if (isFromCache) {
						mCacheGot = true;
					}
					KlineList HugutongData = CandleRawNetDataConverter.convertHugutongData(result.data.hugutong);
					if (mKLCandleInterface != null) {
						mKLCandleInterface.onKLCandleComplete(HugutongData, null, isFromCache);
					}
				} else {
					handleCandleNetError(isFromCache);
				}
			}
		};
	};
	
	/**
	 * Requests the per-stock margin series. The error type 10 routes failures to
	 * handleCandleNetError. aStockType is captured for the balance conversion only.
	 */
	public void getMarginStockData(String aCode,final int aStockType) {
		String tag = "MARGIN_STOCK";
		Map<String, String> map = new HashMap<String, String>();
		map.put("uniq_key", aCode);
		//版本号
		map.put("v", "1");
		String url = CommonUtils.buildUrlWithParams("http://d.quotes.example/margin_trade_line.json.php",map);
		Logger2.info(TAG, "getMarketStockData url = " + url);
		mCacheGot = false;
		GsonRequest<MarginStockRaw> request = mMarginStockRequestBuilder.createRequest(url, MarginStockRaw.class, 
				marginStockResponseLitener(aStockType), errorListener(10, false), TAG + tag);
		RequestManager.add(request, this);
	}
	
	/**
	 * Splits one margin_trade payload into a balance list, which depends on aStockType, and a
	 * price list. Both are delivered together.
	 */
	private CacheAwareCallback<MarginStockRaw> marginStockResponseLitener(final int aStockType) {
		return new CacheAwareCallback<MarginStockRaw>() {
			@Override
			public void onResponse(final MarginStockRaw result ,boolean isFromCache) {
				Logger2.info(TAG, "isFromCache = " + isFromCache + " onResponse::result = " + result + " result.data.margin_trade.date.length = " + ((result.data != null && result.data.margin_trade != null && result.data.margin_trade.date != null) ? String.valueOf(result.data.margin_trade.date.length) : "null"));
				if (result.status == 0) {
					if (isFromCache) {
						mCacheGot = true;
					}
					KlineList stockBalData = CandleRawNetDataConverter.convertMarginStockBalanceData(result.data.margin_trade, aStockType);
					KlineList stockPriData = CandleRawNetDataConverter.convertMarginStockPriceData(result.data.margin_trade);
					if (mKLCandleInterface != null) {
						mKLCandleInterface.onKLCandleComplete(stockBalData, stockPriData, isFromCache);
					}
				} else {
					handleCandleNetError(isFromCache);
				}
			}
		};
	};
	
	/**
	 * Maps aType to a period name: 1 and 3 through 7 are range periods, and 13, 14 and 15 are the
	 * day, week and month candles. Any other aType sends no "type" parameter. A non-null
	 * aMaxDateString is added as max_date. The same aType becomes the error type, and every mapped
	 * value is a candle case in errorListener.
	 */
	@SuppressWarnings("unchecked")
	private void getKLineCandle(String aCode, int aShowCount, String aMaxDateString, int aType, final int aStockType) {
		Logger2.info(TAG, "getKLineCandle::aStockType == " + aStockType);
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("action", "line");
		if (aType == 1){
			map.put("type", "onemonth");
		}else if (aType == 3){
			map.put("type", "threemonth");
		}else if (aType == 4){
			map.put("type", "sixmonth");
		}else if (aType == 5){
			map.put("type", "oneyear");
		}else if (aType == 6){
			map.put("type", "twoyear");
		}else if (aType == 7){
			map.put("type", "fiveyear");
		}else if (aType == 13){
			map.put("type", "dayk");
		}else if (aType == 14){
			map.put("type", "weekk");
		}else if (aType == 15){
			map.put("type", "monthk");
		}
		map.put("uniq_key", aCode);
		if (aMaxDateString != null) {
			map.put("max_date", aMaxDateString);
		}
		String url = null;
		if (aStockType == 0){
			url = CommonUtils.buildUrlWithParams("http://d.quotes.example/stock_detail.json.php", map);
		}else if (aStockType == 4){
			url = CommonUtils.buildUrlWithParams("http://d.quotes.example/stock_index.json.php",map);
		}else if (aStockType == 3 ){
			url = CommonUtils.buildUrlWithParams("http://d.quotes.example/stock_fund.json.php",map);
		}else if (aStockType == 5 ) {
			url = CommonUtils.buildUrlWithParams("http://d.quotes.example/industry.json.php",map);
		}
		Logger2.info(TAG, "getKLineCandle::url = " + url);
		mCacheGot = false;
		GsonRequest candleRequest = new GsonRequest<CandleDataRaw>(url, CandleDataRaw.class, responseListener(),
				errorListener(aType, false));
		// Server cache is always enabled for candle requests, so a cached response may arrive
		// before the network result.
		candleRequest.setUseServerCache(true);
		RequestManager.add(candleRequest, this);
	}
	
	/**
	 * Converts the candle payload and delivers it as the first list. A non-zero status is handled
	 * like a network error, with the cache flag forwarded.
	 */
	private CacheAwareCallback<CandleDataRaw> responseListener() {
		return new CacheAwareCallback<CandleDataRaw>() {
			@Override
			public void onResponse(final CandleDataRaw result ,boolean isFromCache) {
				Logger2.info(TAG, "onResponse::result = " + result + " result.data.open_price.size() = " + ((result.data != null && result.data.line != null && result.data.line.open_price != null) ? String.valueOf(result.data.line.open_price.length) : "null") + " isFromCache = " + isFromCache + " KLineNetWork.hashCode = " + KLineNetWork.this.hashCode());
				if (result.status == 0) {
					if (isFromCache) {
						mCacheGot = true;
					}
					KlineList candleData = CandleRawNetDataConverter.convertCandleRawNetData(result.data);
					if (mKLCandleInterface != null) {
						mKLCandleInterface.onKLCandleComplete(candleData, null, isFromCache);
					}
				} else {
					handleCandleNetError(isFromCache);
				}
			}
		};
	}
	
	//这个方法是为了防止如果有缓冲先返回结果，后返回错误时，错误处理在这里对API结果进行处理，避免影响相关结果
	protected void handleCandleNetError(boolean isServerCache) {
		// Example: a cached response sets mCacheGot to true, then the network fails. The flag
		// suppresses the null callback, so the chart keeps the cached series. errorListener always
		// passes false as isServerCache.
		Logger2.info(TAG, "handleCandleError::mCacheGot = " + mCacheGot);
		if (mKLCandleInterface != null && !mCacheGot) {
			mKLCandleInterface.onKLCandleComplete(null, null, isServerCache);
		}
	}
	
	/**
	 * Builds the error handler for a request. aType picks the candle or minute path; aUpdate true
	 * makes the error log-only.
	 */
	private Response.ErrorListener errorListener(final int aType, final boolean aUpdate) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Logger2.error(TAG, "onErrorResponse error!!! error = " + error.toString());
				// The candle types (1, 3 to 10, 12 to 15) report through the candle listener. Every
				// other type, including the minute types 0, 2 and -1, reports through the minute
				// listener.
				if (!aUpdate) {
					switch (aType) {
						case 1:
						case 3:
						case 4:
						case 5:
						case 6:
						case 7:
						case 8:
						case 9:
						case 10:
						case 12:
						case 13:
						case 14:
						case 15:
							handleCandleNetError(false);
							break;
						default:
							handleMinuteNetError();
							break;
					}
				}
			}
		};
	}
	
	/**
	 * Mirrors handleCandleNetError for the minute listener: it sends all-null values with a fresh
	 * param unless cached data was already delivered.
	 */
	protected void handleMinuteNetError() {
		Logger2.error(TAG, "getMinuteData error !!");
		if (mKLMinuteInterface != null && !mCacheGot) {
			mKLMinuteInterface.onKLMinuteComplete(null, null, null, new KLinePVDParam());
		}
	}
	
	
	/**
	 * Full fetch when aStart is empty, otherwise an incremental update.
	 */
	public void getMinuteKLine(String aCode, String aStart, KLinePVDParam aParam, ChartType aPeriod) {
		getKLineMinute(aCode, aStart, -1, aParam, aPeriod);
	}
	
	/**
	 * aFiveHq selects a step of 2 or 10; otherwise this behaves the same as getMinuteKLine.
	 */
	public void get5MinuteKLine(String aCode, String aStart, boolean aFiveHq, KLinePVDParam aParam, ChartType aPeriod) {
		getKLineMinute(aCode, aStart, aFiveHq?2:10, aParam, aPeriod);
	}
	
	/**
	 * getDKLine, getWKLine, getMKLine, getYKLine and getKline all delegate identically. The period
	 * comes from aType, not from which method is called.
	 */
	public void getDKLine(String aCode, int aShowCount, String aMaxDateString, int aType, int aStockType) {
		getKLineCandle(aCode, aShowCount, aMaxDateString, aType, aStockType);
	}
	
	public void getWKLine(String aCode, int aShowCount, String aMaxDateString, int aType, int aStockType) {
		getKLineCandle(aCode, aShowCount, aMaxDateString, aType, aStockType);
	}
	
	public void getMKLine(String aCode, int aShowCount, String aMaxDateString, int aType, int aStockType) {
		getKLineCandle(aCode, aShowCount, aMaxDateString, aType, aStockType);
	}
	
	public void getYKLine(String aCode, int aShowCount, String aMaxDateString, int aType, int aStockType) {
		getKLineCandle(aCode, aShowCount, aMaxDateString, aType, aStockType);
	}
	
	public void getKline(String aCode, int aShowCount, String aMaxDateString, int aType, int aStockType) {
		getKLineCandle(aCode, aShowCount, aMaxDateString, aType, aStockType);
	}
	
	/**
	 * getMarginMarket, getAccount and getHugutong are identical. The result depends only on aType
	 * (8, 9 or 12).
	 */
	public void getMarginMarket(int aType) {
		getMarketData(aType);
	}
	
	public void getAccount(int aType) {
		getMarketData(aType);
	}
	
	public void getHugutong(int aType) {
		getMarketData(aType);
	}
	
	/**
	 * A blank or missing stored token triggers BackNetServe.handleTokenIllegal and sends no
	 * request. Otherwise the method POSTs the base params plus the token. The request is queued
	 * under the string tag "getTradeRecord" rather than this instance, and mCacheGot is not reset.
	 */
	public void getTradeRecord() {
		SharedPreferences settings = PreferencesHolder.getPreferences();
		String token = settings.getString("user_token", "");
		if (StringUtils.isBlankString(token)) {
			Logger2.debug(TAG, "updateStareItem TokenIllegal return token = " + token);
			BackNetServe.handleTokenIllegal();
			return;
		}
		
		Logger2.debug(TAG, "tnt__bb__ getTradeRecord");
		
		Map<String, String> params = CommonUtils.addBaseParams(new ApiParams().add("token", token));
		String url = CommonUtils.buildUrlWithParams("https://u.quotes.example/v2/stock_asset.json.php?v=2", null);
		
		GsonRequest<AssetRawData> request = mTradeRecordRequestBuilder.createRequest(Method.POST, 
				url, AssetRawData.class, null, params, currentAssetResponseListener(), 
				tradeRecordErrorListener(), TAG + "TRADE_RECORD");
		
		request.setUseServerCache(true);
		RequestManager.add(request, "getTradeRecord");
	}
	
	/**
	 * Delivers trade records as the first list. This callback never touches mCacheGot, so cached
	 * and network responses may both reach the listener.
	 */
	private CacheAwareCallback<AssetRawData> currentAssetResponseListener() {
		return new CacheAwareCallback<AssetRawData>() {
			
			@Override
			public void onResponse(final AssetRawData result, boolean isFromCache) {
				if (result.status == 0) {
					Logger2.info(TAG, "currentAssetResponseListener::result = " + result);
					KlineList tradeRecordData = CandleRawNetDataConverter.convertTradeRecordData(result.data.trade_record);
					if (mKLCandleInterface != null) {
						mKLCandleInterface.onKLCandleComplete(tradeRecordData, null, isFromCache);
					}
				} else {
					handleTradeRecordResponseError();
				}
			}
		};
	}
	
	/**
	 * Every Volley error on the trade-record request is logged and passed to
	 * handleTradeRecordResponseError, whatever the error type.
	 */
	protected Response.ErrorListener tradeRecordErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Logger2.error(TAG, "error = " + error.toString());
				handleTradeRecordResponseError();
			}
		};
	}
	
	protected void handleTradeRecordResponseError() {
		
	}
}
