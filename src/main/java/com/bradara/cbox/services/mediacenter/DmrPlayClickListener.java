/*
 * Handles the confirm button of the push-to-renderer dialog. It makes the first renderer in the
 * list the player controller and works out a playable path for the page's current item. It then
 * opens DMCControllActivity with that path and the whole page, and finishes the calling activity.
 */
package com.bradara.cbox.services.mediacenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.selnelor.dlna.model.DlnaItem;
import com.bradara.cbox.model.data.ItemPage;
import com.bradara.cbox.ui.dmc.DMCControllActivity;
import com.bradara.renderer.MediaRenderer;

import java.util.List;

final class DmrPlayClickListener  implements DialogInterface.OnClickListener {

	final VideoPlayServiceImpl owner;
	private  final List items;
	private  final ItemPage mediaList;
	private final Activity activity;
	
	DmrPlayClickListener(VideoPlayServiceImpl videoPlayServiceimpl, List list, ItemPage itemPage, Activity act) {
		
		owner = videoPlayServiceimpl;
		items = list;
		mediaList = itemPage;
		activity = act;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();

		MediaRenderer dmr = (MediaRenderer) items.get(0);
		
		owner.playerHub.setPlayerController(dmr);
		DlnaItem item = (DlnaItem) mediaList.getItems().get(
				mediaList.getIndex());
		
		Intent intent = new Intent();
		
		String mediaPath = null;
		if (owner.playerHub.getUriResolver() != null) {
			Uri uri = Uri.parse(item.getUrl());
			mediaPath = item.getUrl().startsWith("http://") ? item.getUrl() : owner.playerHub.getUriResolver().toServedUrl(uri);
		} else {
			mediaPath = null;
		}
		intent.putExtra("dmr_play_path", mediaPath);
		intent.putExtra("dms_video_list", mediaList);
		intent.setComponent(new ComponentName(activity,
				DMCControllActivity.class));
		activity.startActivity(intent);

		activity.finish();
	}

}
