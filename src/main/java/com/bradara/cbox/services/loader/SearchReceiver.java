package com.bradara.cbox.services.loader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Listens for "com.bradara.seach"; only commands 1 and 2 can start a search, so the 10 and 12
 * that ServiceHandler rebroadcasts are ignored here.
 */
final class SearchReceiver extends BroadcastReceiver {
    final SeachService service;

	@Override
	public void onReceive(Context context, Intent intent) {
	 Log.i("SeachService", intent.getAction().toString());
	 // command 1 searches only when no search is running, command 2 always searches
	 switch (intent.getIntExtra("com.bradara.seach.command", 0)) {
	     case 1: {
	     if (!service.searching)
	     break;
	     return;
	     }
	     case 2:break;
	     default:return;
	 }
	 this.service.searchDms();
	}

	SearchReceiver(SeachService ss) {
	 this.service = ss;
	}
}
