/*
 * Same List<String> capture as RecentNewsListTypeToken, with its own RecentNewsHistory owner
 * reference.
 */
package com.selnotix.cwealth.data;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class RecentNewsListTypeTokenAlt extends TypeToken<List<String>>
	{
			RecentNewsListTypeTokenAlt(RecentNewsHistory outerClass)
			{
				this.owner = outerClass;
			}

			final RecentNewsHistory owner;
	}
