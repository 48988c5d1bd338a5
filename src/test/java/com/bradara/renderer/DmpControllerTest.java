/*
 * Exercises the renderer control point against the simulated box. It waits for discovery to list
 * exactly one renderer and subscribes to its events. It then sets a URI, plays, seeks, pauses, and
 * sets volume and mute, checking each command both by its return value and by the state it left on
 * Box.renderer.
 */
package com.bradara.renderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bradara.box.Box;
import com.bradara.callback.RenderingController;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's control point finds the box's renderer and drives it. */
@RunWith(RobolectricTestRunner.class)
public class DmpControllerTest {
    private final DmpController dmp = new DmpDefault();

    @Before
    public void setUp() throws Exception {
        Box.start();
        dmp.start();
    }

    @After
    public void tearDown() throws Exception {
        dmp.stop();
        Box.stop();
    }

    @Test
    public void rendererCommandsReachTheBoxAndItsEventsComeBack() throws Exception {
        List renderers = dmp.getRenderers();
        // Discovery runs in the background, so the list is polled up to 100 times at 100 ms, about
        // 10 s.
        for (int i = 0; i < 100 && renderers.isEmpty(); i++) {
            Thread.sleep(100);
            renderers = dmp.getRenderers();
        }
        assertEquals(1, renderers.size());
        MediaRenderer renderer = (MediaRenderer) renderers.get(0);
        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        // Each callback queues a fixed state name, so the test can tell which one the renderer
        // called: stop() stands for PLAYING and release() for PAUSED_PLAYBACK, while setChannel
        // queues the mode it is given.
        renderer.setListener(new RenderingController() {
            public void start() { events.add("STOPPED"); }
            public void setChannel(String mode) { events.add(mode); }
            public void stop() { events.add("PLAYING"); }
            public void release() { events.add("PAUSED_PLAYBACK"); }
        });
        // Subscribed before any command, so the events caused by the commands below are queued.
        renderer.subscribeServices();

        String uri = "http://" + Box.ADDRESS + ":" + Box.SERVER_PORT + "/video/Clip.mp4";
        assertTrue(renderer.setUri(uri));
        assertEquals(uri, Box.renderer.uri);
        assertTrue(renderer.play());
        assertEquals("PLAYING", Box.renderer.state);
        String event;
        // Other events may come first and are skipped until PLAYING arrives, or until a 5 s wait
        // brings nothing.
        do {
            event = events.poll(5, TimeUnit.SECONDS);
        } while (event != null && !event.equals("PLAYING"));
        assertEquals("PLAYING", event);

        assertTrue(renderer.seek("00:01:30"));
        // The clip lasts 180000 ms; after seeking to 00:01:30 (90000 ms), the position may be up
        // to just under 100000 to allow for playback while the test runs.
        assertEquals(180000, renderer.getDuration());
        int position = renderer.getPosition();
        assertTrue(String.valueOf(position), position >= 90000 && position < 100000);
        assertTrue(renderer.pause());
        assertEquals("PAUSED_PLAYBACK", events.poll(5, TimeUnit.SECONDS));
        // Seeking past the end is refused, and the position stays.
        assertFalse(renderer.seek("00:04:00"));
        // 00:04:00 is 240000 ms, past the 180000 ms duration; positions are compared in whole
        // seconds, so 91400 and 91900 both give 91.
        assertEquals(position / 1000, renderer.getPosition() / 1000);

        assertTrue(renderer.setVolume(30));
        assertEquals(30, Box.renderer.volume);
        assertEquals(30, renderer.getVolume());
        // With a maximum of 100, setVolume(101) is out of range and must return false.
        assertEquals(100, renderer.getMaxVolume());
        assertFalse(renderer.setVolume(101));
        assertTrue(renderer.setMute(true));
        assertTrue(Box.renderer.mute);
        assertTrue(renderer.getMute());
    }
}
