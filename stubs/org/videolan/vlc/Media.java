/*
 * Stand-in for the old VLC Android API (org.videolan.vlc), a renderer that cannot be had here: one
 * playable item, named by its location (a file:// URI, a path or a stream URL). The title, artist
 * and album of a local file are read from its tags (ID3, MP4, Vorbis, ...) with jaudiotagger; a
 * file without a title tag is titled by its name without the extension.
 */
package org.videolan.vlc;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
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

    public String getTitle() {
        String title = tag(FieldKey.TITLE);
        if (title != null)
            return title;
        String name = Uri.parse(location).getLastPathSegment();
        return name == null || name.lastIndexOf('.') <= 0 ? name : name.substring(0, name.lastIndexOf('.'));
    }

    public String getArtist() {
        return tag(FieldKey.ARTIST);
    }

    public String getAlbum() {
        return tag(FieldKey.ALBUM);
    }

    /** A tag of a local file; null for streams, untagged files or files that cannot be read. */
    private String tag(FieldKey key) {
        if (location == null || !location.startsWith("file://"))
            return null;
        try {
            Tag tag = AudioFileIO.read(new File(Uri.parse(location).getPath())).getTag();
            String value = tag == null ? null : tag.getFirst(key);
            return value == null || value.isEmpty() ? null : value;
        } catch (Exception e) {
            return null;
        }
    }
}
