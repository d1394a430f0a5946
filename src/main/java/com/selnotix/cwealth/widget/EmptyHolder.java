/*
 * Stateless package-private class whose only member is a no-argument constructor.
 */
package com.selnotix.cwealth.widget;

/* package */class EmptyHolder {

	EmptyHolder() {
		super();
	}
}
