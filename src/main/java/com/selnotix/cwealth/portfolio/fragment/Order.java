/*
 * Sort direction, descending or ascending, for the new-stock list's column sorting.
 */
package com.selnotix.cwealth.portfolio.fragment;

enum Order {
	// 升序和降序枚举类型
	DESC, ASC;
}
