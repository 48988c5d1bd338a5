/*
 * Callback that DmsManager.setDmsDevice fires on every call, including when the selection is set
 * to null or to the same device.
 */
package com.bradara.cbox.util;

public interface DmsChangeListener {
    public void onDmsChanged();
}
