/*
 * Caches the layouts and the name and code text views of one list row.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemHolder {
	RelativeLayout detailLayout;
	LinearLayout rowLayout;
	TextView nameView;
	TextView codeView;
}
