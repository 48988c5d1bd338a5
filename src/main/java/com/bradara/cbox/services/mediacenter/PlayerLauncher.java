/*
 * Contract for starting a player from an Activity for an ItemPage.
 */
package com.bradara.cbox.services.mediacenter;

import android.app.Activity;

import com.bradara.cbox.model.data.ItemPage;

public interface PlayerLauncher {
	void launch(Activity activity, ItemPage itemPage);
}
