/*
 * Receives "com.bradara.upgrade" broadcasts for the main activity and acts only on command 4,
 * turning it into a what = 3 message on the activity's handler that carries the download URL.
 * Whether a message is posted depends on the version saved in "softinfo" and on its show_action
 * flag, which UpgradeLaterListener clears.
 */
package com.bradara.cbox.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

final class UpgradeReceiver extends BroadcastReceiver
{

	final CBoxMainActivity activity;

	UpgradeReceiver(CBoxMainActivity cboxmainactivity)
	{
		activity = cboxmainactivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		if (intent.getAction().equals("com.bradara.upgrade"))
		{
			int i = intent.getIntExtra("com.bradara.upgrade.command",0);
			switch (i)
			{
			case 4:
				String downloadUrl = intent.getStringExtra("upgrade_download_url");
				String version = intent.getStringExtra("upgrade_download_VERSION");
				if (version != null)
				{
					// 已提示过的版本: 只有用户没有选择"稍后"时才再次提示
					if (version.equals(CBoxMainActivity.prefs.getString("upgrade_version", "")))
					{
						// Example: with "2.1" stored and show_action 0, an incoming "2.1" posts
						// nothing, while an incoming "2.2" takes the else branch, saves "2.2" with
						// show_action 1, and posts.
						if (CBoxMainActivity.prefs.getInt("show_action", 1) == 1)
						{
							// Removing queued what = 3 messages before each send leaves only the
							// newest download URL waiting in the handler.
							activity.handler.removeMessages(3);
							Message message1 = new Message();
							Bundle bundle1 = new Bundle();
							bundle1.putString("down_load_url", downloadUrl);
							message1.setData(bundle1);
							message1.what = 3;
							activity.handler.sendMessage(message1);
						}
					}else
					{
						SharedPreferences.Editor editor1 = CBoxMainActivity.prefs.edit();
						editor1.putString("upgrade_version", version);
						editor1.putInt("show_action", 1);
						editor1.commit();
						activity.handler.removeMessages(3);
						Message message2 = new Message();
						Bundle bundle2 = new Bundle();
						bundle2.putString("down_load_url", downloadUrl);
						message2.setData(bundle2);
						message2.what = 3;
						activity.handler.sendMessage(message2);
					}
				}else
				{
					// Without a version extra, the prompt is posted every time and show_action is
					// reset to 1.
					SharedPreferences.Editor editor = CBoxMainActivity.prefs.edit();
					editor.putString("upgrade_version", version);
					editor.putInt("show_action", 1);
					editor.commit();
					activity.handler.removeMessages(3);
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("down_load_url", downloadUrl);
					message.setData(bundle);
					message.what = 3;
					activity.handler.sendMessage(message);
				}
				break;

			default:
				break;
			}
		}
	}
}
