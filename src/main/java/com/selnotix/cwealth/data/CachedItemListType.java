package com.selnotix.cwealth.data;

import com.selnotix.cwealth.bean.BankStareItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

// Gson type token for the stored list of stared items
class CachedItemListType extends TypeToken<List<BankStareItem>> {
	final AlarmScheduler scheduler;
	
	CachedItemListType(AlarmScheduler scheduler) {
		this.scheduler = scheduler;
	}
}
