/*
 * Notified by WifiSignalHandler with the new signal level, from 1 to 3.
 */
package com.bradara.cbox.services.livetv;

public interface SignalListener {

    public void onSignalChanged(int level);

}
