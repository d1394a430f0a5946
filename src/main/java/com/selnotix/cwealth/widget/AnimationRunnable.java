/*
 * Runs a view's rotation loop on a background thread. Each pass draws a frame, asks the view
 * whether to stop, and sleeps 12 ms, until the view's animating flag is cleared.
 */
package com.selnotix.cwealth.widget;

import java.lang.ref.WeakReference;

class AnimationRunnable implements Runnable {

	private WeakReference<RotationButtonView> viewRef = null;

	public AnimationRunnable(RotationButtonView v) {
		this.viewRef = new WeakReference<RotationButtonView>(v);
	}

	@Override
	public void run() {
		RotationButtonView view = this.viewRef.get();
		if (view != null) {
			while (view.animating) {
				view.drawFrame();
				if (view.shouldStopAnimation()) {
					view.stopAnimation();
				}
				try {
					Thread.sleep(12);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
