/*
 * Checks the live TV player against the box: its channel list, how a channel reaches the player,
 * the guide, touch gestures, the tuner's error report, box events, pushing to the renderer, and
 * loss of Wi-Fi or of the box. setUp fills one stream profile for this CPU and sets the shared
 * flags the main screen would leave. assertPlays then picks the path the app should take from that
 * profile and the UDP flag. On the UDP path the app asks the box's control end for a fast-play and
 * plays the UDP address it returns; the test matches that request, the player's URL and a playing
 * heartbeat by one token. Tests that change the box or its tuner put them back in finally blocks.
 */
package com.bradara.cbox.ui.livetv;

import static com.bradara.cbox.ui.remotecontrol.BoxLink.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bradara.box.Box;
import com.bradara.box.EasyControlEnd;
import com.bradara.box.ShadowBoxWifiManager;
import com.bradara.cbox.R;
import com.bradara.cbox.model.media.MediaGroup;
import com.bradara.cbox.model.media.MediaItem;
import com.bradara.cbox.model.stream.DefaultStreamProfile;
import com.bradara.cbox.services.input.model.TransportState;
import com.bradara.cbox.services.livetv.ChannelServiceImpl;
import com.bradara.cbox.services.livetv.WifiSignalQualityService;
import com.bradara.cbox.services.stream.PlayerConfigurator;
import com.bradara.cbox.ui.CBoxMainActivity;
import com.bradara.cbox.ui.remotecontrol.BoxLink;
import com.bradara.cbox.util.CBoxUtils;
import com.bradara.cbox.util.DmsManager;
import com.bradara.host.Host;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Live TV against the box stand-in: the tab, channels, playing, guide, gestures, tuner status, box events, push. */
@RunWith(RobolectricTestRunner.class)
public class LiveTvTest {
    private Host host;
    /**
     * Filled by setUp with this CPU's settings; assertPlays builds the expected channel URL from
     * it the way the app does.
     */
    private final DefaultStreamProfile profile = new DefaultStreamProfile();

    @Before
    public void setUp() throws Exception {
        ShadowBoxWifiManager.joined("24");
        host = BoxLink.connect();
        PlayerConfigurator.applyPlayerConfig(profile);
        // What the main screen leaves: the UDP setting (on by default) and the free ports its scan finds.
        CBoxUtils.dialogShowing = true;
        if (CBoxUtils.eventList.isEmpty()) {
            CBoxUtils.eventList.add(64000);
        }
    }

    @After
    public void tearDown() {
        BoxLink.closeAll(host);
        // Stops the Wi-Fi signal-quality service so its periodic scans and toasts do not run on
        // into the next test.
        RuntimeEnvironment.getApplication().stopService(
                new Intent(RuntimeEnvironment.getApplication(), WifiSignalQualityService.class));
        host.step();
    }

    /** The VLC player (UDP through the box's fast-play) or, on a CPU of the first tier, Android's player (HTTP). */
    private boolean udp() {
        // Both must allow it: a frame-based profile takes the HTTP path even with the UDP setting
        // on.
        return !profile.isFrameBased() && CBoxUtils.dialogShowing;
    }

    private static String channelUrl(String path) {
        // The box's URL for a channel path under live-program, such as Central/News.ts, on the box
        // server's HTTP port.
        return "http://" + Box.ADDRESS + ":" + Box.server.getHTTPPort() + "/live-program/" + path;
    }

    /** Waits until the player plays that channel of the box, and checks how it got there. */
    private void assertPlays(LiveTVPlayActivity tv, String path, DefaultStreamProfile p) {
        // buildUrl adds the profile's settings to the channel URL, so a weaker profile gives a
        // different expected URL, which the weak Wi-Fi test relies on.
        String http = p.buildUrl(channelUrl(path));
        if (udp()) {
            // fastPlays keeps growing across channel changes, so only its last request is
            // compared.
            until(host, () -> !EasyControlEnd.fastPlays.isEmpty()
                    && EasyControlEnd.fastPlays.get(EasyControlEnd.fastPlays.size() - 1).httpUrl().equals(http));
            EasyControlEnd.FastPlay play = EasyControlEnd.fastPlays.get(EasyControlEnd.fastPlays.size() - 1);
            assertTrue(play.udpUrl(), play.udpUrl().matches("udp://@10\\.9\\.0\\.2:640\\d\\d"));
            until(host, () -> tv.playerService.getStatus().getPlayingUrl().equals(play.udpUrl()));
            // A heartbeat carrying the fast-play's token in PLAYING state shows that the app
            // reported playback for this very request.
            until(host, () -> EasyControlEnd.heartBeats.stream().anyMatch(
                    b -> b.token().equals(play.token()) && b.state() == TransportState.DMP_TRANSPORT_PLAYING));
        } else {
            // Without UDP the player plays the HTTP URL directly.
            until(host, () -> tv.playerService.getStatus().getPlayingUrl().equals(http));
        }
    }

