/*
 * Stand-in for the old VLC Android API (org.videolan.vlc.gui), a renderer that cannot be had here:
 * the screen shown when the CPU cannot run the decoder. LibVlcUtil answers that it always can.
 */
package org.videolan.vlc.gui;

import android.app.Activity;

public class CompatErrorActivity extends Activity {
}
