/*
 * Stand-in for the old VLC Android API (libvlcjni), a renderer that cannot be had here: the view
 * side that LibVLC tells the decoded video's size.
 */
package org.videolan.libvlc;

public interface IVideoPlayer {
    void setSurfaceSize(int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen);
}
