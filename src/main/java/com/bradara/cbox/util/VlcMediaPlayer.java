/*
 * Implements PlayerBase over a shared LibVLC instance. Each constructor adds this player's handler
 * to the EventHandler singleton and release removes it, so events reach VlcEventHandler only
 * between those two calls. The usual order is openMedia, then startPlayback with the index it
 * returned, then pause, resume, seekTo or stop as needed, and release at the end. The listener
 * passed to setStateListener receives the event callbacks.
 */
package com.bradara.cbox.util;

import android.view.Surface;

import com.bradara.cbox.services.player.MediaPlayerStateListener;
import com.bradara.cbox.services.player.PlayerBase;

import org.videolan.libvlc.EventHandler;
import org.videolan.libvlc.IVideoPlayer;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcException;
import org.videolan.libvlc.MediaList;
import org.videolan.vlc.Media;
import org.videolan.vlc.Util;

public final class VlcMediaPlayer extends PlayerBase
{
    LibVLC libVlc = null;
    MediaPlayerStateListener listener;
    TickTimer timer = null;

    /**
     * Created during field initialization, before either constructor body adds it to EventHandler.
     * android.os.Handler binds to the Looper of the thread that constructs it, so the player must
     * be built on a thread that has a Looper.
     */
    private android.os.Handler eventHandler = new VlcEventHandler(this);

    /**
     * This constructor creates no TickTimer, so timer stays null and VlcEventHandler skips every
     * timer step.
     */
    public VlcMediaPlayer()
            throws LibVlcException
    {
        this.libVlc = Util.getLibVlcInstance();
        EventHandler em = EventHandler.getInstance();
        em.addHandler(eventHandler);
    }

    public VlcMediaPlayer(int streamingRandomPort) throws LibVlcException {
        // An argument of 1 sets live TV mode 0, and any other value sets mode 1; both paths then
        // create the TickTimer.
        if (streamingRandomPort == 1) {
            this.libVlc = Util.getLibVlcInstance(streamingRandomPort);
            EventHandler em = EventHandler.getInstance();
            em.addHandler(this.eventHandler);
            this.libVlc.setIsLiveTv(0);
        } else {
            this.libVlc = Util.getLibVlcInstance(streamingRandomPort);
            EventHandler em = EventHandler.getInstance();
            em.addHandler(this.eventHandler);
            this.libVlc.setIsLiveTv(1);
        }
        if (this.timer == null)
            this.timer = new TickTimer(this);
    }

    @Override
    public final int openMedia(String path)
    {
        // Clears the primary list and adds the new media to the list from getMediaList. The return
        // value is the media's last index, for example 0 when the list holds only this item.
        this.libVlc.setMediaList();
        this.libVlc.getPrimaryMediaList().clear();
        MediaList pl = this.libVlc.getMediaList();
        pl.add(new Media(this.libVlc, path), false);
        Logger.log("MediaPlayer", "setDataSource:" + (pl.size() - 1));
        return pl.size() - 1;
    }

    @Override
    public final void stop()
    {
        this.libVlc.stop();
    }

    @Override
    public final void startPlayback(int val)
    {
        // val is expected to be the index returned by openMedia.
        Logger.log("MediaPlayer", "val" + val);
        this.libVlc.playIndex(val);
    }

    @Override
    public final void seekTo(long seekTime) {
        this.libVlc.setTime(seekTime);
    }

    @Override
    public final void setVideoSurface(Surface surfaceHolder, IVideoPlayer vlcVideoView) {
        this.libVlc.attachSurface(surfaceHolder, vlcVideoView);
    }

    @Override
    public final void setStateListener(MediaPlayerStateListener listener) {
        this.listener = listener;
    }

    @Override
    public final void pause() {
        this.libVlc.pause();
    }

    @Override
    public final void resume() {
        // play is called only when nothing is playing, so repeated resume calls do nothing extra.
        if (!this.libVlc.isPlaying())
            this.libVlc.play();
    }

    @Override
    public final void release() {
        // Both media lists are cleared before the handler is removed; the LibVLC instance itself
        // is kept.
        this.libVlc.getMediaList().clear();
        this.libVlc.getPrimaryMediaList().clear();
        EventHandler em = EventHandler.getInstance();
        em.removeHandler(this.eventHandler);
    }

    @Override
    public final long getLength() {
        return this.libVlc.getLength();
    }

    @Override
    public final long getPosition() {
        return this.libVlc.getTime();
    }

    @Override
    public final boolean isPlaying() {
        return this.libVlc.isPlaying();
    }

    @Override
    public final void reset() {
        // Only detaches the video surface; the media lists and the event handler stay as they are.
        this.libVlc.detachSurface();
    }
}
