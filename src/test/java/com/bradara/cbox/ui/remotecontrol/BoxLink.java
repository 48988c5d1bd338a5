package com.bradara.cbox.ui.remotecontrol;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bradara.box.Box;
import com.bradara.box.EasyControlEnd;
import com.bradara.cbox.util.DmsManager;
import com.bradara.host.Host;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Tests' link to the box stand-in: the box running and chosen by the app's own search. */
public final class BoxLink {
    private BoxLink() {
    }

    /** Starts the box and lets the app find it as it does (DMP started, search, first box chosen). */
    public static Host connect() throws Exception {
        Box.start();
        Host host = new Host();
        DmsManager dms = DmsManager.getInstance();
        if (dms.getDmsDevice() == null || !Box.server.getUDN().endsWith(dms.getDmsDevice().getUdn().replaceFirst("^uuid:", ""))) {
            dms.getDmpManager().startDmp();
            int[] result = {-1};
            dms.searchDevices(r -> result[0] = r);
            until(host, () -> result[0] >= 0);
            assertTrue("box found", dms.hasDmsDevice());
        }
        EasyControlEnd.messages.clear();
        EasyControlEnd.fastPlays.clear();
        return host;
    }

    /** Opens an activity as another screen of the app would. */
    public static <T extends Activity> T open(Host host, Class<T> cls) {
        RuntimeEnvironment.getApplication().startActivity(
                new Intent(RuntimeEnvironment.getApplication(), cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Activity top = host.runUntil(cls, 5000);
        assertTrue(cls.getSimpleName() + " on top", cls.isInstance(top));
        return cls.cast(top);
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

    public static void until(Host host, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            host.step();
        }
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
