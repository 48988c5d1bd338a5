/*
 * Checks that the app's media-server manager finds and remembers the box, that browsing lists its
 * root folders and pages a large folder without repeats or gaps, and that control-change events
 * reach a listener only while it is registered. Each test starts the box and then the DMP, and
 * stops them in reverse order afterwards. Results come back through the main looper, so the await
 * helper alternates idling that looper with short sleeps until a condition holds.
 */
package com.bradara.cbox.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bradara.box.Box;
import com.bradara.box.EasyControlEnd;
import com.bradara.cbox.sensor.DeviceEvent;
import com.bradara.cbox.sensor.DeviceEventType;
import com.bradara.cbox.services.input.ControlListener;
import com.bradara.easycontrol.EasyControlNative;
import com.selnelor.dlna.model.DlnaEvent;
import com.selnelor.dlna.model.DlnaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Finding the box's media server through the DMP library and browsing its content. */
@RunWith(RobolectricTestRunner.class)
public class DmsManagerTest {
    /**
     * DmsManager is obtained as a shared instance, so its selected device carries over between
     * tests; only the DMP is started and stopped around each one.
     */
    private final DmsManager manager = DmsManager.getInstance();

    @Before
    public void setUp() throws Exception {
        Box.start();
        // The start result is asserted, so a DMP that fails to start stops the test here instead
        // of in a later search timeout.
        assertTrue(manager.getDmpManager().startDmp());
    }

    @After
    public void tearDown() {
        // Reverse of setUp: the DMP stops before the box it talks to.
        manager.getDmpManager().stopDmp();
        Box.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 s; callbacks posted to the main looper run only when
        // it is idled here.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // Checked once more after the loop, so a timeout fails the test instead of returning
        // quietly.
        assertTrue(done.getAsBoolean());
    }

    /** The selected box, found as the remote, mirror and live screens connect. */
    private DlnaEvent connect() throws InterruptedException {
        List<Integer> results = new ArrayList<>();
        // The callback may report more than once; only the first value is checked, and it must be
        // 1.
        manager.searchDevices(results::add);
        await(() -> !results.isEmpty());
        assertEquals(1, (int) results.get(0));
        // The device chosen by the search is read back from the manager, not from the callback.
        return manager.getDmsDevice();
    }

    private static DlnaItem child(DlnaItem[] items, String title) {
        for (DlnaItem item : items) {
            if (item.getTitle().equals(title)) {
                return item;
            }
        }
        // A missing title fails the test with the title named, rather than returning null.
        throw new AssertionError(title + " not listed");
    }

    @Test
    public void restoreFindsSelectsAndRemembersTheBox() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<Integer> messages = new ArrayList<>();
        // The handler is bound to the main looper, so its messages arrive only while await idles
        // that looper.
        manager.restoreDmsDevice(context, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        });
        await(() -> !messages.isEmpty());

        // The first message must have what equal to 10; any later ones are not checked.
        assertEquals(10, (int) messages.get(0));
        DlnaEvent box = manager.getDmsDevice();
        assertEquals(Box.server.getFriendlyName(), box.getFriendlyName());
        // The selected device's UDN must be stored under dms_uuid in softinfo, which is how the
        // choice is remembered.
        assertEquals(box.getUdn(), context.getSharedPreferences("softinfo", 0).getString("dms_uuid", ""));
    }

    @Test
    public void theBoxRootListsItsFolders() throws Exception {
        DlnaItem[] root = DlnaItem.browseRoot(connect());

        child(root, "live-program");
        child(root, "epg");
        // mirror.ts is found inside the virtual folder, looked up in that folder's first page of
        // children.
        DlnaItem mirror = child(child(root, "virtual").nextChildren(), "mirror.ts");
        assertTrue(mirror.getUrl().startsWith("http://"));
    }

    @Test
    public void pagingYieldsEachChildOnce() throws Exception {
        // 45 files in a folder the box serves, enough that the listing has to come in several
        // pages.
        File folder = new File(Box.DIR, "dms/video/paging-test");
        folder.mkdirs();
        try {
            for (int i = 0; i < 45; i++) {
                // Two-digit names c00 to c44 make creation order and string order the same, so the
                // expected listing order is just the index order.
                new File(folder, String.format("c%02d.ts", i)).createNewFile();
            }
            DlnaItem dir = child(child(DlnaItem.browseRoot(connect()), "video").nextChildren(), "paging-test");
            assertEquals(45, dir.getChildCount());

            List<String> titles = new ArrayList<>();
            // Pages are pulled until an empty one comes back; the size bound stops a paging that
            // never ends, leaving 46 or more titles so the count check fails.
            for (DlnaItem[] page = dir.nextChildren(); page.length > 0 && titles.size() <= 45;
                    page = dir.nextChildren()) {
                // Each page is smaller than the folder, which shows the listing really was split
                // across requests.
                assertTrue(page.length < 45);
                for (DlnaItem item : page) {
                    titles.add(item.getTitle());
                }
            }
            // Checking every index in turn catches both repeats and gaps, since either one shifts
            // all later titles.
            for (int i = 0; i < 45; i++) {
                assertEquals(String.format("c%02d.ts", i), titles.get(i));
            }
            assertEquals(45, titles.size());
            // After resetOffset, paging starts again, so the next page begins at c00.
            dir.resetOffset();
            assertEquals("c00.ts", dir.nextChildren()[0].getTitle());
        } finally {
            // Runs even when an assertion fails, so the created files do not remain in the box's
            // folder.
            for (File file : folder.listFiles()) {
                file.delete();
            }
            folder.delete();
        }
    }

    @Test
    public void theBoxEventsReachTheListenersUntilRemoved() throws Exception {
        BlockingQueue<DeviceEvent> events = new LinkedBlockingQueue<>();
        // The listener only queues events, so they can be read after the calls return.
        ControlListener listener = events::add;
        EasyControlNative.getInstance().addControlListener(listener);
        EasyControlEnd.change("LIVE://PERMIT");
        EasyControlNative.getInstance().removeControlListener(listener);
        EasyControlEnd.change("PIP://News");

        // Waits up to 1 s; if no event came, getName on the null result throws a
        // NullPointerException.
        DeviceEvent event = events.poll(1, TimeUnit.SECONDS);
        assertEquals("easyControl_Change", event.getName());
        assertEquals("LIVE://PERMIT", event.getData());
        assertEquals(DeviceEventType.STATE_UPDATE, event.getType());
        // The event's style carries the box server's UDN.
        assertEquals(Box.server.getUDN(), event.getStyle());
        // Nothing else may be queued, which shows the PIP change made after removal was not
        // delivered.
        assertTrue(events.isEmpty());
    }
}
