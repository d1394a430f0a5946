/*
 * Response carrying Mash records with an error number and message.
 */
package com.selnotix.cwealth.portfolio.data.klinedata;

import java.util.List;

public class KlineList {
	public List<Mash> mashData;
	public Integer errorNo;//	错误信息，若无则为0，有则不为0。
	public String errorMsg;//	错误信息，若errorNo为0则该字段不存在。
}
