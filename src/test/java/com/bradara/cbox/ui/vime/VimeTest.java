package com.bradara.cbox.ui.vime;

import static com.bradara.cbox.ui.remotecontrol.BoxLink.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.bradara.box.Box;
import com.bradara.box.EasyControlEnd;
import com.bradara.cbox.R;
import com.bradara.cbox.ui.CBoxMainActivity;
import com.bradara.cbox.ui.remotecontrol.BoxLink;
import com.bradara.host.Host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Text input for the box: the main screen's link to the box on TCP 65110, and the editor screen. */
@RunWith(RobolectricTestRunner.class)
public class VimeTest {
    private Host host;
    private CBoxMainActivity main;

    @Before
    public void setUp() throws Exception {
        host = BoxLink.connect();
        Box.ime.received.clear();
        main = BoxLink.open(host, CBoxMainActivity.class);
        // The main screen finds the box's address in its server's URLs and hands it to the service.
        until(host, () -> count("alive") == 1);
    }

    @After
    public void tearDown() {
        BoxLink.closeAll(host);
        // The services the closed screens stopped end.
        host.step();
    }

    private static int count(String frame) {
        return Collections.frequency(Box.ime.received, frame);
    }

    private static String ime(String style, String data) {
        return "<event><input name=\"ime\" type=\"IME\" style=\"" + style + "\"><data>" + data + "</data></input></event>";
    }

    /** The frames the box received after the first n. */
    private static List<String> after(int n) {
        return new ArrayList<>(Box.ime.received.subList(n, Box.ime.received.size()));
    }

    @Test
    public void quietBoxKeepsTheLinkItsLateRequestOpensTheEditorSleepWakeupReconnectsAndByebye() throws Exception {
        // The box stays silent but answers the phone's "alive" (every 10 s): the phone's 30 s read
        // timeout never ends the link, and a request after 40 s of silence opens the editor.
        host.run(40000);
        assertFalse(Box.ime.received.contains("Byebye"));
        assertTrue(count("alive") >= 4);
        Box.ime.send(ime("open", "late"));
        VimeActivity editor = (VimeActivity) host.runUntil(VimeActivity.class, 5000);
        assertEquals("late", editor.inputText.getText().toString());
        editor.finish();
        until(host, () -> host.top() == main);

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        until(host, () -> Box.ime.received.contains("wakeup"));
        assertTrue(Box.ime.received.indexOf("wakeup") > Box.ime.received.indexOf("sleep"));

        // The box restarts: the link breaks, and 10 s after the error the phone connects again.
        Box.stop();
        Box.start();
        until(host, () -> Box.ime.received.contains("alive"));
        main.finish();
        until(host, () -> count("Byebye") == 1);
    }

    @Test
    public void boxOpensTheEditorWhichSendsTheTextInOrderAndCloses() {
        // A frame without a style is passed over, and the link goes on.
        Box.ime.send("<event><input name=\"ime\" type=\"IME\"><data></data></input></event>");
        Box.ime.send(ime("open", "hello"));
        VimeActivity editor = (VimeActivity) host.runUntil(VimeActivity.class, 5000);
        assertEquals("hello", editor.inputText.getText().toString());
        until(host, () -> Box.ime.received.contains(ime("open", "true")));

        int n = Box.ime.received.size();
        editor.inputText.append(" w");
        editor.inputText.append("o<");
        editor.inputText.setText("");
        host.run(150);
        editor.inputText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        until(host, () -> Box.ime.received.size() == n + 5);
        assertEquals(Arrays.asList(ime("start", ""), ime("edit", "hello w"), ime("edit", "hello wo&lt;"),
                ime("edit", ""), ime("delete", "")), after(n));

        // The box's input type, then its own text, which replaces the field and is not sent back.
        Box.ime.send(ime("start", "1/6"));
        until(host, () -> editor.inputText.getImeOptions() == EditorInfo.IME_ACTION_DONE);
        assertEquals(1, editor.inputText.getInputType());
        Box.ime.send(ime("edit", "from box"));
        until(host, () -> "from box".equals(editor.inputText.getText().toString()));
        host.run(200);
        int m = Box.ime.received.size();

        Box.ime.send(ime("close", ""));
        until(host, () -> !(host.top() instanceof VimeActivity));
        until(host, () -> Box.ime.received.size() == m + 2);
        assertEquals(Arrays.asList(ime("stop", ""), ime("close", "")), after(m));
    }

    @Test
    public void anEditorLeftBeforeItsServiceConnectsKeepsNoReceiver() {
        Robolectric.buildActivity(VimeActivity.class).create().start().resume().pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.broadcastReceiver instanceof VimeActionReceiver));
    }

    @Test
    public void boxRequestThroughEasyControlOpensTheEditorAndDoneClosesIt() {
        EasyControlEnd.raise("ime", "<input name=\"ime\" type=\"IME\"><data></data></input>", 0);
        EasyControlEnd.ime("IME", "open", "abc");
        VimeActivity editor = (VimeActivity) host.runUntil(VimeActivity.class, 5000);
        assertEquals("abc", editor.inputText.getText().toString());
        editor.findViewById(R.id.submit).performClick();
        until(host, () -> host.top() == main);
        until(host, () -> Box.ime.received.contains(ime("close", "")));
    }
}
