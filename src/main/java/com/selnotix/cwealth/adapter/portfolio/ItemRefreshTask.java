/*
 * Runnable that the animation listener posts; when it runs, it rebinds that listener's row through
 * the adapter's updateItemViews.
 */
package com.selnotix.cwealth.adapter.portfolio;

class ItemRefreshTask implements Runnable {
	final RankItemAnimListener listener;

	@Override
	public void run() {
		listener.adapter.updateItemViews(listener.holder,
				listener.position);
	}

	ItemRefreshTask(RankItemAnimListener listener) {
		this.listener = listener;
	}

}
