/*
 * Sends a GET to one URL and reads the whole body without keeping it, so the server sees a
 * complete fetch; submitRequest starts one on its own thread for each playable entry. The body is
 * read only for an HTTP 200 reply, in chunks of up to 2048 bytes whose sizes are logged. Connect
 * and read failures are printed and end the task without reaching the caller.
 */
package com.bradara.cbox.services.image;

import android.util.Log;

import com.bradara.cbox.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

/**
 * 访问内容栏目中的地址.
 */
final class HttpDownloadTask implements Runnable {

    final SearchServiceImpl owner;

    private final URL url;

    /**
     * 实例化访问任务.
     *
     * @param owner 宿主
     * @param category 地址
     */
    HttpDownloadTask(SearchServiceImpl owner, URL category) {
        this.owner = owner;
        url = category;
    }
    /**
     * 请求地址并读完响应.
     */
    @Override
    public void run() {

        InputStream is = null;
        try {
            HttpURLConnection connection =
                    (HttpURLConnection) url.openConnection();
            // Connecting and reading each wait at most 5 seconds; a timeout ends the task through
            // the IOException branch.
            connection.setConnectTimeout(5 * 1000);
            connection.setReadTimeout(5 * 1000);
            connection.setRequestMethod("GET");
            connection.connect();
            Logger.debug(SearchServiceImpl.class.getSimpleName(), "line = " + 1);
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                Logger.debug(SearchServiceImpl.class.getSimpleName(), "line = " + 2);
                is = connection.getInputStream();
                byte[] read_byte = new byte[2048];
                int temp2 = 0;// 表示已读
                // The loop only drains the stream; each chunk overwrites the last and none is
                // used.
                while ((temp2 = is.read(read_byte)) != -1) {
                    Logger.debug(SearchServiceImpl.class.getSimpleName(), "line = " + temp2);
                }
            }
            Logger.debug(SearchServiceImpl.class.getSimpleName(), "line = " + 3);
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        Log.i(SearchServiceImpl.class.getSimpleName(),
                "............HttpDownloaddatabase........");
        Logger.debug(SearchServiceImpl.class.getSimpleName(), "share response finish");
    }
}
