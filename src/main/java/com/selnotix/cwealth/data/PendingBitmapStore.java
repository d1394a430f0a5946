/*
 * Keeps one bitmap waiting for upload in static state shared by the whole process. Setting a new
 * bitmap clears the uploaded flag, so startUploadIfPending will start a BitmapUploadThread for it.
 */
package com.selnotix.cwealth.data;

import android.graphics.Bitmap;

public class PendingBitmapStore {

    static Bitmap pendingBitmap = null;
    static boolean uploaded = false;
    static final String TAG = PendingBitmapStore.class.getSimpleName();

    public static void setPendingBitmap(Bitmap bitmap) {
        pendingBitmap = bitmap;
        uploaded = false;
    }

    public static Bitmap getPendingBitmap() {
        return pendingBitmap;
    }

    public static void startUploadIfPending() {
        if (pendingBitmap != null && !uploaded) {
            new BitmapUploadThread().start();
        }
    }

}
