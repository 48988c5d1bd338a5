/*
 * Stand-in for the old VLC Android API (org.videolan.vlc), a renderer that cannot be had here: one
 * playable item, named by its location (a file:// URI, a path or a stream URL).
 */
package org.videolan.vlc;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import org.videolan.libvlc.LibVLC;

public class Media {
    private final String location;

    public Media(LibVLC libVlc, String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    /** A frame of a local video, made by the platform; null for streams or when none can be made. */
    public Bitmap getPicture() {
        if (location == null || !location.startsWith("file://"))
            return null;
        try {
            return ThumbnailUtils.createVideoThumbnail(Uri.parse(location).getPath(),
                    MediaStore.Images.Thumbnails.MINI_KIND);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
