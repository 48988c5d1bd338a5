/*
 * Runs on the worker looper after each poll and, only while the controller is playing, turns the
 * poller's latest readings into screen updates.
 */
package com.bradara.cbox.services.dmc;

import android.os.Bundle;
import android.os.Message;

import com.bradara.cbox.util.Logger;

final class PositionUpdateTask implements Runnable {
	final PositionPollTask poller;

	PositionUpdateTask(PositionPollTask positionPollTask) {
		poller = positionPollTask;
	}

	@Override
	public final void run() {
		if (poller.owner.isPlaying()) {
			// Outside a user volume change, message 20 carries the renderer volume against the max
			// stored in duration; during a change, the poll sends no message 20 until the reading
			// nears the target.
			if (!poller.owner.volumeAdjusting) {
				Message msg2 = new Message();
				Bundle arg1 = new Bundle();
				int curVal = poller.volume;
				arg1.putInt("dmc_update_vol_max", poller.owner.duration);
				arg1.putInt("dmc_update_vol_current", curVal);
				msg2.setData(arg1);
				msg2.what = 20;
				poller.owner.uiHandler.sendMessage(msg2);
			} else {
				int progress = poller.volume;
				log(" current = " + progress);
				log(" currentVolBarPos = " + poller.owner.volumeLevel);
				// Ends a downward change once the reading is less than 5 above the target, e.g.
				// target 30 and reading 34 give 29 < 30.
				if (poller.owner.volumeDown
						&& (progress == poller.owner.volumeLevel || progress - 5 < poller.owner.volumeLevel)) {
					poller.owner.volumeAdjusting = false;
				}
				// Ends an upward change once the reading is less than 5 below the target, e.g.
				// target 50 and reading 46 give 51 > 50.
				if (poller.owner.volumeUp
						&& (progress == poller.owner.volumeLevel || progress + 5 > poller.owner.volumeLevel)) {
					poller.owner.volumeAdjusting = false;
				}
			}
			// Position and duration go through updateProgress on every playing tick, and that
			// method handles the seek wait and the first-progress message.
			poller.owner.updateProgress(poller.duration, poller.position);
		}
		if (poller.duration == 0 && poller.position == 0) {
			log("durInt,posInt" + poller.duration + "|" + poller.position);
		}
	}
	
	private static void log(String msg) {
		Logger.getInstance();
		Logger.log("DmcControlService", msg);
	}
}
