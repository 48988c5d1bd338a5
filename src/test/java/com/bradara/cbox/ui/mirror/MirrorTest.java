/*
 * Exercises screen mirroring against the box. The setup joins the box's "24" network, connects,
 * and makes sure the port list holds a port. openPlaying() opens the mirror screen and waits until
 * the box has recorded a fast-play request, which the tests read to check the stream URL. The
 * tests then send touches, key-bar presses and sensor readings and compare what the box received.
 * They also end the mirror from the box's side, from the player's side, and with a box that has no
 * mirror stream.
 */
package com.bradara.cbox.ui.mirror;

import static com.bradara.cbox.ui.remotecontrol.BoxLink.sent;
import static com.bradara.cbox.ui.remotecontrol.BoxLink.touch;
import static com.bradara.cbox.ui.remotecontrol.BoxLink.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;

import com.bradara.box.EasyControlEnd;
import com.bradara.box.ShadowBoxWifiManager;
import com.bradara.cbox.R;
import com.bradara.cbox.model.stream.DefaultStreamProfile;
import com.bradara.cbox.services.stream.PlayerConfigurator;
import com.bradara.cbox.ui.CBoxMainActivity;
import com.bradara.cbox.ui.remotecontrol.BoxLink;
import com.bradara.cbox.util.CBoxUtils;
import com.bradara.cbox.util.DmsManager;
import com.bradara.host.Host;
import com.selnelor.dlna.model.DlnaEvent;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;
import org.videolan.libvlc.EventHandler;

/** The mirror against the box stand-in: its tab, the box's stream played, touches and keys back, the box ending it. */
@RunWith(RobolectricTestRunner.class)
public class MirrorTest {
    private Host host;

    @Before
    public void setUp() throws Exception {
        ShadowBoxWifiManager.joined("24");
        host = BoxLink.connect();
        // Adding the port only when the list is empty keeps it from growing across tests.
        if (CBoxUtils.eventList.isEmpty()) {
            CBoxUtils.eventList.add(64000); // the free ports the main screen's port scan finds
        }
    }

    @After
    public void tearDown() {
        BoxLink.closeAll(host);
    }

    private MirrorScreenActivity openPlaying() {
        // Clearing the recorded requests first means the wait below sees only this opening's
        // request.
        EasyControlEnd.fastPlays.clear();
        MirrorScreenActivity mirror = BoxLink.open(host, MirrorScreenActivity.class);
        until(host, () -> !EasyControlEnd.fastPlays.isEmpty());
        return mirror;
    }

