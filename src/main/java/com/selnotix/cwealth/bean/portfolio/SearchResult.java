/*
 * Search hit that describes a product by key, code, name, family and type, plus counts, an id and
 * a last-modified time, all kept as strings. Equality and hash use code, family, prd_type and
 * uniq_key together and leave out name and the other fields, so two hits that differ only in name
 * or counts are equal.
 */
package com.selnotix.cwealth.bean.portfolio;

public class SearchResult {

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
	 * 关注人数
	 */
	public String fans_count;
	/**
	 * 讨论数
	 */
	public String posts_count;
	/**
	 * 向量索引
	 */
	public String id;
	/**
	 * 最后更新时间
	 */
	public String last_modified;

	/**
	 * The no-argument constructor leaves every field null.
	 */
	public SearchResult() {
		super();
	}

	/**
	 * Sets the five identity fields; fans_count, posts_count, id and last_modified stay null.
	 */
	public SearchResult(String uniq_key, String code, String name,
			String family, String prd_type) {
		super();
		this.uniq_key = uniq_key;
		this.code = code;
		this.name = name;
		this.family = family;
		this.prd_type = prd_type;
	}

	@Override
	public String toString() {
		return "SearchResult [uniq_key=" + uniq_key + ", code=" + code
				+ ", name=" + name + ", family=" + family + ", prd_type="
				+ prd_type + ", fans_count=" + fans_count + ", posts_count="
				+ posts_count + ", id=" + id + ", last_modified="
				+ last_modified + "]";
	}

	@Override
	public int hashCode() {
		// Combines four fields as result = 31 * result + field hash, with null counting as 0; with
		// all four null the result is 923521, which is 31 to the fourth power.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((code == null) ? 0 : code.hashCode());
		result = prime * result + ((family == null) ? 0 : family.hashCode());
		result = prime * result
				+ ((prd_type == null) ? 0 : prd_type.hashCode());
		result = prime * result
				+ ((uniq_key == null) ? 0 : uniq_key.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact same class, so subclass instances never equal a SearchResult.
		if (getClass() != obj.getClass())
			return false;
		SearchResult other = (SearchResult) obj;
		// Each field is compared null-safely: two nulls match, and null against a value does not.
		if (code == null) {
			if (other.code != null)
				return false;
		} else if (!code.equals(other.code))
			return false;
		if (family == null) {
			if (other.family != null)
				return false;
		} else if (!family.equals(other.family))
			return false;
		if (prd_type == null) {
			if (other.prd_type != null)
				return false;
		} else if (!prd_type.equals(other.prd_type))
			return false;
		if (uniq_key == null) {
			if (other.uniq_key != null)
				return false;
		} else if (!uniq_key.equals(other.uniq_key))
			return false;
		return true;
	}

}
