/*
 * Stand-in for the old VLC Android API (libvlcjni), a renderer that cannot be had here. It keeps
 * the media list, the item playing, the playing state, the time and the length, and posts through
 * EventHandler the events that the players wait for; it decodes and shows nothing.
 * The length is known only for a local file whose length jaudiotagger reads (an audio file's from
 * its frames, an MP4 video's from its movie header), else it is 0. While
 * playing, the time runs with the clock and a position event goes out every second; a known
 * length ends playback with "end reached". A local file that does not exist gives an error event.
 */
package org.videolan.libvlc;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.File;
import java.nio.ByteBuffer;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.mp4.Mp4AtomTree;
import org.jaudiotagger.audio.mp4.atom.Mp4BoxHeader;
import org.jaudiotagger.audio.mp4.atom.Mp4MvhdBox;
import org.videolan.vlc.Media;

public class LibVLC {
    private static LibVLC instance;

    private final MediaList mediaList = new MediaList();
    private final Handler clock = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        public void run() {
            onTick();
        }
    };
    private Media current;
    private boolean playing;
    /** The time when playing last started or the time that pause, stop or setTime left. */
    private long time;
    private long startedAt;
    private long length;
    private IVideoPlayer videoPlayer;

    /** The one instance, made on first use (org.videolan.vlc.Util hands it out). */
    public static synchronized LibVLC getInstance() {
        if (instance == null)
            instance = new LibVLC();
        return instance;
    }

    /** Settings changed: playback stops and the players are told to open their media again. */
    public static void restart(Context context) {
        LibVLC libVlc;
        synchronized (LibVLC.class) {
            libVlc = instance;
        }
        if (libVlc == null)
            return;
        libVlc.stop();
        EventHandler.getInstance().callback(EventHandler.LIBVLC_RESTART);
    }

    /** Plays the primary list, the only list here. */
    public void setMediaList() {
    }

    public MediaList getMediaList() {
        return mediaList;
    }

    public MediaList getPrimaryMediaList() {
        return mediaList;
    }

    /** Live TV changes only how a decoder buffers; there is none here. */
    public void setIsLiveTv(int isLiveTv) {
    }

    public synchronized void playIndex(int position) {
        Media media = mediaList.get(position);
        if (media == null)
            return;
        clock.removeCallbacks(tick);
        current = media;
        playing = false;
        time = 0;
        length = 0;
        post(EventHandler.MEDIA_PLAYER_OPENING);
        String path = localPath(media.getLocation());
        if (path != null) {
            if (!new File(path).isFile()) {
                post(EventHandler.MEDIA_PLAYER_ENCOUNTERED_ERROR);
                return;
            }
            length = durationOf(path);
        }
        start();
    }

    public synchronized void play() {
        if (current != null && !playing)
            start();
    }

    public synchronized void pause() {
        if (!playing)
            return;
        time = getTime();
        playing = false;
        clock.removeCallbacks(tick);
        post(EventHandler.MEDIA_PLAYER_PAUSED);
    }

    public synchronized void stop() {
        if (current == null)
            return;
        playing = false;
        time = 0;
        clock.removeCallbacks(tick);
        post(EventHandler.MEDIA_PLAYER_STOPPED);
    }

    public synchronized boolean isPlaying() {
        return playing;
    }

    public synchronized void setTime(long newTime) {
        time = Math.max(0, length > 0 ? Math.min(newTime, length) : newTime);
        startedAt = SystemClock.uptimeMillis();
    }

    public synchronized long getTime() {
        long now = playing ? time + SystemClock.uptimeMillis() - startedAt : time;
        return length > 0 ? Math.min(now, length) : now;
    }

    public synchronized long getLength() {
        return length;
    }

    public synchronized void attachSurface(Surface surface, IVideoPlayer player) {
        videoPlayer = player;
        if (playing)
            post(EventHandler.MEDIA_PLAYER_VOUT);
    }

    public synchronized void detachSurface() {
        videoPlayer = null;
    }

    private void start() {
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        post(EventHandler.MEDIA_PLAYER_PLAYING);
        if (videoPlayer != null)
            post(EventHandler.MEDIA_PLAYER_VOUT);
        clock.postDelayed(tick, 1000);
    }

    private synchronized void onTick() {
        if (!playing)
            return;
        if (length > 0 && getTime() >= length) {
            time = length;
            playing = false;
            post(EventHandler.MEDIA_PLAYER_END_REACHED);
            return;
        }
        post(EventHandler.MEDIA_PLAYER_POSITION_CHANGED);
        clock.postDelayed(tick, 1000);
    }

    private static void post(int event) {
        EventHandler.getInstance().callback(event);
    }

    /** The file a location names, or null for a stream. */
    private static String localPath(String location) {
        if (location == null)
            return null;
        if (location.startsWith("file://"))
            return Uri.parse(location).getPath();
        return location.startsWith("/") ? location : null;
    }

    private static long durationOf(String path) {
        try {
            return Math.round(AudioFileIO.read(new File(path)).getAudioHeader().getPreciseTrackLength() * 1000);
        } catch (Exception notAudio) {
            // jaudiotagger reads no video as audio; an MP4 video's movie header gives its length.
        }
        try {
            ByteBuffer moov = new Mp4AtomTree(new File(path), false).getMoovBuffer();
            Mp4BoxHeader mvhd = Mp4BoxHeader.seekWithinLevel(moov, "mvhd");
            return Math.round(new Mp4MvhdBox(mvhd, moov.slice()).getPreciseLength() * 1000);
        } catch (Exception e) {
            return 0;
        }
    }
}
