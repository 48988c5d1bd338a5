package com.bradara.host;

import android.app.Activity;
import android.content.Context;
import android.widget.CheckBox;

import com.bradara.box.AppStoreServer;
import com.bradara.box.Box;
import com.bradara.box.CatalogServer;
import com.bradara.box.ShadowBoxWifiManager;
import com.bradara.cbox.R;
import com.bradara.cbox.ui.CBoxMainActivity;
import com.bradara.cbox.util.DmsManager;

import java.io.File;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start (README: {@code mvn -B test -Pstart}). It starts the box stand-in and the replacements of the
 * upgrade and catalogue servers (the host points the app's "upgrade_server" and "catalog_host" settings at
 * them), puts the phone on the box's 2.4G Wi-Fi as a user who joined it before ("first_use" already counted,
 * so the loader searches for the box at once instead of opening the QR scanner), launches the app's launcher
 * activity and lets it run until the main screen shows with the box found. Then it writes target/start.png
 * and prints the screen's texts. The phone's storage (its music and video) is the folder that the system
 * property "cbox.storage" names, when given.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Box.start();
        AppStoreServer.start();
        CatalogServer.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("softinfo", Context.MODE_PRIVATE).edit()
                .putInt("first_use", 1).commit();
        ShadowBoxWifiManager.joined("24");
        if (System.getProperty("cbox.storage") != null) {
            ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("cbox.storage")));
        }

        Host host = new Host();
        host.launch();
        Activity main = host.runUntil(CBoxMainActivity.class, 60_000);
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end && !(main instanceof CBoxMainActivity
                && DmsManager.getInstance().hasDmsDevice()
                && ((CheckBox) main.findViewById(R.id.dms_state)).isChecked())) {
            host.step();
            main = host.top();
        }
        // Time for what the app does once the box is found (its address, the upgrade query).
        host.run(3_000);

        File png = new File("target/start.png");
        host.screenshot(png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
        for (String text : host.texts()) {
            System.out.println(text);
        }
        if (!(host.top() instanceof CBoxMainActivity) || !DmsManager.getInstance().hasDmsDevice()) {
            throw new AssertionError("The main screen with the box did not come up: " + host.texts());
        }
    }
}
