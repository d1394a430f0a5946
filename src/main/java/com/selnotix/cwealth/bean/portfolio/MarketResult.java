/*
 * Gathers index entries, an ad image, hot stock ranks, hot industries and an ad. It also holds
 * margin, trade account and Hugutong objects, plus a list of focus stocks.
 */
package com.selnotix.cwealth.bean.portfolio;

import com.selnotix.cwealth.portfolio.data.klinebean.Hugutong;
import com.selnotix.cwealth.portfolio.data.klinebean.MarginTrade;
import com.selnotix.cwealth.portfolio.data.klinebean.TradeAccount;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MarketResult implements Serializable{
	
	private static final long serialVersionUID = 6836233989920435739L;
	public List<StockIndex> stock_index = new ArrayList<StockIndex>();
	public String ad_img;
	public List<CommonRank> hot_stock = new ArrayList<CommonRank>();
	/**
	 * hot_industry starts null, unlike the other lists here, so it must be checked before use.
	 */
	public List<Industry> hot_industry;
	public StockAd stock_ad;
	public MarginTrade margin_trade;
	public TradeAccount trade_account;
	public Hugutong hugutong;
	public List<StockFocusForMarket> stock_focus = new ArrayList<StockFocusForMarket>();

	@Override
	public String toString() {
		// toString prints every field except hugutong.
		return "MarketResult [stock_index=" + stock_index + ", ad_img="
				+ ad_img + ", hot_stock=" + hot_stock + ", hot_industry="
				+ hot_industry + ", stock_ad=" + stock_ad + ", margin_trade="
				+ margin_trade + ", trade_account=" + trade_account
				+ ", stock_focus=" + stock_focus + "]";
	}
}
