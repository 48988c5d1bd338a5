/*
 * Posted once by InitTask to the worker looper. It sends the cached mute state as message 1 and,
 * unless a volume change is under way, message 20 with the max volume from duration and a current
 * value of 0.
 */
package com.bradara.cbox.services.dmc;

import android.os.Bundle;
import android.os.Message;

import com.bradara.cbox.util.Logger;

final class UpdateProgressTask implements Runnable {
	final DmcController owner;

	UpdateProgressTask(DmcController this$0) {
		owner = this$0;
	}
	
	@Override
	public final void run() {
		owner.updateMute(owner.muted);
		if (!owner.volumeAdjusting) {
			Message msg2 = new Message();
			Bundle arg1 = new Bundle();
			int curVal = 0;
			arg1.putInt("dmc_update_vol_max", owner.duration);
			arg1.putInt("dmc_update_vol_current", curVal);
			msg2.setData(arg1);
			msg2.what = 20;
			owner.uiHandler.sendMessage(msg2);
		} else {
			// The reading is fixed at 0 here, so a downward change is cleared for any target above
			// -5 and an upward one only for a target below 5.
			int progress = 0;
			log(" current = " + progress);
			log(" currentVolBarPos = " + owner.volumeLevel);

			if (owner.volumeDown
					&& (progress == owner.volumeLevel || progress - 5 < owner.volumeLevel)) {
				owner.volumeAdjusting = false;
			}
			if (owner.volumeUp
					&& (progress == owner.volumeLevel || progress + 5 > owner.volumeLevel)) {
				owner.volumeAdjusting = false;
			}
		}
	}
	
	private static void log(String msg) {
		Logger.getInstance();
		Logger.log("DmcControlService", msg);
	}
}
