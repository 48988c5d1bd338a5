/*
 * Shows a full-window overlay dialog from a non-Activity Context, and keeps at most one open per
 * helper instance.
 */
package com.bradara.cbox.services.vime;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bradara.cbox.R;

public final class OverlayDialogHelper {
    private AlertDialog dialog;

    public OverlayDialogHelper() {
    }

    public final void show(Context context) {
        View view = View.inflate(context, R.layout.main, null);
        // Any previous dialog from this helper is dismissed before the new one replaces the field.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(true);
        // The system alert window type lets a dialog show from a Service Context, which has no
        // activity window token.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        Window window = dialog.getWindow();
        dialog.show();
        // The content view is set after show() so that it replaces the content that AlertDialog
        // installs while showing.
        window.setContentView(view);
        WindowManager.LayoutParams param = dialog.getWindow().getAttributes();
        // A dim amount near zero leaves the screen behind the dialog almost undimmed.
        param.dimAmount = 0.001F;
        window.setAttributes(param);
    }
}
