/*
 * Handles clicks for a two-tab header using buttons bt_tab1 and bt_tab3. It restyles the tabs
 * first, then notifies the center2 listener if one is set. Clicks from any other id are ignored.
 */
package com.selnotix.cwealth.widget;

import android.view.View;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.widget.ActivityHeader.Tab;

class HeaderTabClickListener implements View.OnClickListener {
	final ActivityHeader header;
	
	HeaderTabClickListener(ActivityHeader v) {
		header = v;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.bt_tab1: {
			this.header.updateCenter2TabStyle(Tab.TAB1);
			if (this.header.center2TabChangeListener != null) {
				this.header.center2TabChangeListener.onTabChanged(Tab.TAB1);
			}
		}
			break;
		case R.id.bt_tab3: {
			this.header.updateCenter2TabStyle(Tab.TAB3);
			if (this.header.center2TabChangeListener != null) {
				this.header.center2TabChangeListener.onTabChanged(Tab.TAB3);
			}
		}
			break;
		default:
			break;
		}
	}

}
