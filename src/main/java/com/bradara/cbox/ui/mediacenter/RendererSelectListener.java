/*
 * Handles a pick in the renderer dialog: the chosen MediaRenderer becomes the DLNA player
 * controller, the activity is told of the change, the current item's URL is resolved,
 * activity.playRunnable starts on a new thread, and the dialog closes.
 */
package com.bradara.cbox.ui.mediacenter;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.bradara.renderer.MediaRenderer;

import java.util.List;

final class RendererSelectListener implements AdapterView.OnItemClickListener {

	final ImageGalleryActivity activity;
	private final List items;
	private final Dialog dialog;

	RendererSelectListener(ImageGalleryActivity activity,
			List items, Dialog dialog) {
		this.activity = activity;
		this.items = items;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view,
			int position, long id) {
		MediaRenderer renderer = (MediaRenderer) items.get(position);
		activity.dlnaController.setPlayerController(renderer);
		activity.onRendererChanged();
		com.selnelor.dlna.model.DlnaItem item = (com.selnelor.dlna.model.DlnaItem) activity.items.get(activity.currentIndex);
		activity.currentUrl = item.getUrl();
		if (!activity.currentUrl.startsWith("http://")) {
			if (activity.dlnaController.getUriResolver() != null) {
				Uri uri = Uri.parse(activity.currentUrl);
				activity.currentUrl = activity.dlnaController.getUriResolver().toServedUrl(uri);
			}
		}

		// playRunnable runs on its own thread so this click callback returns without waiting for
		// it.
		Thread thread = new Thread(activity.playRunnable);
		thread.start();
		dialog.cancel();
	}
}
