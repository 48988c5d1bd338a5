/*
 * Stand-in for the old VLC Android API's Application (org.videolan.vlc), a renderer that cannot be
 * had here; the manifest names it as the app's Application. It hands out the application context
 * and, for Gallery3D's pages (com.android.gallery3d.app.bk), one data manager and one thread pool.
 */
package org.videolan.vlc;

import android.app.Application;
import android.content.Context;

import com.android.gallery3d.app.bk;
import com.android.gallery3d.c.n;
import com.android.gallery3d.e.v;

public class VLCApplication extends Application implements bk {
    private static Context appContext;

    private final n dataManager = new n();
    private final v threadPool = new v();

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public n getDataManager() {
        return dataManager;
    }

    @Override
    public v getThreadPool() {
        return threadPool;
    }
}
