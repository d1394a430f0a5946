/*
 * Receives the decoded launch bitmap from Volley and sets it on the splash activity's themeImage,
 * reaching that activity through the owning LaunchImageResponseListener's activity field.
 */
package com.selnotix.cwealth.ui;

import android.graphics.Bitmap;

import com.android.volley.Response;

class LaunchBitmapResponseListener implements Response.Listener<Bitmap> {

    LaunchBitmapResponseListener(final LaunchImageResponseListener owner) {
        this.owner = owner;
    }

    final LaunchImageResponseListener owner;

    @Override
    public void onResponse(Bitmap response) {
        showBitmap(response);
    }

    public void showBitmap(Bitmap response) {
        owner.activity.themeImage.setImageBitmap(response);
    }
}
