/*
 * Names the six sortable new-stock list columns, each holding a fixed int from 1 to 6.
 */
package com.selnotix.cwealth.portfolio.fragment;

enum OrderType {
	
	// 定义各种排序相关的枚举类型
	Name(1), 
	Date(2),
	Price(3),
	Perchase(4), 
	Online(5), 
	Volume(6);
	
	private int value = 0;  
	   
	// 定义私有构造方法  
	OrderType(int value) {  
	   this.value = value;  
	}

}
