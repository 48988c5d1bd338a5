package com.bradara.cbox.ui.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import com.bradara.box.Box;
import com.bradara.box.ShadowBoxWifiManager;
import com.bradara.cbox.R;
import com.bradara.cbox.ui.CBoxMainActivity;
import com.bradara.cbox.util.DmsManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Joining the box from the loader: the Wi-Fi list, Wi-Fi off, no box on the network (the QR code: LoaderQrTest). */
@RunWith(RobolectricTestRunner.class)
public class LoaderActivityTest extends LoaderTestBase {

    @Test
    public void wifiListShowsTheBoxsNetworksByStrengthAndJoinsWithTheKey() {
        LoaderActivity loader = wifiList();
        assertEquals(List.of(ShadowBoxWifiManager.ssid("24"), ShadowBoxWifiManager.ssid("58")), names(loader));
        pick(loader, 0);
        password(ShadowBoxWifiManager.key("24"));
        assertTrue(host.runUntil(CBoxMainActivity.class, 60_000) instanceof CBoxMainActivity);
        assertTrue(DmsManager.getInstance().hasDmsDevice());
    }

    @Test
    public void openNetworkJoinsAtOnceAndTheListFollowsNewScans() {
        ShadowBoxWifiManager.set("24.key", "");
        ShadowBoxWifiManager.set("58.switch", "0");
        LoaderActivity loader = wifiList();
        assertEquals(List.of(ShadowBoxWifiManager.ssid("24")), names(loader));
        // The 5.8G network comes up: the next periodic scan (every 10 s) brings it into the list.
        ShadowBoxWifiManager.set("58.switch", "1");
        until(() -> names(loader).size() == 2);
        pick(loader, 0);
        assertFalse(ShadowDialog.getLatestDialog() instanceof PasswordDialog);
        assertTrue(host.runUntil(CBoxMainActivity.class, 60_000) instanceof CBoxMainActivity);
    }

    @Test
    public void wrongKeyEndsInTheConnectErrorWhenTheWatchdogFires() {
        LoaderActivity loader = wifiList();
        pick(loader, 0);
        password("wrong-key");
        until(() -> dialogWith(app.getString(R.string.wificonnecterror)));
        assertFalse(wifi().getConnectionInfo().getSSID().contains("Examplenet_"));
        assertTrue(host.top() instanceof LoaderActivity);
    }

    @Test
    public void noBoxOnTheJoinedNetworkRetriesThenSaysSoAndShowsTheListAgain() {
        Box.stop();
        LoaderActivity loader = wifiList();
        pick(loader, 0);
        password(ShadowBoxWifiManager.key("24"));
        // Joined, the search runs: its first 17 retries (of 20, 500 ms apart) are taken as done.
        until(() -> loader.deviceSearchContainer.getVisibility() == View.VISIBLE && wifi().getConnectionInfo().getSSID().contains("Examplenet_"));
        loader.scanState = 17;
        long joined = System.currentTimeMillis();
        until(() -> app.getString(R.string.dmsnotfind).equals(ShadowToast.getTextOfLatestToast()));
        // The list is on screen, not only marked visible.
        assertTrue(loader.wifiListView.isShown());
        assertEquals(2, names(loader).size());
        assertEquals(View.GONE, loader.deviceSearchContainer.getVisibility());
        // Joined all along: when its 15 s are up, the connect watchdog reports no error.
        host.run(Math.max(0, joined + 16_000 - System.currentTimeMillis()));
        assertFalse(dialogWith(app.getString(R.string.wificonnecterror)));
        assertTrue(host.top() instanceof LoaderActivity);
    }

    @Test
    public void wifiOffAtStartOpensItAndShowsTheList() {
        ShadowBoxWifiManager.enable(false);
        prefs.edit().putInt("first_use", 1).commit();
        LoaderActivity loader = (LoaderActivity) host.launch();
        button(app.getString(R.string.wifinoopen), DialogInterface.BUTTON_POSITIVE);
        until(() -> wifi().isWifiEnabled() && loader.wifiListView.getAdapter() != null && loader.wifiListView.isShown());
        assertEquals(2, names(loader).size());
    }

    @Test
    public void wifiOffAtStartLaterGoesToTheMainScreen() {
        ShadowBoxWifiManager.enable(false);
        prefs.edit().putInt("first_use", 1).commit();
        host.launch();
        button(app.getString(R.string.wifinoopen), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(host.runUntil(CBoxMainActivity.class, 10_000) instanceof CBoxMainActivity);
        assertFalse(wifi().isWifiEnabled());
    }
}
