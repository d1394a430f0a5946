/*
 * Runnable base holding an integer progress, zero until setProgress stores another value.
 */
package com.selnotix.cwealth.portfolio.graphics.widgets;

public abstract class ProgressRunnable implements Runnable {
	protected int progress = 0;
	public void setProgress(int progress) {
		this.progress = progress;
	}
}
