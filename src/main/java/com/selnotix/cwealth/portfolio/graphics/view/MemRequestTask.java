/*
 * A Runnable that stores a data count and an offset when built, and passes both to the owner
 * activity's kLinePvdMgr.actionKCandleMem when it runs.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

class MemRequestTask implements Runnable {

	final int dataSum;
	final int offset;
	final TrendChartViewCallback owner;
	
	MemRequestTask(TrendChartViewCallback owner, int dataSum, int offset) {
		this.owner=owner;
		this.dataSum = dataSum;
		this.offset = offset;
	}

	@Override
	public void run() {
		owner.activity.kLinePvdMgr.actionKCandleMem(dataSum, offset);
	}

}
