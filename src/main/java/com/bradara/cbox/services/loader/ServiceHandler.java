/*
 * Receives the messages restoreDmsDevice sends to the service's handler. For codes 10 and 12 it
 * clears searching and rebroadcasts the same code as a search command, which WifiStateReceiver2
 * relays to its activity's handler; it drops other codes.
 */
package com.bradara.cbox.services.loader;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class ServiceHandler extends Handler {
    final SeachService service;

	@Override
	public void handleMessage(Message message) {
	    Intent intent;
	 switch (message.what) {
	     case 10: {
	     service.searching = false;
	     intent = new Intent("com.bradara.seach");
	     intent.putExtra("com.bradara.seach.command", 10);
	     service.sendBroadcast(intent);
	     break;
	     }
	     case 12: {
	     service.searching = false;
	     intent = new Intent("com.bradara.seach");
	     intent.putExtra("com.bradara.seach.command", 12);
	     service.sendBroadcast(intent);
	     break;
	     }
	     default:break;
	 }
	}

	ServiceHandler(SeachService ss) {
	this.service = ss;
	}
}
