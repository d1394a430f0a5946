/*
 * Stand-in for the Weibo share SDK (com.sina.weibo.sdk), which no registry serves. It holds only
 * what the app calls.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** The image of a share, kept as JPEG bytes (the app recycles the bitmap right after). */
public class ImageObject {
    public byte[] imageData;

    public void setImageObject(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        imageData = out.toByteArray();
    }
}
