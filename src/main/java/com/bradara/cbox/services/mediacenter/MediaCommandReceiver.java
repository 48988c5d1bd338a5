/*
 * Broadcast receiver that turns "com.bradara.mediacenter" intents into actions on its
 * AudioService, with an integer command extra choosing toggle, next, previous, seek, resume,
 * pause, jump to position, or a pause tied to the service's active flag. It reads and writes the
 * service's player, handler, active and mediaType fields directly, posting handler messages 101
 * and 102 alongside play state changes.
 */
package com.bradara.cbox.services.mediacenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MediaCommandReceiver extends BroadcastReceiver {
    final AudioService service;

    private MediaCommandReceiver(AudioService paramAudioService) {
        super();
        this.service = paramAudioService;
    }

    // Package-visible entry used by AudioService to reach the private constructor.
    MediaCommandReceiver(AudioService paramAudioService, byte unused) {
        this(paramAudioService);
    }

    @Override
    public final void onReceive(Context paramContext, Intent paramIntent) {
        // getAction() is called without a null check, so the intent must carry an action; other
        // actions are ignored.
        if (paramIntent.getAction().equals("com.bradara.mediacenter")) {
            // A missing command extra yields 0, which falls to default and does nothing.
            switch (paramIntent.getIntExtra("com.bradara.mediacenter.command", 0)) {
                case 5:
                    // Toggle play/pause
                    if (this.service.player != null) {
                        // When playing, pause and post 101, then break so the resume branch below
                        // is skipped.
                        if (this.service.player.isPlaying()) {
                            this.service.player.pause();
                            this.service.handler.sendEmptyMessage(101);
                            break;
                        }
                        // Setting active again lets a later command 18 pause playback.
                        this.service.active = true;
                        this.service.player.resume();
                        this.service.handler.sendEmptyMessage(102);
                    }
                    break;
                case 6:
                    this.service.onNextClick();
                    break;
                case 7:
                    this.service.onPreviousClick();
                    break;
                case 8:
                    if (this.service.player != null) {
                        // A missing seek time defaults to -1 and means no seek; the int is widened
                        // to long for seekTo.
                        int j = paramIntent.getIntExtra("com.bradara.mediacenter.media.seektime", -1);
                        if (j != -1) {
                            this.service.player.seekTo((long) j);
                        }
                    }
                    break;
                case 13:
                    if (this.service.player != null && !this.service.player.isPlaying()) {
                        // mediaType 1 resumes the player directly; mediaType 2 only posts 101 and
                        // leaves the player paused here.
                        if (this.service.mediaType == 1) {
                            this.service.player.resume();
                            break;
                        }
                        if (this.service.mediaType == 2) {
                            this.service.handler.sendEmptyMessage(101);
                        }
                    }
                    break;
                case 14:
                    if (this.service.player != null && this.service.player.isPlaying()) {
                        this.service.player.pause();
                    }
                    break;
                case 15: {
                    // A missing position extra defaults to 0, so playAt receives 0.
                    int i2 = paramIntent.getIntExtra("com.bradara.mediacenter.media.position", 0);
                    this.service.playAt(i2);
                    break;
                }
                case 18:
                    AudioService.logInfo("VIDEO_PAUSE");
                    // Unlike command 14, this pause also requires active and clears it, so
                    // repeated command 18s pause only once until command 5 sets active again.
                    if (this.service.player != null && this.service.player.isPlaying()
                            && this.service.active) {
                        AudioService.logInfo("pause");
                        this.service.active = false;
                        this.service.player.pause();
                        this.service.handler.sendEmptyMessage(101);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
