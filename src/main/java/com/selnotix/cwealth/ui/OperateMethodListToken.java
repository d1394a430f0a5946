/*
 * A Gson type token that captures the generic type List<OperateMethod> so JSON can be parsed into
 * a typed list.
 */
package com.selnotix.cwealth.ui;

import com.selnotix.cwealth.bean.OperateMethod;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class OperateMethodListToken extends TypeToken<List<OperateMethod>> {

	final ShortBankDetailsActivity activity;

	OperateMethodListToken(ShortBankDetailsActivity activity) {
		this.activity = activity;
	}

}
