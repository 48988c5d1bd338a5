/*
 * Forwards clicks to the FooterView's clickListener, read at click time, so a listener set later
 * still receives them and a null one drops the click.
 */
package com.bradara.cbox.ui.mediacenter;

import android.view.View;

final class FooterClickListener implements View.OnClickListener {

	final FooterView footerView;

	FooterClickListener(FooterView footerView) {
		this.footerView = footerView;
	}

	@Override
	public final void onClick(View view) {
		if (footerView.clickListener != null)
			footerView.clickListener.onClick(view);
	}
}
