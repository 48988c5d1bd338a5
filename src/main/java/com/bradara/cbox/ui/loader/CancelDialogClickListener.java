/*
 * Cancels the loader activity's password dialog when clicked; a click while no dialog is open does
 * nothing.
 */
package com.bradara.cbox.ui.loader;

import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener {
    final LoaderActivity activity;

    CancelDialogClickListener(LoaderActivity loaderactivity) {
        activity = loaderactivity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.connectDialog != null)
            activity.connectDialog.cancel();
    }
}
