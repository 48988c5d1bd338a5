/*
 * Stand-in for the old VLC Android API (org.videolan.vlc), a renderer that cannot be had here: the
 * in-memory bitmap cache (an LruCache of an eighth of the heap, sized in bytes) and the loading of
 * a drawable resource as a Bitmap.
 */
package org.videolan.vlc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.view.View;

public class BitmapCache {
    private static BitmapCache instance;

    private final LruCache<String, Bitmap> memCache;

    private BitmapCache() {
        memCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public static synchronized BitmapCache getInstance() {
        if (instance == null)
            instance = new BitmapCache();
        return instance;
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return key == null ? null : memCache.get(key);
    }

    /** A missing key or bitmap is not cached. */
    public void addBitmapToMemCache(String key, Bitmap bitmap) {
        if (key != null && bitmap != null)
            memCache.put(key, bitmap);
    }

    public static Bitmap GetFromResource(View view, int resId) {
        return BitmapFactory.decodeResource(view.getResources(), resId);
    }
}