    private LiveTVPlayActivity open() {
        // A player still on top from an earlier step would be taken for the new one, so opening
        // waits until it has left.
        until(host, () -> !(host.top() instanceof LiveTVPlayActivity));
        // Cleared so the last request and the request count belong to this opening.
        EasyControlEnd.fastPlays.clear();
        LiveTVPlayActivity tv = BoxLink.open(host, LiveTVPlayActivity.class);
        // Returns only after the group adapter exists and a current channel is chosen, so callers
        // can read both at once.
        until(host, () -> tv.channelTypeAdapter != null && tv.playerService.getCurrentChannel() != null);
        return tv;
    }

    private static String toast() {
        // Null when no toast was shown since the last reset; otherwise the text, made a String so
        // equals compares it with resource strings.
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(int id, Object... args) {
        // Formats a string resource with arguments, such as the channel name in the tuner
        // messages.
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** The programme of the box's guide for that channel at this time. */
    private static String onAir(String channel) throws IOException {
        String guide = Files.readString(Paths.get("stubs/box/dms/epg/" + channel + ".epg"));
        // For each event in order, captures the start clock, the duration's hours and minutes (its
        // seconds are ignored) and the programme name.
        Matcher m = Pattern.compile("\"start_time\":\"([\\d:]+)\",\"duration\":\"(\\d+):(\\d+):\\d+\".*?\"event_name\":\"([^\"]+)\"")
                .matcher(guide);
        int now = LocalTime.now().toSecondOfDay();
        while (m.find()) {
            int start = LocalTime.parse(m.group(1)).toSecondOfDay();
            // An event covers now when start <= now < start + hours*3600 + minutes*60; a start of
            // 20:00:00 (72000 s) with duration 01:30:00 ends at 77400 s, so 21:00 (75600 s) falls
            // inside it.
            if (start <= now && now < start + Integer.parseInt(m.group(2)) * 3600 + Integer.parseInt(m.group(3)) * 60) {
                return m.group(4);
            }
        }
        // When no event covers the current time the test fails instead of getting a name.
        throw new AssertionError("no programme");
    }

    private static void swipe(View view, float x, float fromY, float toY) {
        // All three events share one timestamp; when fromY equals toY the gesture is a tap at that
        // point.
        long t = SystemClock.uptimeMillis();
        for (float[] step : new float[][] {{MotionEvent.ACTION_DOWN, fromY}, {MotionEvent.ACTION_MOVE, toY},
                {MotionEvent.ACTION_UP, toY}}) {
            // The action rides as a float in the same array as the y value and is cast back here.
            MotionEvent event = MotionEvent.obtain(t, t, (int) step[0], x, step[1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void liveTvTabSearchesForTheBoxThenOpensThePlayer() {
        DmsManager dms = DmsManager.getInstance();
        BoxLink.open(host, CBoxMainActivity.class);
        // With no DMS device and DMP stopped the tab cannot reach the box, so a dialog appears and
        // the main screen stays on top.
        dms.setDmsDevice(null);
        dms.getDmpManager().stopDmp();
        // 300 ms lets the stop take effect before the tap.
        host.run(300);
        host.top().findViewById(R.id.start_livetv_btn).performClick();
        until(host, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(host.top() instanceof CBoxMainActivity);

        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Once DMP runs again, the same tap opens the player within 20 s and records the device.
        dms.getDmpManager().startDmp();
        host.top().findViewById(R.id.start_livetv_btn).performClick();
        assertTrue(host.runUntil(LiveTVPlayActivity.class, 20000) instanceof LiveTVPlayActivity);
        assertTrue(dms.hasDmsDevice());
    }

    @Test
    public void listsTheBoxsChannelsPlaysThemWithTheGuideAndReplaysTheLastOne() throws Exception {
        LiveTVPlayActivity tv = open();
        // Two groups: the box's other folders (4K, 自选, 音频广播) are left out.
        List<String> groups = new ArrayList<>();
        for (int i = 0; i < tv.channelTypeAdapter.getCount(); i++) {
            // Read in adapter order, so the assertion also checks the order of the groups.
            groups.add(((MediaGroup) tv.channelTypeAdapter.getItem(i)).getName());
        }
        assertEquals(List.of("Central", "Regional"), groups);
        // With nothing played before, the first channel plays, with the stream profile of this CPU.
        assertEquals("News", tv.playerService.getCurrentChannel().getTitle());
        assertPlays(tv, "Central/News.ts", profile);

        // Now and next from the box's guide, in the overlay and in the drawer's list.
        String now = onAir("News");
        // The overlay's programme must match the one onAir finds on air now in the guide.
        until(host, () -> now.equals(tv.eventNameText.getText().toString()));
        assertEquals("News", tv.titleText.getText().toString());
        tv.openDrawer();
        // Two rows, News and Sports of the first group; each row's info text is the programme on
        // air now.
        until(host, () -> tv.channelList.getChildCount() == 2 && now.equals(((TextView)
                tv.channelList.getChildAt(0).findViewById(R.id.livetv_channel_p_info)).getText().toString()));
        String sports = onAir("Sports");
        until(host, () -> sports.equals(((TextView)
                tv.channelList.getChildAt(1).findViewById(R.id.livetv_channel_p_info)).getText().toString()));
        MediaItem news = tv.playerService.getCurrentChannel();
        // The overlay's start and end labels show the current programme's times as formatClock
        // gives them.
        assertEquals(news.getStartTime().formatClock(), text(tv, R.id.livetv_player_overlay_start_time));
        assertEquals(news.getEndTime().formatClock(), text(tv, R.id.livetv_player_overlay_end_time));

        // Another group, then a tap on its channel; the one without a guide shows none.
        tv.channelTypeList.performItemClick(null, 1, 1);
        until(host, () -> tv.channelAdapter.getCount() == 1 && tv.channelList.getChildCount() == 1);
        // A channel without a guide shows an empty info text.
        assertEquals("", ((TextView) tv.channelList.getChildAt(0)
                .findViewById(R.id.livetv_channel_p_info)).getText().toString());
        tv.channelList.performItemClick(tv.channelList.getChildAt(0), 0, 0);
        assertEquals("Movies", tv.playerService.getCurrentChannel().getTitle());
        assertPlays(tv, "Regional/Movies.ts", profile);

        // The next start plays the last channel at once.
        tv.finish();
        // The step lets the finished player close before open waits for it to leave.
        host.step();
        LiveTVPlayActivity again = open();
        assertPlays(again, "Regional/Movies.ts", profile);
        assertEquals("Movies", again.playerService.getCurrentChannel().getTitle());
        // On the UDP path, exactly one fast-play after 700 ms shows that the replay asked for
        // Movies directly, with no request for the first channel before it; open cleared the list
        // just before.
        if (udp()) {
            host.run(700);
            assertEquals(1, EasyControlEnd.fastPlays.size());
        }
    }

    @Test
    public void theHttpStreamPlaysWithTheUdpSettingOff() {
        // With the setting off, the HTTP path is taken whatever the profile, and no fast-play is
        // requested.
        CBoxUtils.dialogShowing = false;
        LiveTVPlayActivity tv = open();
        assertPlays(tv, "Central/News.ts", profile);
        assertTrue(EasyControlEnd.fastPlays.isEmpty());
    }

    @Test
    public void gesturesAndControls() {
        LiveTVPlayActivity tv = open();
        // The drawer layout fills the screen, so its size gives the thirds the gestures below use.
        View screen = tv.drawerLayout;
        int width = screen.getWidth();
        int height = screen.getHeight();
        // The overlay hides after 4 s; then the screen takes gestures, and a tap shows the overlay again.
        until(host, () -> !tv.overlayVisible);
        // A tap at the centre of the screen.
        swipe(screen, width / 2f, height / 2f, height / 2f);
        assertTrue(tv.overlayVisible);
        until(host, () -> !tv.overlayVisible);
        // Left third: brightness; right third: volume.
        float before = tv.getWindow().getAttributes().screenBrightness;
        // At x = width/6 the swipe is in the left third; moving down from 20% to 80% of the height
        // lowers the brightness.
        swipe(screen, width / 6f, height * 0.2f, height * 0.8f);
        assertTrue(tv.getWindow().getAttributes().screenBrightness < before);
        assertTrue(tv.infoText.getText().toString().startsWith(text(R.string.brightness)));
        // Its text and bar show over the picture while the overlay stays hidden.
        assertTrue(tv.infoText.isShown() && tv.brightnessLayout.isShown() && !tv.findViewById(R.id.livetv_player_overlay).isShown());
        AudioManager audio = (AudioManager) tv.getSystemService(android.content.Context.AUDIO_SERVICE);
        // Volume is set to 1 first, so the rise from the upward swipe at x = 5*width/6 can be
        // seen.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        swipe(screen, width * 5 / 6f, height * 0.8f, height * 0.2f);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 1);
        assertTrue(tv.infoText.getText().toString().startsWith(text(R.string.volume)));
        assertTrue(tv.infoText.isShown() && tv.volumeLayout.isShown() && !tv.findViewById(R.id.livetv_player_overlay).isShown());
        // An upward swipe in the middle third: the next channel of the group.
        swipe(screen, width / 2f, height * 0.8f, height * 0.2f);
        assertEquals("Sports", tv.playerService.getCurrentChannel().getTitle());
        assertPlays(tv, "Central/Sports.ts", profile);
        // Each gesture passed its step of the guide.
        assertEquals(3, tv.getPreferences(0).getInt("livetv_guide_index", 0));

        // The size button steps through the seven modes; the lock keeps only itself.
        tv.findViewById(R.id.livetv_player_overlay_size_btn).performClick();
        // The first press of the size button shows the 16:9 mode in the info text.
        assertEquals("16:9", tv.infoText.getText().toString());
        tv.findViewById(R.id.livetv_player_overlay_lock_btn).performClick();
        assertEquals(text(R.string.locked), tv.infoText.getText().toString());
        tv.findViewById(R.id.livetv_player_overlay_size_btn).performClick();
        // While locked, the size button shows the locked text instead of changing the mode.
        assertEquals(text(R.string.locked), tv.infoText.getText().toString());
        tv.findViewById(R.id.livetv_player_overlay_lock_btn).performClick();
        // A second press of the lock button unlocks the player.
        assertFalse(tv.locked);

        // The battery icon follows the battery.
        tv.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 30));
        host.step();
        assertEquals(R.drawable.battery_level_02, shadowOf(tv.batteryIcon.getDrawable()).getCreatedFromResId());

        tv.findViewById(R.id.livetv_player_back_btn).performClick();
        until(host, () -> tv.isFinishing());
    }

    /** The player's error: the box's tuner tells why, from its /tuner.log. */
    private void failWith(LiveTVPlayActivity tv, String program, String reason) {
        // The box server answers /tuner.log with this program and reason; a null reason is used
        // below for no log at all.
        Box.server.tunerProgram = program;
        Box.server.tunerReason = reason;
        // Reset so the wait below catches the toast from this error, not an earlier one.
        ShadowToast.reset();
        // Message 104 on the player's handler starts its error handling, which reads the box
        // tuner's status.
        tv.handler.sendEmptyMessage(104);
        until(host, () -> toast() != null);
    }

    @Test
    public void tunerStatusWhenTheChannelFails() {
        LiveTVPlayActivity tv = open();
        try {
            failWith(tv, "News", "No Signal");
            assertEquals(text(R.string.nosigle, "News"), toast());
            // No Signal only toasts; No Entitle also opens the drawer, whose closing is pending as
            // message 1005.
            assertFalse(tv.handler.hasMessages(1005));
            failWith(tv, "News", "No Entitle");
            assertEquals(text(R.string.onentitle, "News"), toast());
            assertTrue("the channel drawer opened (and closes in 10 s)", tv.handler.hasMessages(1005));
            failWith(tv, "News", "Has Used");
            assertEquals(text(R.string.error_connect_has_used, "News"), toast());
            // Has Used also raises a dialog, which is cancelled so the next error starts without
            // it.
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            ShadowAlertDialog.getLatestAlertDialog().cancel();
            // The box's tuner playing another channel; no log at all (its 404 page).
            failWith(tv, "Sports", "No Signal");
            // When the tuner is on another program, the no-data message still names the current
            // channel, News.
            assertEquals(text(R.string.error_no_data, "News"), toast());
            ShadowAlertDialog.getLatestAlertDialog().cancel();
            failWith(tv, "News", null);
            // No log at all gives the time-out message.
            assertEquals(text(R.string.error_connect_time_out, "News"), toast());
            // Replay from the dialog plays the channel again.
            EasyControlEnd.fastPlays.clear();
            // The dialog's positive button replays the channel; the fast-play list was just
            // cleared, so assertPlays sees the new request.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertPlays(tv, "Central/News.ts", profile);
        } finally {
            // Puts back the reason the box server reports to later tests.
            Box.server.tunerReason = "No Signal";
        }
    }

    @Test
    public void theBoxsEvents() {
        LiveTVPlayActivity tv = open();
        // A PIP change naming a channel of the list switches the player to it and toasts.
        EasyControlEnd.change("PIP://Sports");
        // Shown among the toasts: the signal service of an earlier screen may still add its own.
        until(host, () -> ShadowToast.showedToast(text(R.string.livetv_user_pip_notify, "Sports")));
        assertEquals("Sports", tv.playerService.getCurrentChannel().getTitle());
        assertPlays(tv, "Central/Sports.ts", profile);
        EasyControlEnd.change("PIP://Weather");
        // A PIP change naming a channel not in the list only toasts.
        until(host, () -> ShadowToast.showedToast(text(R.string.livetv_user_pip_notify_not_has_this_program, "Weather")));
        // An unnamed state update of the box is taken as any other.
        EasyControlEnd.raise(null, "", 0);

        // Another user took this stream.
        EasyControlEnd.change(tv.playerService.getStatus().getPlayingUrl());
        until(host, () -> tv.isFinishing());
        assertEquals(text(R.string.multi_user_notify), toast());

        LiveTVPlayActivity again = open();
        // A 4K permit event also finishes the player, with its own message.
        EasyControlEnd.change("LIVE://PERMIT?4k");
        until(host, () -> again.isFinishing());
        assertEquals(text(R.string.livetv_user_permit_4k_notify), toast());
    }

    @Test
    public void theBoxsNoSignalAndUnauthorizedMessagesNameTheChannel() {
        LiveTVPlayActivity tv = open();
        // Waits for the title so the box's messages below can be checked with the channel's name.
        until(host, () -> "News".equals(tv.titleText.getText().toString()));
        EasyControlEnd.change("LIVE://PERMIT?nosignal");
        until(host, () -> text(R.string.nosigle, "News").equals(toast()));
        EasyControlEnd.change("LIVE://PERMIT?unauth");
        until(host, () -> text(R.string.onentitle, "News").equals(toast()));
        // Neither of these messages closes the player.
        assertFalse(tv.isFinishing());
    }

    @Test
    public void pushesTheChannelToTheBox() {
        LiveTVPlayActivity tv = open();
        tv.findViewById(R.id.share).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(host, () -> "livetv://News.ts".equals(Box.renderer.uri) && "PLAYING".equals(Box.renderer.state));

        tv.openDrawer();
        until(host, () -> tv.channelList.getChildCount() == 2);
        // The push button on the second row pushes that row's channel, Sports.
        tv.channelList.getChildAt(1).findViewById(R.id.livetv_channel_push).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(host, () -> "livetv://Sports.ts".equals(Box.renderer.uri));
    }

    @Test
    public void weakWifiLowersTheStreamAndBoxLossClearsTheChannels() throws Exception {
        LiveTVPlayActivity tv = open();
        assertPlays(tv, "Central/News.ts", profile);
        // The signal service scans every 10 s.
        ShadowBoxWifiManager.set("24.level", "-75");
        until(host, () -> text(R.string.wifilevelchange).equals(toast()));
        // The expected weak profile starts from this CPU's settings and then takes a bitrate of
        // 1048576 and a resolution of 720*576; the channel must replay with the URL built from it.
        DefaultStreamProfile weak = new DefaultStreamProfile();
        PlayerConfigurator.applyPlayerConfig(weak);
        weak.setBitrate(1048576);
        weak.setResolution("720*576");
        assertPlays(tv, "Central/News.ts", weak);

        // The box lost: the channel service forgets its channels and the player closes.
        try {
            Box.stop();
            until(host, () -> tv.isFinishing());
            // Losing the box leaves the channel service with no categories.
            assertTrue(ChannelServiceImpl.getInstance().getCategories().isEmpty());
        } finally {
            // Restarted in finally so that a failure here still leaves the box running for the
            // next test.
            Box.start();
        }
    }
}
