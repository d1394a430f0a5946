/*
 * Handles clicks for a three-tab header, mapping bt_tab1, bt_tab2 and bt_tab3 to TAB1, TAB2 and
 * TAB3. Each click restyles the tabs through updateCenter3TabStyle, then notifies the center3
 * listener if one is set. Other ids do nothing.
 */
package com.selnotix.cwealth.widget;

import android.view.View;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.widget.ActivityHeader.Tab;

class HeaderTabSwitchListener implements View.OnClickListener {
	final ActivityHeader header;
	
	HeaderTabSwitchListener(ActivityHeader v) {
		header = v;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.bt_tab1: {
			this.header.updateCenter3TabStyle(Tab.TAB1);
			if (this.header.center3TabChangeListener != null) {
				this.header.center3TabChangeListener.onTabChanged(Tab.TAB1);
			}
		}
			break;
		case R.id.bt_tab2: {
			this.header.updateCenter3TabStyle(Tab.TAB2);
			if (this.header.center3TabChangeListener != null) {
				this.header.center3TabChangeListener.onTabChanged(Tab.TAB2);
			}
		}
			break;
		case R.id.bt_tab3: {
			this.header.updateCenter3TabStyle(Tab.TAB3);
			if (this.header.center3TabChangeListener != null) {
				this.header.center3TabChangeListener.onTabChanged(Tab.TAB3);
			}
		}
			break;
		default:
			break;
		}
	}
}
