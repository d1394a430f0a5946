/*
 * Serializable watchlist product entry with identity strings, an int status, price and change
 * figures and two UI flags. Equality and hash use only uniq_key, so a refreshed copy with new
 * prices still matches the old entry in lists and sets. The setters cover the identity and price
 * fields only; status and the two flags are set directly.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.io.Serializable;

/**
 * 投资组合
 * 
 * 
 */
public class Portfolio implements Serializable {

	private static final long serialVersionUID = 4151052745230573612L;

	/**
	 * 产品的统一编码
	 */
	public String uniq_key;
	/**
	 * 产品代码
	 */
	public String code;
	/**
	 * 产品名称
	 */
	public String name;
	/**
	 * 所属产品大类
	 */
	public String family;
	/**
	 * 所属品种
	 */
	public String prd_type;
	/**
	 * 状态
	 */
	public int status;
	/**
	 * 产品最新价格
	 */
	public float price;
	/**
	 * 涨跌额
	 */
	public float updown_price;
	/**
	 * 涨跌幅
	 */
	public float updown_percent;
	/**
	 * 是否需要实时刷新
	 */
	public boolean needAutoRefresh;
	/**
	 * 是否已经播放过动画<br>
	 * 动画播放的目的，是让用户注意到哪些listview中的item变动值最大<br>
	 * item添加到listView中就开始动画，动画播放过一次后需要马上置为true
	 */
	public boolean isAnimPlayed;

	@Override
	public String toString() {
		return "Portfolio [uniq_key=" + uniq_key + ", code=" + code + ", name="
				+ name + ", family=" + family + ", prd_type=" + prd_type
				+ ", status=" + status + ", price=" + price + ", updown_price="
				+ updown_price + ", updown_percent=" + updown_percent
				+ ", needAutoRefresh=" + needAutoRefresh + ", isAnimPlayed="
				+ isAnimPlayed + "]";
	}

	@Override
	public int hashCode() {
		// The hash depends on uniq_key alone, matching equals, and a null key hashes to 31. If
		// uniq_key changes while the object sits in a HashSet or is a HashMap key, it stays filed
		// under the old hash.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((uniq_key == null) ? 0 : uniq_key.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact same class, so subclasses never compare equal to a Portfolio.
		if (getClass() != obj.getClass())
			return false;
		Portfolio other = (Portfolio) obj;
		// Two null keys count as equal; a null key against a non-null key does not.
		if (uniq_key == null) {
			if (other.uniq_key != null)
				return false;
		} else if (!uniq_key.equals(other.uniq_key))
			return false;
		return true;
	}

	/**
	 * The setters assign without checks and accept null.
	 */
	public void setUniq_key(String uniq_key) {
		this.uniq_key = uniq_key;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFamily(String family) {
		this.family = family;
	}

	public void setPrd_type(String prd_type) {
		this.prd_type = prd_type;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setUpdown_price(float updown_price) {
		this.updown_price = updown_price;
	}

	public void setUpdown_percent(float updown_percent) {
		this.updown_percent = updown_percent;
	}

}