    private void assertClosedWith(MirrorScreenActivity mirror, int text) {
        // Waits for the mirror to leave the top, then checks that the latest toast is the given
        // string.
        until(host, () -> host.top() != mirror);
        assertEquals(RuntimeEnvironment.getApplication().getString(text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mirrorTabSearchesThenOpensTheMirrorOrShowsWifiDialog() {
        DmsManager dms = DmsManager.getInstance();
        BoxLink.open(host, CBoxMainActivity.class);
        // With the device cleared, the click must find the box again before the mirror opens,
        // which is why the wait here allows 15000.
        dms.setDmsDevice(null);
        host.top().findViewById(R.id.start_mirror_btn).performClick();
        assertTrue(host.runUntil(MirrorScreenActivity.class, 15000) instanceof MirrorScreenActivity);

        host.top().finish();
        assertTrue(host.runUntil(CBoxMainActivity.class, 5000) instanceof CBoxMainActivity);
        // With the player stopped, the same click must show the Wi-Fi dialog and stay on the main
        // screen. The finally block finds the box again for later tests.
        dms.getDmpManager().stopDmp();
        try {
            host.run(300);
            host.top().findViewById(R.id.start_mirror_btn).performClick();
            BoxLink.wifiDialog(host);
            assertTrue(host.top() instanceof CBoxMainActivity);
        } finally {
            BoxLink.find(host);
        }
    }

    @Test
    public void playsTheBoxsMirrorStreamAndSendsTouchesKeysAndSensors() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is added before the mirror opens so that the sensor service started
        // later finds it.
        shadowOf(sensors).addSensor(accel);
        MirrorScreenActivity mirror = openPlaying();

        // The first item named mirror* in the box's "virtual" folder, with the stream profile's query.
        EasyControlEnd.FastPlay play = EasyControlEnd.fastPlays.get(0);
        // Only the part before "?" is kept as the stream's path. A fresh profile with the player
        // config applied must rebuild the exact query.
        String url = play.httpUrl().split("\\?")[0];
        assertTrue(url, url.endsWith("/virtual/mirror.ts"));
        DefaultStreamProfile profile = new DefaultStreamProfile();
        PlayerConfigurator.applyPlayerConfig(profile);
        assertEquals(profile.buildUrl(url), play.httpUrl());
        // The mirror player's state holds the UDP URL the box announced for the same request.
        assertEquals(play.udpUrl(), mirror.mirrorSession.getPlayer().getState());

        // Touches, scaled to 10000 of the screen.
        Point size = new Point();
        mirror.getWindowManager().getDefaultDisplay().getSize(size);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // At (width/4, height/2), scaling to 10000 gives 2500 and 5000. The second field is
            // the action: 0 for ACTION_DOWN, 1 for ACTION_UP.
            MotionEvent event = MotionEvent.obtain(0, 0, action, size.x / 4f, size.y / 2f, 0);
            mirror.dispatchTouchEvent(event);
            event.recycle();
        }
        // Touches are read from sent(3), keys from sent(1) and sensor readings from sent(4).
        assertEquals(Arrays.asList("-1:1/r/n0/r/n2500/r/n5000", "-1:1/r/n1/r/n2500/r/n5000"), sent(3));

        // The floating key bar's HOME, MENU and BACK.
        mirror.findViewById(R.id.open_button).performClick();
        for (int id : new int[] {R.id.home_key_button, R.id.menu_key_button, R.id.bakc_key_button}) {
            // A down then an up on each button yields a pair of messages with the same code, in
            // HOME, MENU, BACK order.
            touch(mirror.findViewById(id), MotionEvent.ACTION_DOWN, 5, 5);
            touch(mirror.findViewById(id), MotionEvent.ACTION_UP, 5, 5);
        }
        assertEquals(Arrays.asList("-1:1/r/n172/r/n1", "-1:1/r/n172/r/n2", "-1:1/r/n139/r/n1", "-1:1/r/n139/r/n2",
                "-1:1/r/n158/r/n1", "-1:1/r/n158/r/n2"), sent(1));

        // SensorService, bound a second after the start, sends the readings.
        until(host, () -> !shadowOf(sensors).getListeners().isEmpty());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel)
                .setValues(new float[] {0f, 0f, 9.8f}).build());
        until(host, () -> !sent(4).isEmpty());
        // A reading of gravity along z is enough for the sensor service to send a message starting
        // with "1:1".
        assertTrue(sent(4).get(0), sent(4).get(0).startsWith("1:1/r/n"));

        // The key bar's position is kept for the next time.
        View bar = mirror.findViewById(R.id.mirror_screen_keylayout);
        bar.setY(40f);
        // Finishing the screen stores the bar's y under "softinfo". The -1 default makes a missing
        // value fail the check.
        mirror.finish();
        host.step();
        assertEquals(40f, RuntimeEnvironment.getApplication().getSharedPreferences("softinfo", 0)
                .getFloat("key_bar_linearlayout_y_position", -1), 0f);
        MirrorScreenActivity again = openPlaying();
        assertEquals(40f, again.findViewById(R.id.mirror_screen_keylayout).getY(), 0f);
    }

    @Test
    public void theBoxOrThePlayerEndsTheMirror() throws Exception {
        MirrorScreenActivity mirror = openPlaying();
        // Sending the player's own UDP URL back as a change closes the mirror with
        // multi_user_permit_notify.
        EasyControlEnd.change(mirror.mirrorSession.getPlayer().getState());
        assertClosedWith(mirror, R.string.multi_user_permit_notify);

        mirror = openPlaying();
        EasyControlEnd.change("MIRROR://PERMIT");
        assertClosedWith(mirror, R.string.multi_user_notify);

        // The player's error, as the renderer reports it.
        mirror = openPlaying();
        Method callback = EventHandler.class.getDeclaredMethod("callback", int.class);
        callback.setAccessible(true);
        // callback is not public, so it is called by reflection on the EventHandler instance with
        // the event number 266.
        callback.invoke(EventHandler.getInstance(), 266);
        assertClosedWith(mirror, R.string.multi_media_player_reach_end);

        // A box without a mirror stream.
        DmsManager dms = DmsManager.getInstance();
        DlnaEvent box = dms.getDmsDevice();
        DlnaEvent other = new DlnaEvent();
        other.setUdn("uuid:no-mirror");
        other.setFriendlyName(box.getFriendlyName());
        dms.setDmsDevice(other);
        try {
            // It opens and closes within one step of the host.
            RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(),
                    MirrorScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            String inable = RuntimeEnvironment.getApplication().getString(R.string.mirror_inable);
            // The mirror_inable toast and an empty top show the screen opened and closed. The
            // finally block restores the real box for later tests.
            until(host, () -> inable.equals(ShadowToast.getTextOfLatestToast()) && host.top() == null);
        } finally {
            dms.setDmsDevice(box);
        }
    }
}
