/*
 * Records as textBottomMargin how much taller the view is than its text view; both must already be
 * laid out.
 */
package com.selnotix.cwealth.widget;

class ExpandOffsetUpdater implements Runnable {
	final ExpandableTextView view;

	ExpandOffsetUpdater(ExpandableTextView v) {
		this.view = v;
	}

	@Override
	public void run() {
		this.view.textBottomMargin = this.view.getHeight() - this.view.textView.getHeight();
	}

}
