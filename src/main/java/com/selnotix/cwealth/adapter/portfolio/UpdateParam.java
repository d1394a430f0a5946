/*
 * Result of a price comparison: the row's index and whether its price changed.
 */
package com.selnotix.cwealth.adapter.portfolio;

class UpdateParam {
	boolean changed;
	int position;
}
