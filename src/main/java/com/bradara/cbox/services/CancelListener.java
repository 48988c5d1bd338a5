/*
 * Receives the cancel event of the search dialog from showProgressDialog and keeps a reference to
 * the owning service.
 */
package com.bradara.cbox.services;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
    
    final CBoxService service;
    
    CancelListener(CBoxService service) {
        this.service = service;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        
    }
}
