package com.bradara.cbox.ui.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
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

/** Joining the box from the loader: the Wi-Fi list, Wi-Fi off, no box at the start (the QR code: LoaderQrTest). */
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
    public void noBoxAtTheStartRetriesThenSaysSoAndListsTheNetworksToJoinAnother() throws Exception {
        // The start's path: on the box's 2.4G Wi-Fi as a user who joined it before, the box not running.
        Box.stop();
        prefs.edit().putInt("first_use", 1).commit();
        ShadowBoxWifiManager.joined("24");
        LoaderActivity loader = (LoaderActivity) host.launch();
        // The search runs at once: its first 17 retries (of 20, 500 ms apart) are taken as done.
        until(() -> loader.scanState > 0);
        loader.scanState = 17;
        until(() -> ShadowToast.showedToast(app.getString(R.string.dmsnotfind)));
        // The list is on screen with the networks in it, not only marked visible.
        until(() -> loader.wifiListView.isShown() && names(loader).size() == 2);
        assertEquals(View.GONE, loader.deviceSearchContainer.getVisibility());
        pick(loader, 1);
        password(ShadowBoxWifiManager.key("58"));
        until(() -> loader.deviceSearchContainer.isShown() && wifi().getConnectionInfo().getSSID().contains(ShadowBoxWifiManager.ssid("58")));
        long joined = System.currentTimeMillis();
        // A tap on the search screen, over the 2.4G row of the list beneath it, changes nothing.
        View row = loader.wifiListView.getChildAt(0);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            loader.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(), action, at[0] + row.getWidth() / 2f, at[1] + row.getHeight() / 2f, 0));
        }
        host.run(2_000);
        assertTrue(wifi().getConnectionInfo().getSSID().contains(ShadowBoxWifiManager.ssid("58")));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Joined all along: when its 15 s are up, the connect watchdog reports no error.
        host.run(Math.max(0, joined + 16_000 - System.currentTimeMillis()));
        assertFalse(dialogWith(app.getString(R.string.wificonnecterror)));
        Box.start();
        assertTrue(host.runUntil(CBoxMainActivity.class, 60_000) instanceof CBoxMainActivity);
        assertTrue(DmsManager.getInstance().hasDmsDevice());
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
