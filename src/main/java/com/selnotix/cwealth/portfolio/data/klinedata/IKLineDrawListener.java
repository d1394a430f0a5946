/*
 * Callbacks through which a data provider reports progress and results of minute and candle
 * requests to the drawing side. Start callbacks pair with end callbacks for network, cache and
 * memory sources, and end callbacks carry the entity, an error number and window offsets.
 * KLCandleProvider calls the candle network and memory start methods, all three candle end methods
 * and onCandleIndexComplete.
 */
package com.selnotix.cwealth.portfolio.data.klinedata;

public interface IKLineDrawListener {

	/*
	 * 分时网络数据开始请求
	 */
	public void onMinutePVDNetStart();

	/*
	 * 分时缓存列表请求开始
	 */
	public void onMinutePVDCacheStart();

	/*
	 * 分时缓存列表请求结束
	 */
	public void onMinutePVDCacheEnd();

	/*
	 * 分时网络数据请求结束
	 */
	public void onMinutePVDNetEnd();

	/*
	 * 分时网络数据请求生成完成
	 */
	public void onMinutePVDComplete(KLineMinuteEntity aEntity, int aErrno,
			int aOffset, boolean isIndexReqEnd, boolean isListDataEnd,
			String aSymbol, String aExchange);

	/*
	 * 分时索引返回数据
	 */
	public void onMinuteIndexComplete(TimeLine tlEntity, int aIndex);

	/*
	 * K线网络数据开始请求
	 */
	public void onCandlePVDNetStart();

	/*
	 * K线缓存列表请求开始
	 */
	public void onCandlePVDCacheStart();

	/*
	 * K线缓存列表请求结束
	 */
	public void onCandlePVDCacheEnd(KLineCandleEntity aEntity, int aErrno,
			int aOffsetStart, int aOffsetEnd);

	/*
	 * K线网络数据项请求结束
	 */
	public void onCandlePVDNetEnd(KLineCandleEntity aEntity, int aErrno,
			int aOffsetStart, int aOffsetEnd, boolean isIndexReqEnd,
			boolean isListDataEnd);

	/**
	 * K线内存中数据项请求开始
	 */
	public void onCandlePVDMemStart();

	/**
	 * K线内存中数据项请求结束
	 */
	public void onCandlePVDMemEnd(KLineCandleEntity aEntity, int aErrno,
			int aOffset);

	/**
	 * K线索引返回数据
	 */
	public void onCandleIndexComplete(Mash aResponseMash, int aIndex);

}
