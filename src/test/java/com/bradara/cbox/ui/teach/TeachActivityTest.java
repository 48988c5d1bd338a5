/*
 * Drives the Wi-Fi guide screen against the simulated box. One test walks it from Wi-Fi off,
 * through a list of the box's two networks and a join with the key, to the loader and then the
 * main screen. The other turns Wi-Fi on from outside the guide and expects the same ready state.
 * Both start the screen with a new-task intent and wait for it through the shared Host, and the
 * until helper polls conditions through that same Host.
 */
package com.bradara.cbox.ui.teach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.widget.EditText;

import com.bradara.box.Box;
import com.bradara.box.ShadowBoxWifiManager;
import com.bradara.cbox.R;
import com.bradara.cbox.ui.CBoxMainActivity;
import com.bradara.cbox.ui.remotecontrol.BoxLink;
import com.bradara.cbox.ui.loader.LoaderActivity;
import com.bradara.host.Host;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The Wi-Fi guide: Wi-Fi on, the box's networks, joining with the key, then the loader. */
@RunWith(RobolectricTestRunner.class)
public class TeachActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Host host = new Host();

    @Test
    public void guideTurnsWifiOnJoinsTheBoxAndOpensTheLoader() throws Exception {
        Box.start();
        ShadowBoxWifiManager.enable(false);
        app.startActivity(new Intent(app, TeachActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        TeachActivity teach = (TeachActivity) host.runUntil(TeachActivity.class, 5_000);
        // Wi-Fi starts off, so the guide must not let the user go on yet.
        assertFalse(teach.nextButton.isEnabled());

        teach.wifiStateButton.performClick();
        // Turning Wi-Fi on takes effect later, so the test waits for the guide to react by
        // enabling Next.
        until(() -> teach.nextButton.isEnabled());
        assertEquals(app.getString(R.string.wifi_ready), teach.wifiStateButton.getText().toString());

        teach.nextButton.performClick();
        // Two entries are expected, and the SSID check further down holds only if item 0 is the
        // network named by ssid("24").
        assertEquals(2, teach.wifiListView.getAdapter().getCount());
        shadowOf(teach.wifiListView).performItemClick(0);
        // The join dialog is read as the latest dialog, so no other dialog may open between the
        // item click and this line.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.password)).setText(ShadowBoxWifiManager.key("24"));
        dialog.findViewById(R.id.submit).performClick();
        // The right key enables Next at once, which is why this is asserted without waiting.
        assertTrue(teach.nextButton.isEnabled());

        teach.nextButton.performClick();
        assertTrue(host.runUntil(LoaderActivity.class, 5_000) instanceof LoaderActivity);
        // Leaving the guide stores first_use as 1 in the softinfo preferences; 0 is what the read
        // gives when the key was never written.
        assertEquals(1, app.getSharedPreferences("softinfo", Context.MODE_PRIVATE).getInt("first_use", 0));
        // WifiManager reports the SSID in double quotes, hence the quotes added around the
        // expected name.
        until(() -> ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID()
                .equals("\"" + ShadowBoxWifiManager.ssid("24") + "\""));
        // The loader's search finds the box and opens the main screen.
        assertTrue(host.runUntil(CBoxMainActivity.class, 30_000) instanceof CBoxMainActivity);
        // Closes, through the shared host, the screens this test opened.
        BoxLink.closeAll(host);
    }

    @Test
    public void guideIsReadyWhenWifiIsTurnedOnOutsideIt() {
        // Box.start() is not called here, as this test only needs the guide to see Wi-Fi change.
        ShadowBoxWifiManager.enable(false);
        app.startActivity(new Intent(app, TeachActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        TeachActivity teach = (TeachActivity) host.runUntil(TeachActivity.class, 5_000);
        // Wi-Fi is switched on behind the guide rather than through its button, so the guide has
        // to notice the change by itself.
        ShadowBoxWifiManager.enable(true);
        until(() -> teach.nextButton.isEnabled());
        assertEquals(app.getString(R.string.wifi_ready), teach.wifiStateButton.getText().toString());
        teach.finish();
    }

    private void until(BooleanSupplier condition) {
        // Every condition polled through this helper gets a 30_000 limit; the runUntil calls set
        // their own.
        host.until(condition, 30_000);
    }
}
