/*
 * Holds the setup every loader test shares, plus helpers that wait on and answer the loader's
 * screens. The box starts and a fresh Host is made before each test, and every link is closed
 * after it. Each helper first waits through until() for the screen it needs, then acts on that
 * screen, then calls host.step() so the work started by the click runs. wifiList() chains these
 * steps to reach the Wi-Fi list, and names() and pick() then read and choose its rows.
 */
package com.bradara.cbox.ui.loader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradara.box.Box;
import com.bradara.cbox.R;
import com.bradara.cbox.ui.remotecontrol.BoxLink;
import com.bradara.host.Host;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the loader's tests share: the box started, the app launched through the host, its dialogs and list. */
abstract class LoaderTestBase {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The "softinfo" preferences file holds first_use, which both wifiList() and the QR tests read
     * or write.
     */
    final SharedPreferences prefs = app.getSharedPreferences("softinfo", Context.MODE_PRIVATE);
    Host host;

    @Before
    public void setUp() throws Exception {
        // The box must be running before the Host exists, so that anything the app looks for at
        // launch is already there.
        Box.start();
        host = new Host();
    }

    @After
    public void tearDown() {
        // Closing every link the host opened keeps one test's connections from reaching the next.
        BoxLink.closeAll(host);
    }

    /** A returning user, Wi-Fi on but not on the box's: the loader's offer, answered with the list. */
    LoaderActivity wifiList() {
        // commit() writes synchronously, so the returning-user mark is stored before launch reads
        // it.
        prefs.edit().putInt("first_use", 1).commit();
        LoaderActivity loader = (LoaderActivity) host.launch();
        // Answering the "no device" dialog with its negative button is the choice that leads to
        // the network list.
        button(app.getString(R.string.no_topway_device), DialogInterface.BUTTON_NEGATIVE);
        // Both conditions are needed: the list can be shown before its adapter is set, and names()
        // would then return nothing.
        until(() -> loader.wifiListView.isShown() && loader.wifiListView.getAdapter() != null);
        return loader;
    }

    static List<String> names(LoaderActivity loader) {
        ListView list = loader.wifiListView;
        List<String> names = new ArrayList<>();
        // The adapter is re-checked on every pass, and a list with no adapter gives an empty
        // result. Each getView(i, null, list) call builds a fresh row, so the text read is the
        // adapter's own, not a recycled view's.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.wifiname))
                    .getText().toString());
        }
        return names;
    }

    void pick(LoaderActivity loader, int position) {
        shadowOf(loader.wifiListView).performItemClick(position);
        // The step lets the click's handler run before the caller checks for the password dialog
        // or the joined network.
        host.step();
    }

    void password(String key) {
        // Waiting on both the class and isShowing() skips an older dialog that was already
        // dismissed.
        until(() -> ShadowDialog.getLatestDialog() instanceof PasswordDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.password)).setText(key);
        dialog.findViewById(R.id.submit).performClick();
        host.step();
    }

    void button(String message, int which) {
        // The message must match exactly, so a dialog left over from an earlier step with another
        // text is never clicked.
        until(() -> dialogWith(message));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        host.step();
    }

    static boolean dialogWith(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // String.valueOf turns a null message into "null", which never equals a real string, so a
        // message-less dialog never matches.
        return dialog instanceof AlertDialog && dialog.isShowing()
                && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()));
    }

    WifiManager wifi() {
        return (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    }

    void until(BooleanSupplier condition) {
        // Every wait in the loader tests shares the same 90_000 budget passed to host.until.
        host.until(condition, 90_000);
    }
}
