/*
 * Holds the title row's fund label, order area and order arrow, found once per inflated row.
 */
package com.selnotix.cwealth.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class InternetFinancialTitleHolder {

	ImageView orderIcon;
	LinearLayout orderLayout;
	TextView fundView;
}
