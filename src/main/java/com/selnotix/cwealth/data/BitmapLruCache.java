package com.selnotix.cwealth.data;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * The one in-memory bitmap cache of the app, shared by the image loader and the screens that keep
 * a loaded picture for later (a news picture for sharing). It holds at most an eighth of the
 * memory the app may use, counted in bytes of bitmap data; the least recently used bitmaps go
 * first.
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    private static BitmapLruCache instance;

    private BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    /**
     * Synchronized so two threads calling first cannot each build a cache and split the memory.
     */
    public static synchronized BitmapLruCache getInstance() {
        if (instance == null) {
            // Example: a maxMemory of 256 MB gives a cap of 32 MB, 33554432 bytes.
            instance = new BitmapLruCache((int) (Runtime.getRuntime().maxMemory() / 8));
        }
        return instance;
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // Counts bytes to match the byte cap; a 100x100 ARGB_8888 bitmap counts as 40000.
        return bitmap.getByteCount();
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
