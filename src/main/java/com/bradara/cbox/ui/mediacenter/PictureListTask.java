package com.bradara.cbox.ui.mediacenter;

import android.os.AsyncTask;

import com.selnelor.dlna.model.ContentType;
import com.selnelor.dlna.model.DlnaEvent;
import com.selnelor.dlna.model.DlnaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Browses the whole content of the box's media server for its pictures, then shows them in the
 * media tab's picture list, if pictures are still the category shown.
 */
final class PictureListTask extends AsyncTask {

	final MediaCenterFragment fragment;

	PictureListTask(MediaCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		List pictures = new ArrayList();
		DlnaEvent device = fragment.dmsManager.getDmsDevice();
		if (device != null) {
			collect(DlnaItem.browseRoot(device), pictures);
		}
		return pictures;
	}

	private static void collect(DlnaItem[] entries, List pictures) {
		for (DlnaItem entry : entries) {
			if (entry.getContentType() == ContentType.IMAGE) {
				pictures.add(entry);
			} else if (entry.getContentType() == ContentType.DIRECTORY) {
				DlnaItem[] page;
				while ((page = entry.nextChildren()).length > 0) {
					collect(page, pictures);
				}
			}
		}
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (fragment.category == 0 && fragment.getActivity() != null) {
			fragment.showItems((List) result, 0);
		}
	}
}
