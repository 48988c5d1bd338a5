/*
 * Maps a file's extension to its content type through a static table filled once when the class
 * loads. An unknown or null extension gets the generic binary type.
 */
package com.bradara.upnp.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 类的名称:MimeTypes
 * Content type of a served file, by its lower-case extension (no dot).
 */
public final class MimeTypes {
    private static final String DEFAULT = "application/octet-stream";
    private static final Map<String, String> TYPES = new HashMap<String, String>();

    static {
        put("audio/mpeg", "mp3");
        put("audio/mp4", "m4a");
        put("audio/aac", "aac");
        put("audio/x-wav", "wav");
        put("audio/x-ms-wma", "wma");
        put("audio/flac", "flac");
        put("audio/ogg", "ogg");
        put("video/mp4", "mp4");
        put("video/3gpp", "3gp");
        put("video/x-matroska", "mkv");
        put("video/x-msvideo", "avi");
        put("video/mp2t", "ts");
        put("video/x-flv", "flv");
        put("video/x-ms-wmv", "wmv");
        put("video/quicktime", "mov");
        put("image/jpeg", "jpg", "jpeg");
        put("image/png", "png");
        put("image/gif", "gif");
        put("image/bmp", "bmp");
    }

    /**
     * Each listed extension is keyed to the same type, so "jpg" and "jpeg" both give image/jpeg. A
     * later call for an extension already present would replace its type.
     */
    private static void put(String type, String... extensions) {
        for (String ext : extensions) {
            TYPES.put(ext, type);
        }
    }

    public static String getMimeType(String ext) {
        // The keys are stored in lower case and the lookup is case-sensitive, so "MP3" misses and
        // falls to the default.
        String type = ext == null ? null : TYPES.get(ext);
        return type == null ? DEFAULT : type;
    }
}
