/*
 * Binds a plate row's price and change values when run, which PlateListAdapter schedules 750 ms
 * into the row's highlight animation.
 */
package com.selnotix.cwealth.adapter.portfolio;

class RefreshRunnable implements Runnable {

	final PlateListAdapter adapter;
	final PlateViewHolder holder;
	final int position;

	RefreshRunnable(PlateListAdapter adapter, PlateViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void run() {
		adapter.bindValues(holder, position);
	}

}
