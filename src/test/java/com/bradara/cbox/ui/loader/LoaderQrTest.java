/*
 * Drives the loader through its camera path. Each test writes a QR image, either for the box's own
 * text or for some other text, and points a system property at that image. It then launches the
 * app through the host and waits on the joined Wi-Fi, on toasts or on the main screen. The box's
 * two switch settings, set before launch, decide which network the code can lead to. The property
 * is cleared after every test, so the next test's camera starts with no frame.
 */
package com.bradara.cbox.ui.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.bradara.box.ShadowBoxWifiManager;
import com.bradara.cbox.R;
import com.bradara.cbox.ui.CBoxMainActivity;
import com.bradara.cbox.util.DmsManager;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Joining the box by its QR code, seen by the camera (whose stand-in decodes the frame: native graphics). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoaderQrTest extends LoaderTestBase {

    @Test
    public void firstRunScansTheBoxsQrCodeJoinsItsWifiAndOpensTheMainScreen() throws Exception {
        // The frame is written and its path set before the app launches. It carries the box's own
        // QR text, so the joined network can be matched against the box's names below.
        camera(ShadowBoxWifiManager.qrText());
        host.launch();
        assertTrue(host.runUntil(CBoxMainActivity.class, 60_000) instanceof CBoxMainActivity);
        // getSSID() reports the name wrapped in double quotes, so the expected value adds them.
        // With no switch changed, the "24" network is the one that must be joined.
        assertEquals("\"" + ShadowBoxWifiManager.ssid("24") + "\"", wifi().getConnectionInfo().getSSID());
        assertTrue(DmsManager.getInstance().hasDmsDevice());
        // first_use reads 0 when absent, so 1 here shows that the finished first run wrote it.
        assertEquals(1, prefs.getInt("first_use", 0));
    }

    @Test
    public void qrCodeJoinsThe58NetworkWhenOnlyThatIsOn() throws Exception {
        // With the "24" switch off, "58" is the only network left to join. No assertion follows,
        // because the wait itself is the check.
        ShadowBoxWifiManager.set("24.switch", "0");
        camera(ShadowBoxWifiManager.qrText());
        host.launch();
        until(() -> wifi().getConnectionInfo().getSSID().equals("\"" + ShadowBoxWifiManager.ssid("58") + "\""));
    }

    @Test
    public void qrCodesWithBothSwitchesOffOrNotTheBoxsAreReported() throws Exception {
        ShadowBoxWifiManager.set("24.switch", "0");
        ShadowBoxWifiManager.set("58.switch", "0");
        camera(ShadowBoxWifiManager.qrText());
        host.launch();
        // With both switches off, the loader shows the wifi_switch_off toast instead of joining
        // anything, and its dialog is answered below.
        until(() -> app.getString(R.string.wifi_switch_off).equals(ShadowToast.getTextOfLatestToast()));
        // The dialog offers the QR code again: this time a router's.
        camera("http://192.168.1.1/index.htm?lang=en");
        // The second frame must be set before the positive button is pressed, so the renewed scan
        // reads the router page's address rather than the box's code again.
        button(app.getString(R.string.no_topway_device), DialogInterface.BUTTON_POSITIVE);
        until(() -> app.getString(R.string.connect_error).equals(ShadowToast.getTextOfLatestToast()));
        // The connect_error toast alone does not prove that nothing was joined, so the current
        // SSID is checked for that name part as well.
        assertFalse(wifi().getConnectionInfo().getSSID().contains("Examplenet_"));
    }

    @After
    public void noCamera() {
        // System properties are process-wide, so without this the frame path would stay set for
        // every later test in the same JVM.
        System.clearProperty("cbox.camera.frame");
    }

    /** The camera sees that QR code. */
    private static void camera(String text) throws Exception {
        // The file is named from the text's hash, so each distinct text gets its own image under
        // target and a repeated text reuses its name.
        File frame = ShadowBoxWifiManager.qrFrame(text, new File("target/qr-" + Math.abs(text.hashCode()) + ".png"));
        System.setProperty("cbox.camera.frame", frame.getPath());
    }
}
