/*
 * Stand-in for the old VLC Android API (libvlcjni), a renderer that cannot be had here: the list
 * of media that LibVLC plays by index.
 */
package org.videolan.libvlc;

import java.util.ArrayList;
import java.util.List;

import org.videolan.vlc.Media;

public class MediaList {
    private final List<Media> items = new ArrayList<Media>();

    /** noVideo asks for the sound only; the stand-in shows no video anyway. */
    public synchronized void add(Media media, boolean noVideo) {
        items.add(media);
    }

    public synchronized void clear() {
        items.clear();
    }

    public synchronized int size() {
        return items.size();
    }

    synchronized Media get(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }
}
