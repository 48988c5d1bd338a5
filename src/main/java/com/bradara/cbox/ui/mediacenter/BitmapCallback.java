/*
 * Declares the single callback through which a loaded gallery bitmap is handed back.
 */
package com.bradara.cbox.ui.mediacenter;

import android.graphics.Bitmap;

public interface BitmapCallback {
	void onBitmapLoaded(Bitmap bitmap);
}
