package com.bradara.cbox.ui;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.bradara.cbox.util.DmsManager;

/**
 * 服务端IP获取
 *
 */
final class ServerIpThread extends Thread {
	final MainHandler handler;
	
	ServerIpThread(MainHandler handler) {
		this.handler = handler;
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	@Override
	public final void run() {
		// 从DMS设备中查找第一个http地址
		String url = null;
		com.selnelor.dlna.model.DlnaEvent dms = DmsManager.getInstance().getDmsDevice();
		if (dms != null) {
			String TAG = CBoxMainActivity.class.getName();
			// Only two levels are searched, root items and their direct children; the root items'
			// own URLs are logged but never matched.
			for (com.selnelor.dlna.model.DlnaItem file : com.selnelor.dlna.model.DlnaItem.browseRoot(dms)) {
				Log.i(TAG, " file.getUrl() = " + file.getUrl());
				for (com.selnelor.dlna.model.DlnaItem ff : file.nextChildren()) {
					Log.i(TAG, " ff.getUrl() = " + ff.getUrl());
					if (ff.getUrl() != null
							&& ff.getUrl().toLowerCase()
									.startsWith("http://")) {
						url = ff.getUrl();
						break;
					}
				}
				// Once a child matches, the outer loop stops too.
				if (url != null) 
					break;
			}
		}
		String serverIp = null;
		if (url != null) {
			String ss[] = url.split("/");
			for (String s : ss) 
				Log.i(CBoxMainActivity.class.getName(), " s = " + s);
			try {
				// 获取服务端IP地址
				String strUrl = ss[2];
				serverIp = strUrl.indexOf(":") < 0 ? strUrl : strUrl.substring(0, strUrl.indexOf(":"));
				Log.i(CBoxMainActivity.class.getName(), " url = " + serverIp);
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("server_ip", serverIp);
				msg.setData(bundle);
				// 服务端IP通知
				msg.what = 50;
				handler.activity.handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
}
