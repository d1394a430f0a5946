/*
 * Gson type token capturing List<String> for the stored URL list; keeps its RecentNewsHistory
 * owner.
 */
package com.selnotix.cwealth.data;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class RecentNewsListTypeToken extends TypeToken<List<String>>
	{
			RecentNewsListTypeToken(RecentNewsHistory outerClass)
			{
				this.owner = outerClass;
			}

			final RecentNewsHistory owner;
	}
