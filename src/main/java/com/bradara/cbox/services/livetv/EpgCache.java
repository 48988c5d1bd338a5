/*
 * Process-wide LRU cache of EPG lists keyed by string. Its size comes from the device memory class
 * when the single eager instance is built, which reads the application context at that moment.
 */
package com.bradara.cbox.services.livetv;

import android.app.ActivityManager;
import android.content.Context;
import android.support.v4.util.LruCache;
import android.util.Log;

import java.util.List;

import org.videolan.vlc.VLCApplication;

public final class EpgCache {

    private static EpgCache instance = new EpgCache();
    private final LruCache cache; //mem cache

    private EpgCache() {

        int memCacheSize = 209715;

        int memClass = ((ActivityManager) VLCApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // About a fifth of the memory class, in bytes.
        memCacheSize = memCacheSize * memClass;
        Log.d("EpgCache", "LRUCache size sets to " + memCacheSize);

        // E.g. a memory class of 64 gives 209715 * 64 = 13421760 as the maximum size.
        cache = new LruCache(memCacheSize);
    }

    public static EpgCache getInstance() {

        return instance;

    }

    public final List get(String key) {

        return (List) cache.get(key);
    }

    /**
     * Stores only a non-null key with a non-empty list and never replaces an existing entry; call
     * remove() on the key first to update it.
     */
    public final void put(String key, List value) {

        if (key != null && value != null && get(key) == null && value.size() > 0) {
            cache.put(key, value);
        }
    }

    public final void clear() {

        cache.evictAll();
    }

    public final void remove(String key) {

        cache.remove(key);
    }
}
