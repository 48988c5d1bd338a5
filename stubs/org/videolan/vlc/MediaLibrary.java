/*
 * Stand-in for the old VLC Android API (org.videolan.vlc), a renderer that cannot be had here: the
 * library of the audio and video files on the device's storage. loadMediaItems walks
 * Environment.getExternalStorageDirectory() on a thread of its own (hidden folders left out) and
 * keeps each file with a known audio or video extension as a Media located at its file:// URI.
 */
package org.videolan.vlc;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MediaLibrary {
    private static final Set<String> AUDIO = new HashSet<String>(Arrays.asList("mp3", "wav", "ogg",
            "flac", "aac", "m4a", "wma", "amr", "ape", "mid", "mka", "opus"));
    private static final Set<String> VIDEO = new HashSet<String>(Arrays.asList("mp4", "mkv", "avi",
            "3gp", "mov", "wmv", "flv", "ts", "mpg", "mpeg", "webm", "m4v", "rmvb", "rm", "vob"));

    private static MediaLibrary instance;

    private List<Media> audioItems = new ArrayList<Media>();
    private List<Media> videoItems = new ArrayList<Media>();

    public static synchronized MediaLibrary getInstance(Context context) {
        if (instance == null)
            instance = new MediaLibrary();
        return instance;
    }

    public void loadMediaItems(Context context) {
        new Thread("MediaLibrary") {
            public void run() {
                scan();
            }
        }.start();
    }

    /** Every audio and video item. */
    public synchronized ArrayList<Media> getMediaItems() {
        ArrayList<Media> items = new ArrayList<Media>(audioItems);
        items.addAll(videoItems);
        return items;
    }

    public synchronized ArrayList<Media> getVideoItems() {
        return new ArrayList<Media>(videoItems);
    }

    private void scan() {
        List<Media> audio = new ArrayList<Media>();
        List<Media> video = new ArrayList<Media>();
        walk(Environment.getExternalStorageDirectory(), audio, video, new HashSet<String>());
        synchronized (this) {
            audioItems = audio;
            videoItems = video;
        }
    }

    private static void walk(File dir, List<Media> audio, List<Media> video, Set<String> seen) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null)
            return;
        try {
            if (!seen.add(dir.getCanonicalPath()))
                return;
        } catch (IOException e) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (name.startsWith("."))
                continue;
            if (file.isDirectory()) {
                walk(file, audio, video, seen);
                continue;
            }
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            if (AUDIO.contains(ext))
                audio.add(new Media(null, Uri.fromFile(file).toString()));
            else if (VIDEO.contains(ext))
                video.add(new Media(null, Uri.fromFile(file).toString()));
        }
    }
}
