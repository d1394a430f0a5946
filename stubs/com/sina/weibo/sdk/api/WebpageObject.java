/*
 * Stand-in for the Weibo share SDK (com.sina.weibo.sdk), which no registry serves. It holds only
 * what the app calls.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** The web page a share links to. */
public class WebpageObject {
    /** Unique id of this object. */
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    /** Text shown when the client cannot show the page card. */
    public String defaultText;
    /** Thumbnail, kept as JPEG bytes. */
    public byte[] thumbData;

    public void setThumbImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }
}
