/*
 * Watchdog countdown for VlcMediaPlayer: VlcEventHandler starts it, it runs for 10 seconds with a
 * tick each second, and VlcEventHandler resets and cancels it when other player events arrive. If
 * it runs to the end, it reports the player as finished through the player's listener.
 */
package com.bradara.cbox.util;

import android.os.CountDownTimer;

final class TickTimer extends CountDownTimer
{
	private boolean ticking = false;
	private int tickCount = 0;
	final VlcMediaPlayer player;

    TickTimer(VlcMediaPlayer player)
    {
        super(10000L, 1000L);
        this.player = player;
    }

    public final boolean isTicking()
    {
        return this.ticking;
    }

    public final void reset() {
        this.ticking = false;
        this.tickCount = 0;
    }

    @Override
    public final void onFinish() {
        String finishInfo = "timer onFinish count = " + this.tickCount;
        this.ticking = false;
        // the whole countdown passed without another player event
        if (this.tickCount >= 9) {
            this.tickCount = 0;
            if (this.player.listener != null) {
                this.player.listener.onPlayFinish(this.player);
            }
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        String tickInfo = "timer onTick count = " + this.tickCount;
        this.ticking = true;
        this.tickCount += 1;
    }
}
