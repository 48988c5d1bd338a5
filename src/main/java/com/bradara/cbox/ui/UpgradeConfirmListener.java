package com.bradara.cbox.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.bradara.cbox.R;
import com.bradara.cbox.services.setting.UpgradeService;
import com.bradara.cbox.util.ToastUtil;

final class UpgradeConfirmListener
	implements android.content.DialogInterface.OnClickListener
{

	final CBoxMainActivity activity;
	private final String upgradeUrl;

	UpgradeConfirmListener(CBoxMainActivity cboxmainactivity, String s)
	{
		activity = cboxmainactivity;
		upgradeUrl = s;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		ToastUtil.showToast(activity,
				R.string.upgrade_down_back);
		dialoginterface.cancel();

		if (upgradeUrl != null)
		{
			boolean flag = upgradeUrl.toLowerCase().startsWith(
					"http://");
			if (flag)
				try
				{
					String path = upgradeUrl;
					String parts[] = path.split(":");
					// 将下载地址的主机替换为升级服务器 (setting "upgrade_server")
					if (parts.length < 3)
					{
						String urlParts[] = upgradeUrl.split("://");
						int count = urlParts.length;

						for (int index = 0; index < count; index++)
						{
							String part = urlParts[index];
							Log.i("com.bradara.cbox.ui.CBoxMainActivity", part);
						}

						String hostAndPath = urlParts[1];
						// Keeps everything from the first "/" after the host, so "h/a.apk" becomes
						// "/a.apk".
						String address = hostAndPath.substring(hostAndPath.indexOf("/"), hostAndPath.length());
						Log.i("com.bradara.cbox.ui.CBoxMainActivity", (new StringBuilder(" addRess = ")).append(
								address).toString());
						path = (new StringBuilder(String.valueOf(urlParts[0]))).append("://").append(UpgradeService.upgradeHost(activity)).append(
								address).toString();
						Log.i("com.bradara.cbox.ui.CBoxMainActivity", (new StringBuilder(" path = ")).append(
								path).toString());
					} else
					{
						path = (new StringBuilder(String.valueOf(parts[0]))).append("://").append(UpgradeService.upgradeHost(activity)).append(
								":").append(parts[2]).toString();
						Log.i("com.bradara.cbox.ui.CBoxMainActivity", (new StringBuilder(" path = ")).append(
								path).toString());
					}
					Intent intent = new Intent("com.bradara.upgrade");
					intent.putExtra("com.bradara.upgrade.command", 1);
					intent.putExtra("upgrade_download_url", path);
					activity.sendBroadcast(intent);
					return;
				} catch (Exception exception)
				{
					// A failure is only logged, so no broadcast is sent.
					exception.printStackTrace();
					return;
				}
		}
	}

}
