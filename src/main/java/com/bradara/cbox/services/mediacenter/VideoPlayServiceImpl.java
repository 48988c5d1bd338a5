/*
 * Starts pushing a media page to a renderer. If the shared PlayerHub has a playlist manager with
 * at least one renderer, a dialog asks the user and its confirm button hands off to
 * DmrPlayClickListener. Otherwise a no-player toast is shown.
 */
package com.bradara.cbox.services.mediacenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.selnelor.dlna.model.DlnaItem;
import com.bradara.cbox.R;
import com.bradara.cbox.model.data.ItemPage;
import com.bradara.cbox.services.dmc.PlayerHub;

import java.util.List;

public final class VideoPlayServiceImpl implements PlayerLauncher {

	/**
	 * Fetched once per instance; DmrPlayClickListener uses it to set the controller and resolve
	 * the path.
	 */
	PlayerHub playerHub = PlayerHub.getInstance();

	@Override
	public void launch(Activity context, final ItemPage itemPage) {

		Log.i("VideoPlayServiceImpl", " shareMedia ... ");
		// Reads the first item's title, so the page must hold at least one item.
		Log.i("VideoPlayServiceImpl",
				"media name = "
						+ ((DlnaItem) (itemPage.getItems().get(0))).getTitle());

		if (playerHub != null) {
			Log.i("VideoPlayServiceImpl", "mDmcManager != null");

			if (playerHub.getPlaylistManager() != null) {
				Log.i("VideoPlayServiceImpl",
						"mDmcManager.getDlnaDMC() != null");
			} else {
				Log.i("VideoPlayServiceImpl",
						"mDmcManager.getDlnaDMC() == null");
			}
		} else {

			Log.i("VideoPlayServiceImpl", "mDmcManager == null ");

		}

		if (playerHub != null && playerHub.getPlaylistManager() != null) {

			Log.i("VideoPlayServiceImpl", " shareMedia ... 1111 ");
			final List dmrList = playerHub.getPlaylistManager().getRenderers();

			// A null or empty renderer list ends with the same toast as a missing playlist
			// manager.
			if (dmrList == null || dmrList.size() <= 0) {
				Toast.makeText(context, context.getString(R.string.noplayer),
						Toast.LENGTH_LONG).show();
				return;
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(R.string.share_action);
			builder.setTitle(R.string.push_action);
			builder.setPositiveButton(R.string.share,
					new DmrPlayClickListener(this, dmrList, itemPage, context));
			builder.setNegativeButton(R.string.cancel, new CancelClickListener(
					this));

			AlertDialog dialog = builder.create();
			dialog.show();

		} else {
			Toast.makeText(context, context.getString(R.string.noplayer),
					Toast.LENGTH_LONG).show();
		}
	}

}
