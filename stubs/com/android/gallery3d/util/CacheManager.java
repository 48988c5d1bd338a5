/*
 * Stand-in for Gallery3D (com.android.gallery3d), a renderer that cannot be had here; the names
 * are those the app calls.
 * CacheManager: one BlobCache per name, in the file <external cache or cache dir>/<name>.
 */
package com.android.gallery3d.util;

import android.content.Context;

import com.android.gallery3d.common.BlobCache;

import java.io.File;
import java.util.HashMap;

public class CacheManager {
    private static final HashMap<String, BlobCache> caches = new HashMap<String, BlobCache>();

    public static synchronized BlobCache getCache(Context context, String name, int maxEntries,
            int maxBytes, int version) {
        BlobCache cache = caches.get(name);
        if (cache == null) {
            File dir = context.getExternalCacheDir();
            cache = new BlobCache(new File(dir != null ? dir : context.getCacheDir(), name),
                    maxEntries, maxBytes, version);
            caches.put(name, cache);
        }
        return cache;
    }
}
