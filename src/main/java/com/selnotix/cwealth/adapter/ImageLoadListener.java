/*
 * Shows a Volley image result in an ImageView and stores each non-null bitmap in the shared
 * BitmapLruCache under the request URL. When there is no bitmap it shows fallback drawables
 * instead. A resource id of zero switches off the matching fallback.
 */
package com.selnotix.cwealth.adapter;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.selnotix.cwealth.data.BitmapLruCache;

final class ImageLoadListener implements ImageListener {
    final int errorImageResId;
    final ImageView view;
    final String url;
    final int defaultImageResId;

    ImageLoadListener(int errorImageResId, ImageView view, String url, int defaultImageResId) {
        this.errorImageResId = errorImageResId;
        this.view = view;
        this.url = url;
        this.defaultImageResId = defaultImageResId;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Zero means no error image, so the view keeps whatever it already showed.
        if (errorImageResId != 0) {
            view.setImageResource(errorImageResId);
        }
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        // Volley may call back with a null bitmap, for example on the immediate callback before
        // the download ends. In that case the default image is shown and nothing is cached.
        if (response.getBitmap() != null) {
            view.setImageBitmap(response.getBitmap());
            BitmapLruCache.getInstance().putBitmap(url, response.getBitmap());
        } else if (defaultImageResId != 0) {
            view.setImageResource(defaultImageResId);
        }
    }
}
