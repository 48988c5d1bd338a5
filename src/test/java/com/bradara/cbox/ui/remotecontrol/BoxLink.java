package com.bradara.cbox.ui.remotecontrol;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bradara.box.Box;
import com.bradara.box.EasyControlEnd;
import com.bradara.cbox.R;
import com.bradara.cbox.util.DmsManager;
import com.bradara.host.Host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Tests' link to the box stand-in: the box running and chosen by the app's own search. */
public final class BoxLink {
    private BoxLink() {
    }

    /** Starts the box and lets the app find it as it does (DMP started, search, first box chosen). */
    public static Host connect() throws Exception {
        Box.start();
        Host host = new Host();
        DmsManager dms = DmsManager.getInstance();
        if (!dms.getDmpManager().getDmpCreated() || dms.getDmsDevice() == null || !Box.server.getUDN().endsWith(dms.getDmsDevice().getUdn().replaceFirst("^uuid:", ""))) {
            find(host);
        }
        EasyControlEnd.messages.clear();
        EasyControlEnd.fastPlays.clear();
        return host;
    }

    /** Starts the app's DMP and searches until the box is chosen. */
    public static void find(Host host) {
        DmsManager dms = DmsManager.getInstance();
        dms.getDmpManager().startDmp();
        // The control point learns of the box from its first search's answers: search again as a user would.
        for (int i = 0; i < 4 && !dms.hasDmsDevice(); i++) {
            int[] result = {-1};
            dms.searchDevices(r -> result[0] = r);
            until(host, () -> result[0] >= 0);
        }
        assertTrue("box found", dms.hasDmsDevice());
    }

    /** Opens an activity as another screen of the app would. */
    public static <T extends Activity> T open(Host host, Class<T> cls) {
        Activity before = host.top();
        RuntimeEnvironment.getApplication().startActivity(
                new Intent(RuntimeEnvironment.getApplication(), cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        until(host, () -> host.top() != before && cls.isInstance(host.top()));
        return cls.cast(host.top());
    }

    /** Closes every screen left open. */
    public static void closeAll(Host host) {
        if (host == null) {
            return;
        }
        for (int i = 0; i < 20 && host.top() != null; i++) {
            host.top().finish();
            host.step();
        }
    }

    /** Waits for the Wi-Fi dialog that a failed box search shows; returns its message. */
    public static String wifiDialog(Host host) {
        Context app = RuntimeEnvironment.getApplication();
        List<String> texts = Arrays.asList(app.getString(R.string.dmsnotfind), app.getString(R.string.wifinoopen));
        until(host, () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && texts.contains(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    public static void until(Host host, BooleanSupplier condition) {
        host.until(condition, 20000);
    }

    /** The data of the items of that type (InputType code) that reached the box, in order. */
    public static List<String> sent(int type) {
        List<String> out = new ArrayList<>();
        for (EasyControlEnd.Message m : EasyControlEnd.messages) {
            if (m.type() == type) {
                assertTrue(m.length() == m.data().length());
                out.add(m.style() + ":" + m.data());
            }
        }
        return out;
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
