/*
 * Volley success listener that turns a downloaded Bitmap into the background of
 * AccountInfoActivity's avatarView and logs, rather than throws, if setting it fails.
 */
package com.selnotix.cwealth.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.android.volley.Response;
import com.selnotix.cwealth.util.Logger2;

class  BackgroundImageListener implements Response.Listener {
    final AccountInfoActivity activity;

    BackgroundImageListener(AccountInfoActivity a) {
        this.activity = a;
    }

    @Override
    public void onResponse(Object response) {
        // The cast sits outside the try, so a reply that is not a Bitmap throws ClassCastException
        // instead of being logged.
        setBackground((Bitmap) response);
    }

    public void setBackground(Bitmap response) {

        try {
            activity.avatarView.setBackgroundDrawable(new BitmapDrawable(response));
        } catch (Exception e) {
            Logger2.error(AccountInfoActivity.TAG, e.toString());
        }

    }
}
