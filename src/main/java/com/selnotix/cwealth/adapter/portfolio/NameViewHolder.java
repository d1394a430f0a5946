/*
 * Caches the name text view of a row.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.TextView;

class NameViewHolder {

	TextView nameView;
}
