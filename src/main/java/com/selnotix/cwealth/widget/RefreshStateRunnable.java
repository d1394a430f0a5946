/*
 * Sets the list's refreshState to 3, then calls refreshHeaderState, in that order.
 */
package com.selnotix.cwealth.widget;

class RefreshStateRunnable implements Runnable {
	final PTRefreshListView listView;

	RefreshStateRunnable(PTRefreshListView v) {
		this.listView = v;
	}

	@Override
    public void run() {
		this.listView.refreshState = 3;
		this.listView.refreshHeaderState();
	}
};
