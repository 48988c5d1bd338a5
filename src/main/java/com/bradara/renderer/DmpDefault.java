/*
 * A plain DmpController that only adds a verbose log on construction.
 */
package com.bradara.renderer;

import com.bradara.upnp.util.Logger;

public class DmpDefault extends DmpController {
    private static final String TAG = DmpDefault.class.getSimpleName();

    public DmpDefault() {
        Logger.logVerbose(TAG, "Constructor...");
    }
}
