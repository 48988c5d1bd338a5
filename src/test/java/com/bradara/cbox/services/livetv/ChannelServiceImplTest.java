package com.bradara.cbox.services.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradara.box.Box;
import com.bradara.cbox.model.media.MediaGroup;
import com.bradara.cbox.model.media.MediaItem;
import com.bradara.cbox.model.media.TimeInfo;
import com.bradara.cbox.util.DmsManager;
import com.bradara.cbox.util.HttpClient2;
import com.selnelor.dlna.model.DlnaItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Live TV reads its channels, guides and tuner status from the box. */
@RunWith(RobolectricTestRunner.class)
public class ChannelServiceImplTest {
    private final ChannelServiceImpl channels = ChannelServiceImpl.getInstance();

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        Box.start();
        DmsManager manager = DmsManager.getInstance();
        assertTrue(manager.getDmpManager().startDmp());
        List<Integer> found = new ArrayList<>();
        manager.searchDevices(found::add);
        await(() -> !found.isEmpty());
        channels.reset();
    }

    @After
    public void tearDown() {
        DmsManager.getInstance().getDmpManager().stopDmp();
        Box.stop();
    }

    private MediaItem channel(String group, String title) {
        for (MediaGroup g : (List<MediaGroup>) channels.getCategories()) {
            for (MediaItem item : g.getName().equals(group) ? (List<MediaItem>) channels.browseChannels(g) : List.<MediaItem>of()) {
                if (item.getTitle().equals(title)) {
                    return item;
                }
            }
        }
        throw new AssertionError(group + "/" + title + " not listed");
    }

    @Test
    public void groupsChannelsAndTheRunningGuideComeFromTheBox() {
        List<MediaGroup> groups = channels.getCategories();
        assertEquals(2, groups.size());
        assertEquals("Central", groups.get(0).getName());
        List<MediaItem> central = channels.browseChannels(groups.get(0));
        assertEquals(2, central.size());
        assertTrue(central.get(0).getUrl(), central.get(0).getUrl().endsWith("/live-program/Central/News.ts"));
        channel("Regional", "Movies");

        Map<String, DlnaItem> guides = channels.getEpgFiles();
        assertEquals(2, guides.size());
        List<TimeInfo> guide = channels.getEpgList(guides.get("News").getUrl());
        assertTrue(guide.size() > 1 && guide.size() <= 5);
        long now = System.currentTimeMillis();
        long start = guide.get(0).getTime().toMillis(true);
        assertTrue(start <= now && now < start + guide.get(0).getPosition() * 1000L);
        assertEquals(start + guide.get(0).getPosition() * 1000L, guide.get(1).getTime().toMillis(true));
    }

    @Test
    public void tunerStatusNamesWhyTheChannelDoesNotPlay() throws Exception {
        LiveTvPlayServiceImpl player = new LiveTvPlayServiceImpl(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getSharedPreferences("livetv", 0));
        MediaItem news = channel("Central", "News");
        List<String> reasons = new ArrayList<>();
        // The tuner is still on no channel, so it has no data for this one.
        player.playChannel(news, reasons::add);
        await(() -> reasons.size() == 1);
        HttpClient2.fetch(news.getUrl() + "?type=ts");
        player.playChannel(news, reasons::add);
        await(() -> reasons.size() == 2);
        Box.server.tunerReason = "No Entitle";
        player.playChannel(news, reasons::add);
        await(() -> reasons.size() == 3);
        Box.server.tunerReason = null;
        player.playChannel(news, reasons::add);
        await(() -> reasons.size() == 4);
        assertEquals(List.of("No Data", "No Signal", "No Entitle", "Time Out"), reasons);
    }
}
