/*
 * Turns touch input into zoom and pan calls on ImageViewTouchBase. Every event goes to the scale
 * detector; the gesture detector gets it only while no pinch is running, so the fingers of a pinch
 * do not also pan or tap.
 */
package com.selnotix.cwealth.widget.zoomimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * ImageViewTouchBase driven by touch: pinch zooms, a drag pans a zoomed image, a double tap
 * zooms in (or back to 1 at the maximum), a single tap is reported.
 */
public class ImageViewTouch extends ImageViewTouchBase {
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;
	private OnSingleTapListener singleTapListener;
	private OnDoubleTapListener doubleTapListener;

	public ImageViewTouch(Context context) {
		super(context);
		init(context);
	}

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The pinch factor is applied to the current zoom: 1.5 times a factor of 1.1 asks
				// for 1.65, which zoomTo clamps to the limits.
				zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (singleTapListener != null) {
					singleTapListener.onSingleTapConfirmed();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// With the default limits 1 and 3, double taps go 1 to 2, then 2 to 4 clamped to
				// 3, then back to 1.
				float target = getScale() * 2;
				if (getScale() >= getMaxScale()) {
					target = getMinScale();
				}
				zoomTo(target, e.getX(), e.getY());
				if (doubleTapListener != null) {
					doubleTapListener.onDoubleTap();
				}
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// GestureDetector gives the distance as previous minus current position, so it is
				// negated to move the image with the finger; at zoom 1 or less nothing pans.
				if (getScale() > 1f) {
					scrollBy(-distanceX, -distanceY);
				}
				return true;
			}
		});
	}

	public void setSingleTapListener(OnSingleTapListener listener) {
		singleTapListener = listener;
	}

	public void setDoubleTapListener(OnDoubleTapListener listener) {
		doubleTapListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		// Always true so the view keeps getting the rest of each gesture.
		return true;
	}
}
