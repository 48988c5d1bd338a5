/*
 * Starts AudioService with the current page of items and the media type when constructed, and
 * keeps the newest instance in a static field for getInstance until stop clears it. shareMedia
 * pushes a page to a DLNA renderer. If DMP is not running it shows the Wi-Fi dialog; otherwise it
 * asks PlayerHub's playlist manager for renderers. With at least one renderer it shows a confirm
 * dialog whose share button is ShareDmrClickListener; otherwise it shows a "no player" toast. The
 * log calls only report which branch is taken.
 */
package com.bradara.cbox.services.mediacenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.selnelor.dlna.model.DlnaItem;
import com.bradara.cbox.R;
import com.bradara.cbox.model.data.ItemPage;
import com.bradara.cbox.services.player.PlayerBase;
import com.bradara.cbox.services.dmc.PlayerHub;
import com.bradara.cbox.util.CBoxUtils;

import java.util.List;

public final class PlayServiceControl {
    Context context;
    /**
     * Set by each constructor, so it points at the newest controller.
     */
    private static PlayServiceControl instance;
    private ItemPage dmsList;
    private int mediaType;
    private PlayerBase dlnaService;
    PlayerHub dmcManager;

    public PlayServiceControl(Context context, ItemPage itemPage, int type) {
	dmcManager = PlayerHub.getInstance();
	instance = this;
	this.context = context;
	dmsList = itemPage;
	mediaType = type;

	// The page and the type go to AudioService as the extras "dms_audio_list" and "media_type".
	Intent i = new Intent(this.context, AudioService.class);
	i.putExtra("dms_audio_list", dmsList);
	i.putExtra("media_type", mediaType);
	this.context.startService(i);
    }

    public static PlayServiceControl getInstance() {
	return instance;
    }

    public final void shareMedia(Activity activity, ItemPage itemPage) {
	Log.i("PlayServiceControl", " shareMedia ... ");
	// Needs the page to hold at least one item; an empty list throws here before any other check.
	Log.i("PlayServiceControl", " media file name ... " + ((DlnaItem)itemPage.getItems().get(0)).getTitle());
	if (CBoxUtils.isDmpRunning(activity)) {
	    if (dmcManager != null) {
		Log.i("PlayServiceControl", "mDmcManager != null" );
		if (dmcManager.getPlaylistManager() != null) {
		    Log.i("PlayServiceControl", "mDmcManager.getDlnaDMC() != null" );
		}else
		    Log.i("PlayServiceControl", "mDmcManager.getDlnaDMC() == null" );
	    }else
		Log.i("PlayServiceControl", "mDmcManager == null " );
	    if (dmcManager != null && dmcManager.getPlaylistManager() != null) {
		Log.i("PlayServiceControl",  " shareMedia ... 1111 " );
		List dmrList = dmcManager.getPlaylistManager().getRenderers();
		if (dmrList != null) {
		    Log.i("PlayServiceControl", "dmrList != null");
		    if (dmrList.size() > 0)
		    {
			Log.i("PlayServiceControl", "dmrList.size() > 0 " + "dmrList.size() = " + dmrList.size());
		    }
		    else
		    {
			Log.i("PlayServiceControl", "dmrList.size() <= 0 " + "dmrList.size() = " + dmrList.size());
		    }
		}
		else
		    Log.i("PlayServiceControl", "dmrList == null");
		// Both a null list and an empty list end in the toast.
		if (dmrList != null && dmrList.size() > 0) {
		    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		    builder.setMessage(R.string.share_action);
		    builder.setTitle(R.string.push_action);
		    builder.setPositiveButton(R.string.share, new ShareDmrClickListener(this, dmrList, itemPage, activity));
		    builder.setNegativeButton(R.string.cancel, new CancelClickListener2(this));
		    builder.create().show();
		} else {
		    Toast.makeText(context, context.getString(R.string.noplayer), Toast.LENGTH_LONG).show();
		}
	    } else {
		Toast.makeText(context, context.getString(R.string.noplayer), Toast.LENGTH_LONG).show();
	    }
	}
	else
	{
	    CBoxUtils.showWifiDialog(activity);
	}
    }

    public final void setDlnaService(PlayerBase playerBase) {
	dlnaService = playerBase;
    }

    public final void stop() {
	Intent service = new Intent(context, AudioService.class);
	context.stopService(service);
	// getInstance returns null from here until a new controller is built.
	instance = null;
    }

    public final PlayerBase getDlnaService() {
	return dlnaService;
    }
}
