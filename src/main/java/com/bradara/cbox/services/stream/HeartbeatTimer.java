/*
 * Counts down 50 seconds, ignoring the 5-second ticks, then sends a playing-state heartbeat and
 * starts itself again. A heartbeat therefore goes out every 50 seconds until the timer is
 * cancelled.
 */
package com.bradara.cbox.services.stream;

import android.os.CountDownTimer;

import com.bradara.cbox.services.input.model.TransportState;

final class HeartbeatTimer extends CountDownTimer {
    final PlaybackHeartbeat heartbeat;

    HeartbeatTimer(PlaybackHeartbeat playbackHeartbeat) {
        super(50000L, 5000L);
        heartbeat = playbackHeartbeat;
    }

    @Override
    public final void onFinish() {
        TransportState transportStat2 = TransportState.DMP_TRANSPORT_PLAYING;
        heartbeat.sendHeartBeat(transportStat2);
        start();
    }

    @Override
    public final void onTick(long l) {
    }
}
