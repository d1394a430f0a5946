/*
 * Caches a single TextView so a recycled row can reuse it.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.TextView;

class SingleTextHolder {
	TextView textView;
}
