/*
 * Volley image callback that sets the downloaded bitmap as the background of the user fragment's
 * avatar button; any exception along the way is logged under the fragment's tag and not
 * propagated.
 */
package com.selnotix.cwealth.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.android.volley.Response;
import com.selnotix.cwealth.util.Logger2;

class UserAvatarResponseListener implements Response.Listener<Bitmap> {

    final UserFragment fragment;

    UserAvatarResponseListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Bitmap response) {
        setAvatar(response);
    }

    public void setAvatar(Bitmap response) {

        try {
            // The single-argument BitmapDrawable constructor does not take the resources' display
            // density into account.
            fragment.avatarButton.setBackgroundDrawable(new BitmapDrawable(response));
        } catch (Exception e) {
            Logger2.error(UserFragment.TAG, e.toString());
        }
    }
}
