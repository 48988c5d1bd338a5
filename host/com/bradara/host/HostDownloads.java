package com.bradara.host;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * The host's download service, doing what Android's DownloadManager does and Robolectric's only records:
 * an enqueued request is fetched over HTTP into its destination on a worker thread, in steps whose progress
 * the request keeps and the observers of content://downloads/my_downloads are told of (each step waits
 * until the app's main thread has told them), then DOWNLOAD_COMPLETE goes out. Registered for every test
 * and the start in robolectric.properties.
 */
@Implements(DownloadManager.class)
public class HostDownloads extends ShadowDownloadManager {
    private static final Uri DOWNLOADS = Uri.parse("content://downloads/my_downloads");
    private static final int STEP = 128;

    @Implementation
    @Override
    protected long enqueue(DownloadManager.Request request) {
        long id = super.enqueue(request);
        ShadowRequest download = Shadow.extract(request);
        Application app = RuntimeEnvironment.getApplication();
        download.setStatus(DownloadManager.STATUS_PENDING);
        new Thread(() -> {
            download.setStatus(DownloadManager.STATUS_RUNNING);
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(download.getUri().toString()).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                download.setTotalSize(connection.getContentLengthLong());
                File file = new File(download.getDestination().getPath());
                file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[STEP];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        download.setBytesSoFar(done += n);
                        onMain(() -> app.getContentResolver().notifyChange(DOWNLOADS, null));
                    }
                }
                download.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            } catch (IOException e) {
                download.setStatus(DownloadManager.STATUS_FAILED);
            }
            onMain(() -> {
                app.getContentResolver().notifyChange(DOWNLOADS, null);
                app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                        .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            });
        }, "download " + id).start();
        return id;
    }

    /** Runs on the main thread and waits (a while at most) until it has run. */
    private static void onMain(Runnable r) {
        CountDownLatch done = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(() -> {
            r.run();
            done.countDown();
        });
        try {
            done.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
