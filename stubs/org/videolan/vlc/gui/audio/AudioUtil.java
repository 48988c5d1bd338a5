/*
 * Stand-in for the old VLC Android API (org.videolan.vlc.gui.audio), a renderer that cannot be had
 * here: album covers. A cover is the picture embedded in a local audio file (read with
 * jaudiotagger), scaled to the asked width and kept as a PNG in the cover
 * folder that prepareCacheFolder makes (<external cache or cache dir>/covers).
 */
package org.videolan.vlc.gui.audio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.images.Artwork;
import org.videolan.vlc.Media;

public class AudioUtil {
    public static void prepareCacheFolder(Context context) {
        coverFolder(context).mkdirs();
    }

    /** The cover of a local file, width pixels wide, or null when it has none. */
    public static Bitmap getCover(Context context, Media media, int width) {
        String location = media.getLocation();
        if (location == null || !location.startsWith("file://") || width <= 0)
            return null;
        File cached = new File(coverFolder(context),
                Integer.toHexString(location.hashCode()) + "_" + width + ".png");
        if (cached.isFile())
            return BitmapFactory.decodeFile(cached.getPath());
        byte[] art = embeddedPicture(Uri.parse(location).getPath());
        if (art == null)
            return null;
        Bitmap picture = BitmapFactory.decodeByteArray(art, 0, art.length);
        if (picture == null)
            return null;
        int height = Math.max(1, picture.getHeight() * width / picture.getWidth());
        Bitmap cover = Bitmap.createScaledBitmap(picture, width, height, true);
        try {
            FileOutputStream out = new FileOutputStream(cached);
            try {
                cover.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            cached.delete();
        }
        return cover;
    }

    private static File coverFolder(Context context) {
        File base = context.getExternalCacheDir();
        return new File(base != null ? base : context.getCacheDir(), "covers");
    }

    private static byte[] embeddedPicture(String path) {
        try {
            Tag tag = AudioFileIO.read(new File(path)).getTag();
            Artwork art = tag == null ? null : tag.getFirstArtwork();
            return art == null ? null : art.getBinaryData();
        } catch (Exception e) {
            return null;
        }
    }
}
