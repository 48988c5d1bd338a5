package com.bradara.cbox.ui.remotecontrol;

import static com.bradara.cbox.ui.remotecontrol.BoxLink.sent;
import static com.bradara.cbox.ui.remotecontrol.BoxLink.touch;
import static com.bradara.cbox.ui.remotecontrol.BoxLink.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SlidingDrawer;

import com.bradara.box.Box;
import com.bradara.box.EasyControlEnd;
import com.bradara.box.ShadowBoxWifiManager;
import com.bradara.cbox.R;
import com.bradara.cbox.services.remote.GameKey;
import com.bradara.cbox.services.remote.RemoteKey;
import com.bradara.cbox.ui.CBoxMainActivity;
import com.bradara.cbox.ui.vime.VimeActivity;
import com.bradara.cbox.util.DmsManager;
import com.bradara.host.Host;
import com.selnelor.dlna.model.DlnaEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/** The remote control against the box stand-in: its tab, key pad, touchpad, game pad and sensors. */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlTest {
    private Host host;

    @Before
    public void setUp() throws Exception {
        ShadowBoxWifiManager.joined("24");
        host = BoxLink.connect();
    }

    @After
    public void tearDown() {
        // The host can be null here if connect() threw in setUp; closeAll returns early in that
        // case.
        BoxLink.closeAll(host);
    }

    /**
     * Builds the item a key press leaves on the box: style -1, then 1, the IR code and the action
     * (1 on down, 2 on up). For example, key(103, 1) gives "-1:1/r/n103/r/n1".
     */
    private static String key(int ir, int action) {
        return "-1:1/r/n" + ir + "/r/n" + action;
    }

    @Test
    public void remoteTabSearchesThenOpensKeyPadOrShowsWifiDialog() {
        DmsManager dms = DmsManager.getInstance();
        // Keeps the found box so the test can check that the app's own search picks the same UDN
        // again.
        DlnaEvent box = dms.getDmsDevice();
        BoxLink.open(host, CBoxMainActivity.class);
        // Clears the chosen box so that the button has to run a full search instead of opening the
        // pad straight away.
        dms.setDmsDevice(null);
        host.top().findViewById(R.id.start_remote_control_btn).performClick();
        // runUntil returns the top activity once it is of that class; the 15 s limit leaves room
        // for several rounds of search.
        assertTrue(host.runUntil(RemoteActivity.class, 15000) instanceof RemoteActivity);
        assertEquals(box.getUdn(), dms.getDmsDevice().getUdn());

        host.top().finish();
        assertTrue(host.runUntil(CBoxMainActivity.class, 5000) instanceof CBoxMainActivity);
        // With the DMP stopped, the search can't find the box, so the tab has to show the Wi-Fi
        // dialog instead of the pad.
        dms.getDmpManager().stopDmp();
        try {
            host.run(300);
            host.top().findViewById(R.id.start_remote_control_btn).performClick();
            BoxLink.wifiDialog(host);
            assertTrue(host.top() instanceof CBoxMainActivity);
        } finally {
            // Restarts the DMP and searches again even if the test failed, so the box stays chosen
            // for later tests.
            BoxLink.find(host);
        }
    }

    @Test
    public void keyPadSendsEachKeyGuidesOnceAndPowersOff() {
        RemoteActivity pad = BoxLink.open(host, RemoteActivity.class);
        // The guide: title step, then content step, then nothing.
        View title = pad.findViewById(R.id.help_remote_control_title_layout);
        View content = pad.findViewById(R.id.help_remote_control_content_layout);
        // A fresh install shows the guide, so the title step must be visible before the first
        // click.
        assertEquals(View.VISIBLE, title.getVisibility());
        pad.findViewById(R.id.help_remote_control_title_btn).performClick();
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
        pad.findViewById(R.id.help_remote_control_content_btn).performClick();
        assertEquals(View.GONE, content.getVisibility());

        // n counts the key items the box has received so far; each key adds one item on its down
        // and one on its up.
        int n = 0;
        for (RemoteKey k : RemoteKey.values()) {
            // Power is skipped here because it asks first through a dialog; it is checked at the
            // end of the test.
            if (k == RemoteKey.KEY_POWER) {
                continue;
            }
            View button = pad.findViewById(k.getButtonId());
            touch(button, MotionEvent.ACTION_DOWN, 5, 5);
            int down = n + 1;
            // Waits for exactly one new item after the down, which proves the down is sent on its
            // own before the up.
            until(host, () -> sent(1).size() == down);
            touch(button, MotionEvent.ACTION_UP, 5, 5);
            n += 2;
            int up = n;
            until(host, () -> sent(1).size() == up);
            int ir = k.getKeyCode().getIrCode();
            assertEquals(Arrays.asList(key(ir, 1), key(ir, 2)), sent(1).subList(n - 2, n));
        }
        // Expects 50 items, that is 25 keys besides power, each sending one down and one up.
        assertEquals(50, n);
        // The first key pressed sent IR code 103; this pins the order of the RemoteKey values.
        assertEquals(key(103, 1), sent(1).get(0));

        // The drawer hides the main keys and detaches them while open.
        SlidingDrawer drawer = pad.findViewById(R.id.sliding);
        drawer.open();
        assertEquals(View.GONE, pad.findViewById(R.id.remotecontrolcontainer).getVisibility());
        // With the drawer open, the down on the detached Up key must not reach the box, so the
        // count stays at 50 even after 200 ms.
        touch(pad.findViewById(R.id.UpKey_Button), MotionEvent.ACTION_DOWN, 5, 5);
        host.run(200);
        assertEquals(50, sent(1).size());
        drawer.close();
        assertEquals(View.VISIBLE, pad.findViewById(R.id.remotecontrolcontainer).getVisibility());
        // The up comes after the drawer has closed and the keys are attached again, so only this
        // up is sent, which makes 51 items.
        touch(pad.findViewById(R.id.UpKey_Button), MotionEvent.ACTION_UP, 5, 5);
        until(host, () -> sent(1).size() == 51);

        // Power asks first, then sends POWER and closes the app.
        touch(pad.findViewById(R.id.power), MotionEvent.ACTION_DOWN, 5, 5);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        // Touching power only opens the question; nothing is sent until it is answered.
        assertEquals(51, sent(1).size());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.step();
        // A yes sends power (IR 116) as a down and up pair, as items 51 and 52.
        assertEquals(Arrays.asList(key(116, 1), key(116, 2)), sent(1).subList(51, 53));
        Intent exit = null;
        // Keeps the last broadcast with the exit action, so an earlier exit broadcast can't
        // satisfy the check. If none was sent, exit stays null and the next line throws.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            exit = "com.bradara.cbox.exit".equals(sent.getAction()) ? sent : exit;
        }
        assertEquals(0, exit.getIntExtra("com.bradara.cbox.exit.command", -1));
        assertTrue(pad.isFinishing());

        // The guide shows once.
        RemoteActivity again = BoxLink.open(host, RemoteActivity.class);
        // The guide was finished in the first pad, so the second pad opens with both of its steps
        // hidden.
        assertEquals(View.GONE, again.findViewById(R.id.help_remote_control_title_layout).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.help_remote_control_content_layout).getVisibility());
    }

    @Test
    public void quickTapsReachTheBoxAsDownUpPairsInOrder() {
        RemoteActivity pad = BoxLink.open(host, RemoteActivity.class);
        RemoteKey[] keys = {RemoteKey.KEY_BACK, RemoteKey.KEY_LEFT, RemoteKey.KEY_OK, RemoteKey.KEY_RIGHT};
        List<String> expected = new ArrayList<>();
        // Twenty taps cycle through four keys with no waiting between touches, which gives 40
        // expected items in tap order.
        for (int i = 0; i < 20; i++) {
            View button = pad.findViewById(keys[i % 4].getButtonId());
            touch(button, MotionEvent.ACTION_DOWN, 5, 5);
            touch(button, MotionEvent.ACTION_UP, 5, 5);
            int ir = keys[i % 4].getKeyCode().getIrCode();
            expected.addAll(Arrays.asList(key(ir, 1), key(ir, 2)));
        }
        until(host, () -> sent(1).size() >= 40);
        // Runs 200 ms past the first 40 items so that any extra or late item would make the
        // equality check fail.
        host.run(200);
        assertEquals(expected, sent(1));
    }

    @Test
    public void screensCloseWhenTheBoxGoesAlsoAfterPauseAndResume() throws Exception {
        // Builds the three screens straight from controllers instead of opening them through the
        // app, so each one can be paused and resumed on its own.
        List<ActivityController<?>> screens = Arrays.asList(Robolectric.buildActivity(RemoteActivity.class).setup(),
                Robolectric.buildActivity(MouseActivity.class).setup(),
                Robolectric.buildActivity(GameControlActivity.class).setup());
        try {
            for (ActivityController<?> c : screens) {
                // Pause then resume checks that each screen still hears about the box leaving
                // after its lifecycle has cycled once.
                c.pause().resume();
            }
            touch(screens.get(0).get().findViewById(R.id.power), MotionEvent.ACTION_DOWN, 5, 5);
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            // Stops the box while the power question is still open; every screen must then finish
            // by itself.
            Box.stop();
            for (ActivityController<?> c : screens) {
                until(host, () -> c.get().isFinishing());
            }
            // The power question answered after the box went sends nothing.
            int keys = sent(1).size();
            ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            host.step();
            assertEquals(keys, sent(1).size());
        } finally {
            // Restarts the box even on failure, so the next test's connect() finds a box, then
            // tears down the screens built here.
            Box.start();
            for (ActivityController<?> c : screens) {
                c.pause().stop().destroy();
            }
        }
    }

    @Test
    public void imeRequestOfTheBoxReachesAnOpenKeyPad() {
        BoxLink.open(host, RemoteActivity.class);
        // Sends the box's input request with the pad in front; the app must answer it by opening
        // VimeActivity within 5 s.
        EasyControlEnd.ime("ime", "open", "hello");
        VimeActivity ime = (VimeActivity) host.runUntil(VimeActivity.class, 5000);
        assertTrue(ime != null);
    }

    @Test
    public void touchpadDragsTapsAndHoldsTheLeftButton() {
        MouseActivity mouse = BoxLink.open(host, MouseActivity.class);
        View pad = mouse.findViewById(R.id.mouse_touch_layout);
        // A drag moves the pointer, then the left button is released.
        gesture(pad, MotionEvent.ACTION_DOWN, 100, 100, 10);
        gesture(pad, MotionEvent.ACTION_MOVE, 130, 120, 10);
        gesture(pad, MotionEvent.ACTION_MOVE, 150, 130, 10);
        gesture(pad, MotionEvent.ACTION_UP, 150, 130, 400);
        // Each move sends the previous point minus the new one: 100-130 and 100-120 give -30 and
        // -20, then 130-150 and 120-130 give -20 and -10. The lift then sends a left-button item
        // with action 2.
        assertEquals(Arrays.asList("-1:-30/r/n-20/r/n0/r/n0/r/n0", "-1:-20/r/n-10/r/n0/r/n0/r/n0",
                "-1:0/r/n0/r/n0/r/n1/r/n2"), sent(2));

        // A tap is a left click (after the release the lift sends); its up follows 200 ms later
        // on the screen's clock, the screen being free meanwhile.
        EasyControlEnd.messages.clear();
        gesture(pad, MotionEvent.ACTION_DOWN, 100, 100, 50);
        gesture(pad, MotionEvent.ACTION_UP, 100, 100, 260);
        // A short tap sends the release that every lift sends, followed by a left-button down
        // (action 1).
        assertEquals(Arrays.asList("-1:0/r/n0/r/n0/r/n1/r/n2", "-1:0/r/n0/r/n0/r/n1/r/n1"), sent(2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Arrays.asList("-1:0/r/n0/r/n0/r/n1/r/n2", "-1:0/r/n0/r/n0/r/n1/r/n1",
                "-1:0/r/n0/r/n0/r/n1/r/n2"), sent(2));

        // A double tap then a drag holds the left button; each move is sent once.
        EasyControlEnd.messages.clear();
        gesture(pad, MotionEvent.ACTION_DOWN, 100, 100, 50);
        gesture(pad, MotionEvent.ACTION_UP, 100, 100, 100);
        gesture(pad, MotionEvent.ACTION_DOWN, 100, 100, 10);
        gesture(pad, MotionEvent.ACTION_MOVE, 120, 110, 10);
        gesture(pad, MotionEvent.ACTION_MOVE, 150, 130, 10);
        gesture(pad, MotionEvent.ACTION_UP, 150, 130, 400);
        // Only the first tap's lift sends an item. After the second down, the moves carry the left
        // button held (1, 1) with the same deltas: 100-120 and 100-110 give -20 and -10. The lift
        // then sends a down and two releases.
        assertEquals(Arrays.asList("-1:0/r/n0/r/n0/r/n1/r/n2", "-1:-20/r/n-10/r/n0/r/n1/r/n1",
                "-1:-30/r/n-20/r/n0/r/n1/r/n1", "-1:0/r/n0/r/n0/r/n1/r/n1", "-1:0/r/n0/r/n0/r/n1/r/n2",
                "-1:0/r/n0/r/n0/r/n1/r/n2"), sent(2));
    }

    /**
     * Touches, then advances the main looper by thenMillis, so that delays and timers measured in
     * the screen's clock decide how the gesture is read.
     */
    private static void gesture(View view, int action, float x, float y, long thenMillis) {
        touch(view, action, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(thenMillis));
    }

    @Test
    public void gamePadSendsKeysAndSensorsWhileShown() {
        // The sensors are added before the screen opens, so the screen can find an accelerometer
        // and a magnetic sensor when it registers.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensors).addSensor(accel);
        shadowOf(sensors).addSensor(magnetic);
        GameControlActivity game = BoxLink.open(host, GameControlActivity.class);
        for (GameKey k : GameKey.values()) {
            View button = game.findViewById(k.getButtonId());
            touch(button, MotionEvent.ACTION_DOWN, 5, 5);
            touch(button, MotionEvent.ACTION_UP, 5, 5);
            int ir = k.getKeyCode().getIrCode();
            List<String> keys = sent(1);
            // Only the last two items are compared: each game key must add its own down and up
            // pair at the end of the list.
            assertEquals(Arrays.asList(key(ir, 1), key(ir, 2)), keys.subList(keys.size() - 2, keys.size()));
        }
        // 22 items means 11 game keys, each sending one pair.
        assertEquals(22, sent(1).size());
        assertTrue(sent(1).contains(key(304, 1)));

        // Waits for the screen to register its sensor listeners before any event is sent,
        // otherwise the events would be lost.
        until(host, () -> !shadowOf(sensors).getListeners().isEmpty());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel)
                .setValues(new float[] {0f, 0f, 9.8f}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetic)
                .setValues(new float[] {0f, 20f, -40f}).build());
        // One accelerometer reading and one magnetic reading give at least three sensor items,
        // with styles 1, 2 and 3 in that order.
        until(host, () -> sent(4).size() >= 3);
        List<String> readings = sent(4);
        assertTrue(readings.get(0), readings.get(0).startsWith("1:1/r/n"));
        assertTrue(readings.get(1), readings.get(1).startsWith("2:1/r/n"));
        assertTrue(readings.get(2), readings.get(2).startsWith("3:1/r/n"));
        // The third item has five "/r/n" fields, which includes the leading 1 that all three items
        // start with.
        assertEquals(5, readings.get(2).split("/r/n").length);

        // It stops when the screen goes.
        game.findViewById(R.id.backMenu).performClick();
        host.step();
        assertFalse(host.top() instanceof GameControlActivity);
        // Leaving the screen must unregister every listener; the later event then checks that
        // nothing more reaches the box.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        int before = sent(4).size();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel)
                .setValues(new float[] {1f, 0f, 9.8f}).build());
        host.run(300);
        assertEquals(before, sent(4).size());
    }

    @Test
    public void unusedTabbedRemotesOpenAndTheirDrawerWorks() {
        ActivityController<RemoteControlActivity> tabs = Robolectric.buildActivity(RemoteControlActivity.class).setup();
        assertFalse(tabs.get().isFinishing());
        tabs.pause().stop().destroy();
        ActivityController<RemoteControlFragmentActivity> pager =
                Robolectric.buildActivity(RemoteControlFragmentActivity.class).setup();
        RemoteControlFragmentActivity panels = pager.get();
        // The pager holds three panels, and its drawer hides and shows the main keys just like the
        // pad's drawer does.
        assertEquals(3, panels.viewPager.getAdapter().getCount());
        SlidingDrawer drawer = panels.findViewById(R.id.sliding);
        drawer.open();
        assertEquals(View.GONE, panels.findViewById(R.id.remotecontrolcontainer).getVisibility());
        drawer.close();
        assertEquals(View.VISIBLE, panels.findViewById(R.id.remotecontrolcontainer).getVisibility());
        pager.pause().stop().destroy();
    }

}
