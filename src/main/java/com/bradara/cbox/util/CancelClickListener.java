/*
 * Dialog button handler that only cancels the dialog; used as the negative button when Wi-Fi is
 * connected.
 */
package com.bradara.cbox.util;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which){
        dialog.cancel();
    }

}
