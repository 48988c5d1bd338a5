/*
 * Checks the tuner behind an http channel in the background. It fetches tuner.log from the scheme
 * and host of the channel id, reads the program name and reason from the tuner entries in its
 * JSON, and posts the reason back to the listener through the service's handler. Non-http ids
 * produce no callback. Any exception is printed and ends the thread without a callback.
 */
package com.bradara.cbox.services.livetv;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bradara.cbox.model.media.MediaItem;
import com.bradara.cbox.util.HttpClient2;
import com.bradara.cbox.util.Logger;

final class TunerStatusThread extends Thread {
    private final MediaItem channel;
    private final StringCallback listener;
    final LiveTvPlayServiceImpl service;

    TunerStatusThread(LiveTvPlayServiceImpl service, MediaItem channelItem, StringCallback listener) {
        this.service = service;
        this.channel = channelItem;
        this.listener = listener;
    }

    public final void run() {
        try {
            String programName = null;
            String reason = null;
            String playUrl = this.channel.getId();
            // The test is case-insensitive, so an id starting with HTTP also qualifies.
            if (playUrl.toLowerCase(Locale.getDefault()).startsWith("http")) {
                Logger.info("LiveTVPlayServiceImpl", "playPath = " + playUrl);
                String path = playUrl.substring(0, playUrl.indexOf("/", 7));
                Logger.info("LiveTVPlayServiceImpl", "path = " + path);
                path = new StringBuilder(String.valueOf(path)).append("/tuner.log").toString();
                Logger.info("LiveTVPlayServiceImpl", "path = " + path);
                if (path == null || !path.toLowerCase(Locale.getDefault()).startsWith("http://")) {
                    reason = null;
                } else {
                    String strResult = HttpClient2.doGet(path);
                    // A connect-timeout or 404-page response from HttpClient2 is reported as Time
                    // Out.
                    if (strResult.equals("connect timeout") || strResult.equals("<html><body><h1>404 Not Found</h1></body></html>")) {
                        reason = "Time Out";
                    } else {
                        try {
                            JSONArray tunerList = new JSONObject(strResult).getJSONArray("tuner");
                            reason = null;
                            int index = 0;
                            // Each entry overwrites programName and reason, so the last tuner in
                            // the list decides. A missing key throws JSONException, which keeps
                            // the values from the entries read before it.
                            while (index < tunerList.length()) {
                                JSONObject tunerItem = (JSONObject) tunerList.opt(index);
                                programName = tunerItem.getString("program_name");
                                reason = tunerItem.getString("reason");
                                tunerItem.getInt("state");
                                Logger.info("LiveTVPlayServiceImpl", " programName = " + programName);
                                Logger.info("LiveTVPlayServiceImpl", " error = " + reason);
                                index += 1;
                            }
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                        // If the tuner shows a program other than this channel's title, the result
                        // becomes No Data, whatever reason the entry gave.
                        if (programName != null && !programName.equals(this.channel.getTitle())) {
                            reason = "No Data";
                        }
                    }
                }
                // Posted for every http id, including when the reason is null.
                this.service.handler.post(new StatusCallbackRunnable(this, this.listener, reason));
            }
        } catch (Exception e222) {
            e222.printStackTrace();
        }
    }
}
