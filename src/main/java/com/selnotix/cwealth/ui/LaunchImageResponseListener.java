/*
 * Handles the launch-image metadata reply on the splash screen. When status is 0, it queues a
 * Volley ImageRequest for the returned url under the splash TAG, with bitmap and error callbacks
 * that refer back to this object. Any other status only logs, and no download starts. The url,
 * status and version are logged in both cases.
 */
package com.selnotix.cwealth.ui;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.selnotix.cwealth.bean.LaunchImageResult;
import com.selnotix.cwealth.data.RequestManager;
import com.selnotix.cwealth.util.Logger2;

class LaunchImageResponseListener implements Response.Listener<LaunchImageResult> {

    LaunchImageResponseListener(final SplashActivity activity) {
        this.activity = activity;
    }

    final SplashActivity activity;

    @Override
    public void onResponse(LaunchImageResult response) {
        handleLaunchImage(response);
    }

    public void handleLaunchImage(LaunchImageResult response) {
        if (response.status == 0) {
            Logger2.info(SplashActivity.TAG, "xwy img url= " + response.url);
            // Volley treats a maximum width and height of 0 as no limit, so the image is decoded
            // at full size in ARGB_8888.
            ImageRequest ir = new ImageRequest(response.url, new LaunchBitmapResponseListener(this), 0, 0, Bitmap.Config.ARGB_8888, new LaunchBitmapErrorListener(this));
            RequestManager.add(ir, SplashActivity.TAG);
        } else {
            Logger2.info(SplashActivity.TAG, "xwy img url= 没有图片");
        }
        Logger2.info(SplashActivity.TAG, response.url + "  url");
        Logger2.info(SplashActivity.TAG, response.status + "  status");
        Logger2.info(SplashActivity.TAG, response.version + "  version");
    }
}
