/*
 * Receives player events through libVLC's EventHandler, with the code stored under "event" in the
 * message data. Each code maps to a MediaPlayerStateListener callback on VlcMediaPlayer. It also
 * drives the player's TickTimer; codes not in the switch only stop the timer.
 */
package com.bradara.cbox.util;

import android.os.Message;

final class VlcEventHandler extends android.os.Handler
{
	final VlcMediaPlayer player;
    VlcEventHandler(VlcMediaPlayer player)
    {
        this.player = player;
    }

	@Override
	public final void handleMessage(Message msg)
	{
		int ei = msg.getData().getInt("event");
		Logger.log("MediaPlayer", "ei = " + ei);
		// any event stops a running watchdog timer
		if ((this.player.timer != null) && (this.player.timer.isTicking()))
		{
			this.player.timer.reset();
			this.player.timer.cancel();
		}
		switch (ei) {
		case 258:
			if (this.player.listener != null) {
				this.player.listener.onOpening();
			}
			break;
		case 259:
			// The timer exists only for players built with the int constructor; for other players
			// this case does nothing.
			if (this.player.timer != null) {
				String tickInfo = "mTimer.isTick() = " + this.player.timer.isTicking();
				if (!this.player.timer.isTicking())
					this.player.timer.start();
			}
			break;
		case 262:
			if (this.player.timer != null) {
				this.player.timer.reset();
				this.player.timer.cancel();
			}
			break;
		case 265:
			if (this.player.listener != null) {
				this.player.listener.onPlayFinish(this.player);
			}
			break;
		case 266:
			if (this.player.listener != null) {
				ErrorType errorType = ErrorType.UNKNOW;
				this.player.listener.onError();
			}
			break;
		case 268:
			if (this.player.listener != null) {
				// The time and length come from libVLC as longs and are narrowed to int here.
				this.player.listener.onPositionChange(this.player, 
						(int)this.player.libVlc.getTime(), 
						(int)this.player.libVlc.getLength());
			}
			break;
		case 1792:
			if (this.player.listener != null) {
				this.player.listener.onRestart();
			}
			break;
		case 274:
			if (this.player.listener != null)
				this.player.listener.onVoutReady();
			break;
		}
	}
}
