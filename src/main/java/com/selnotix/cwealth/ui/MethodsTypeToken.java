/*
 * Gson TypeToken that captures the generic type List<OperateMethod>, so Gson can deserialize a
 * JSON array into that list.
 */
package com.selnotix.cwealth.ui;

import com.selnotix.cwealth.bean.OperateMethod;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class MethodsTypeToken extends TypeToken<List<OperateMethod>>{
	final AllOperateMethodsActivity activity ;
	
	MethodsTypeToken(AllOperateMethodsActivity activity){
		
		this.activity = activity ;
		
	}

}
