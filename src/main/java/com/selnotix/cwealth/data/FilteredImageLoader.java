/*
 * Screens each URL with NetUtils.isValidUrl before loading. A rejected URL is replaced by the
 * fixed string "//", so the base loader still handles the call together with the given listener.
 */
package com.selnotix.cwealth.data;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.selnotix.cwealth.util.NetUtils;

public class FilteredImageLoader extends ImageLoader {
    public FilteredImageLoader(RequestQueue queue, ImageCache imageCache) {
        super(queue, imageCache);
    }

    @Override
    public ImageContainer get(String requestUrl, ImageListener imageListener) {
        if (NetUtils.isValidUrl(requestUrl)) {
            return super.get(requestUrl, imageListener);
        } else {
            return super.get("//", imageListener);
        }
    }
}
