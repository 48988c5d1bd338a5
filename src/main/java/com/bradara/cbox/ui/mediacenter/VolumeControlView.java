/*
 * Control strip that inflates backward, play, forward and mute buttons plus a volume seek bar, and
 * wires each button to its own listener class. Playback commands go through mediaControl, the
 * ProgressListener supplied by setProgressListener; until one is set the three transport buttons
 * do nothing. The volume bar starts at STREAM_MUSIC's current level and is resynced from the
 * stream whenever a volume key goes down or up. onPlayStateChanged swaps the play button between
 * its pause and play images.
 */
package com.bradara.cbox.ui.mediacenter;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.bradara.cbox.R;
import com.bradara.cbox.services.mediacenter.PlaybackCallback;
import com.bradara.cbox.services.mediacenter.ProgressListener;

public final class VolumeControlView extends LinearLayout implements PlaybackCallback {
    private ImageButton backwardButton;
    private ImageButton playButton;
    private ImageButton forwardButton;
    private ImageButton volumeButton;

    private SeekBar volumeBar;
    /**
     * Last state from onPlayStateChanged; starts true, matching the pause image.
     */
    private boolean playing = true;
    /**
     * Package-visible so the button listeners can reach it; null until setProgressListener runs.
     */
    ProgressListener mediaControl = null;
    /**
     * Starts false, and the constructor also unmutes the music stream, so the flag and the stream
     * begin in agreement.
     */
    boolean muted = false;
    AudioManager audioManager;
    int maxVolume;
    /**
     * Last stream level read from AudioManager, kept in step with volumeBar's progress.
     */
    int currentVolume;

    /**
     * These field initialisers run before the constructor body that attaches the listeners to the
     * buttons.
     */
    private View.OnClickListener backwardListener = new BackwardClickListener(this);
    private View.OnClickListener playListener = new PlayClickListener(this);
    private View.OnClickListener forwardListener = new ForwardClickListener(this);
    private OnClickListener volumeListener = new MuteToggleListener(this);

    public VolumeControlView(final Context context) {
        super(context);
        // attachToRoot is true, so the layout's views become children of this LinearLayout and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.player_contol_classic, this, true);
        this.backwardButton = ((ImageButton) this.findViewById(R.id.player_overlay_backward));
        this.backwardButton.setOnClickListener(this.backwardListener);
        this.playButton = ((ImageButton) this.findViewById(R.id.player_overlay_play));
        this.playButton.setOnClickListener(this.playListener);
        this.forwardButton = ((ImageButton) this.findViewById(R.id.player_overlay_forward));
        this.forwardButton.setOnClickListener(this.forwardListener);
        this.volumeButton = ((ImageButton) this.findViewById(R.id.volume));
        this.volumeButton.setOnClickListener(this.volumeListener);
        this.volumeBar = ((SeekBar) this.findViewById(R.id.volumeline));
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC,false);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Setting max before progress keeps the starting level from being clamped against the
        // bar's old max.
        this.volumeBar.setMax(maxVolume);
        this.volumeBar.setProgress(currentVolume);
        this.volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));

    }

    public SeekBar getVolumeBar() {
        return volumeBar;
    }

    @Override
    public final void setProgressListener(ProgressListener progressListener) {
        this.mediaControl = progressListener;
    }

    @Override
    public final void onPlayStateChanged(boolean isPlaying) {
        playing = isPlaying;
        if (playing)
            playButton.setBackgroundResource(R.drawable.pause_unfocus);
        else
            playButton.setBackgroundResource(R.drawable.play_unfocus);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both keys only refresh the bar from the stream and then fall through to the default
        // handling, so the system still applies the change; reading again on key up picks up a
        // level changed while the key was down.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                volumeBar.setProgress(currentVolume);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                volumeBar.setProgress(currentVolume);
                break;
        }
        return super.onKeyUp(keyCode, event);
    }
}
