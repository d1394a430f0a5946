/*
 * Captures the generic type List<BankStareItem> for Gson deserialization and holds an
 * AlarmScheduler reference.
 */
package com.selnotix.cwealth.data;

import com.selnotix.cwealth.bean.BankStareItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BankStareTypeToken extends TypeToken<List<BankStareItem>>
{
		BankStareTypeToken(AlarmScheduler outerClass)
		{
			this.owner = outerClass;
		}

		final AlarmScheduler owner;
}
