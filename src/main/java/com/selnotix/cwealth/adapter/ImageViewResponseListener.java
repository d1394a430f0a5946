/*
 * Volley image callback that writes its result into a single ImageView. A loaded bitmap is shown
 * and also stored in the shared BitmapLruCache under cacheKey. A missing bitmap shows the default
 * resource, and an error shows the error resource. A resource id of 0 leaves the view untouched.
 */
package com.selnotix.cwealth.adapter;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.selnotix.cwealth.data.BitmapLruCache;

final class ImageViewResponseListener implements ImageListener {
	final String cacheKey;
	final ImageView imageView;
	final int defaultResId;
	final int errorResId;

	ImageViewResponseListener(int errorResId, ImageView imageView, String cacheKey, int defaultResId) {
		this.errorResId = errorResId;
		this.imageView = imageView;
		this.cacheKey = cacheKey;
		this.defaultResId = defaultResId;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (errorResId != 0)
			imageView.setImageResource(errorResId);
	}

	@Override
	public void onResponse(ImageContainer container, boolean isImmediate) {
		// On a cache miss, Volley first calls this with isImmediate true and no bitmap, and that
		// is when the default image appears.
		if (container.getBitmap() != null) {
			imageView.setImageBitmap(container.getBitmap());
			BitmapLruCache.getInstance().putBitmap(cacheKey, container.getBitmap());
		} else if (defaultResId != 0)
			imageView.setImageResource(defaultResId);
	}

}
