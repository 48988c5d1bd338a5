/*
 * Drives the app's renderer controller end to end: each test hands items to the controller screen,
 * either through the audio player's share path or as a search result. It then waits until the
 * box's renderer state and the screen's views agree. setUp connects, joins the "24" network, opens
 * the main screen and waits for the control point to find the renderer, stopping anything an
 * earlier test left playing. Actions taken on the box itself go through onTheBox, so the screen's
 * reaction to the box is checked apart from its own buttons.
 */
package com.bradara.cbox.ui.dmc;

import static com.bradara.cbox.ui.remotecontrol.BoxLink.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bradara.box.Box;
import com.bradara.box.ShadowBoxWifiManager;
import com.bradara.cbox.R;
import com.bradara.cbox.model.data.ItemPage;
import com.bradara.cbox.model.search.ContentEntry;
import com.bradara.cbox.services.dmc.PlayerHub;
import com.bradara.cbox.services.image.SearchServiceImpl;
import com.bradara.cbox.ui.CBoxMainActivity;
import com.bradara.cbox.ui.mediacenter.AudioPlayerActivity;
import com.bradara.cbox.ui.remotecontrol.BoxLink;
import com.bradara.host.Host;
import com.selnelor.dlna.model.DlnaItem;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.cybergarage.upnp.Action;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.videolan.vlc.Util;

/** Pushes to the box's renderer and its remote screen, against the box stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DmcTest {
    /**
     * The box's own media URL; an item carrying it is expected to reach the renderer unchanged
     * rather than be served from the phone.
     */
    private static final String CLIP = "http://" + Box.ADDRESS + ":" + Box.SERVER_PORT + "/video/Clip.mp4";
    /** The phone's file server: its address on the box's Wi-Fi, ports 4004 to 4104. */
    private static final String SERVED = "http://" + ShadowBoxWifiManager.PHONE_ADDRESS + ":40";
    private final Application app = RuntimeEnvironment.getApplication();
    private Host host;

    @Before
    public void setUp() throws Exception {
        host = BoxLink.connect();
        ShadowBoxWifiManager.joined("24");
        BoxLink.open(host, CBoxMainActivity.class);
        // The app's control point finds the box's renderer.
        until(host, () -> PlayerHub.getInstance().getPlayerController() != null);
        // A renderer that still has a URI holds playback from an earlier test; stopping it lets
        // each test start from STOPPED, so its waits on "PLAYING" see only this test's push.
        if (!Box.renderer.uri.isEmpty()) {
            onTheBox("Stop");
        }
    }

    @After
    public void tearDown() {
        BoxLink.closeAll(host);
        // One more step lets the closing screens be processed before the next test's setUp.
        host.step();
    }

    private static DlnaItem item(String title, String url) {
        DlnaItem item = new DlnaItem();
        item.setTitle(title);
        item.setUrl(url);
        return item;
    }

    private static int icon(ImageView view) {
        // Gives the resource id the view's drawable was created from, so icons are compared by id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void drag(SeekBar bar, int progress) {
        // setProgress alone reports the change as not coming from the user; calling the listener
        // with fromUser true makes the screen treat it as a drag and act on it.
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    /** The box's own remote acts on its renderer. */
    private static void onTheBox(String name) {
        Action action = Box.renderer.getAction(name);
        // Every action gets InstanceID 0 and Speed "1", the arguments Play takes; Stop and Pause
        // are sent through the same call.
        action.setArgumentValue("InstanceID", 0);
        action.setArgumentValue("Speed", "1");
        // Handed to the renderer as a received control request, so its state changes without going
        // through the app.
        Box.renderer.actionControlReceived(action);
    }

    /** Shares the list from the audio player, as its share button and the push dialog do. */
    private DMCControllActivity share(DlnaItem... items) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the application
        // context, not from an activity; the list goes in as an ItemPage starting at 0.
        app.startActivity(new Intent(app, AudioPlayerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("dms_audio_list", new ItemPage(0, new ArrayList<>(Arrays.asList(items)))));
        host.runUntil(AudioPlayerActivity.class, 5000).findViewById(R.id.share).performClick();
        // Confirms the push dialog the share button opened; the controller screen must then come
        // up within 5000 ms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return (DMCControllActivity) host.runUntil(DMCControllActivity.class, 5000);
    }

    @Test
    public void sharedSongPlaysOnTheBoxAndTheRemoteScreenDrivesIt() throws Exception {
        // A plain file under external storage, so the app has to serve it itself; its bytes are
        // read back through the renderer's URI below.
        File file = new File(Environment.getExternalStorageDirectory(), "Music/a.mp3");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "a song".getBytes());
        DMCControllActivity dmc = share(item("Song A", file.getAbsolutePath()), item("Clip", CLIP));

        // The phone's file, served by the phone's file server.
        until(host, () -> "PLAYING".equals(Box.renderer.state) && Box.renderer.uri.startsWith(SERVED));
        // Reading the renderer's URI proves the served URL leads to this very file: the body must
        // be the text written above.
        try (InputStream in = new URL(Box.renderer.uri).openStream()) {
            assertEquals("a song", new String(in.readAllBytes()));
        }
        // The renderer reports a length of 180000 ms (3 min); both the seek bar's max and the
        // length label follow it.
        until(host, () -> dmc.seekBar.getMax() == 180000 && "Song A".equals(dmc.fileNameView.getText().toString()));
        assertEquals(Util.millisToString(180000), dmc.lengthView.getText().toString());

        drag(dmc.seekBar, 90000);
        // 90000 ms is 1 min 30 s, so the time label starts with "01:3" while the position is
        // between 90 and 99 s.
        until(host, () -> Box.renderer.position() >= 90000 && dmc.timeView.getText().toString().startsWith("01:3"));
        // A swipe of 4 cm to the right seeks 40.5 s on.
        float cm = dmc.getResources().getDisplayMetrics().xdpi / 2.54f;
        View decor = dmc.getWindow().getDecorView();
        BoxLink.touch(decor, MotionEvent.ACTION_DOWN, 10, 200);
        BoxLink.touch(decor, MotionEvent.ACTION_MOVE, 10 + 2 * cm, 200);
        BoxLink.touch(decor, MotionEvent.ACTION_UP, 10 + 4 * cm, 200);
        // From 90 s, a seek of 40.5 s on lands near 130.5 s; the wait asks only for 125000 ms,
        // which leaves a margin.
        until(host, () -> Box.renderer.position() >= 125000);
        drag(dmc.volumeSeekBar, 30);
        until(host, () -> Box.renderer.volume == 30);
        dmc.silentButton.performClick();
        // Muting turns the silent button's icon into the platform's silent-mode drawable.
        until(host, () -> Box.renderer.mute && icon(dmc.silentButton) == android.R.drawable.ic_lock_silent_mode);

        dmc.playButton.performClick();
        until(host, () -> "PAUSED_PLAYBACK".equals(Box.renderer.state));
        dmc.playButton.performClick();
        // isPlaying is checked as well, so the screen's own player state has followed the box and
        // not only the renderer.
        until(host, () -> "PLAYING".equals(Box.renderer.state) && dmc.player.isPlaying());
        // The box's own pause and play show on the screen.
        onTheBox("Pause");
        until(host, () -> icon(dmc.playButton) == R.drawable.play_unfocus);
        onTheBox("Play");
        until(host, () -> icon(dmc.playButton) == R.drawable.pause_unfocus);

        // The box's item plays by its own URL.
        dmc.nextButton.performClick();
        // The next item is the box's clip, which must reach the renderer by its own URL, with its
        // title shown.
        until(host, () -> CLIP.equals(Box.renderer.uri) && "Clip".equals(dmc.fileNameView.getText().toString()));
        dmc.previousButton.performClick();
        // Going back returns to the phone's file, served again.
        until(host, () -> Box.renderer.uri.startsWith(SERVED) && "PLAYING".equals(Box.renderer.state));

        dmc.stopButton.performClick();
        // Stop both stops the renderer and takes the controller screen off the top.
        until(host, () -> "STOPPED".equals(Box.renderer.state) && !(host.top() instanceof DMCControllActivity));
    }

    @Test
    public void sharedBoxItemPlaysByItsUrlAndTheBoxsStopOrLossClosesTheScreen() throws Exception {
        DMCControllActivity dmc = share(item("Clip", CLIP));
        until(host, () -> CLIP.equals(Box.renderer.uri) && "PLAYING".equals(Box.renderer.state));
        // Once the track is under way, the box's stop ends it.
        until(host, () -> dmc.seekBar.getProgress() >= 1000);
        // The screen is still the foremost one just before the box's stop, so its closing
        // afterwards comes from that stop.
        assertTrue(host.top() == dmc);
        onTheBox("Stop");
        until(host, () -> !(host.top() instanceof DMCControllActivity));

        // The box goes away, then its Wi-Fi.
        share(item("Clip", CLIP));
        until(host, () -> "PLAYING".equals(Box.renderer.state));
        // With the box stopped the renderer is gone; the screen must close and toast the
        // lost-renderer message.
        Box.stop();
        until(host, () -> !(host.top() instanceof DMCControllActivity));
        assertEquals(app.getString(R.string.dmrloast), ShadowToast.getTextOfLatestToast());
        Box.start();
        // After the restart the app has to find the box again before the next share can reach it.
        BoxLink.find(host);

        share(item("Clip", CLIP));
        until(host, () -> "PLAYING".equals(Box.renderer.state));
        // Reset so the assertion below sees only the toast caused by leaving Wi-Fi range, not the
        // one from the box's stop.
        ShadowToast.reset();
        ShadowBoxWifiManager.setOutOfRange(true);
        until(host, () -> !(host.top() instanceof DMCControllActivity));
        assertEquals(app.getString(R.string.dmrloast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchResultPushedAtOnceKeepsPlayingOnTheBox() {
        ContentEntry entry = new ContentEntry();
        entry.setRank(1);
        // A rank-1 entry whose subtitle is the box's URL; submitRequest pushes it at once.
        entry.setSubtitle(CLIP);
        // Worker threads are counted before the push so the end can check that the session's
        // thread is gone.
        long sessions = sessionThreads();
        new SearchServiceImpl().submitRequest(entry);
        until(host, () -> CLIP.equals(Box.renderer.uri) && "PLAYING".equals(Box.renderer.state));
        // Another 1000 ms of running shows that the renderer is not stopped as the session ends.
        host.run(1000);
        assertEquals("PLAYING", Box.renderer.state);
        // The one-shot session's worker thread ends with it.
        until(host, () -> sessionThreads() <= sessions);
    }

    private static long sessionThreads() {
        // Counts live threads named "DMCThread"; getAllStackTraces lists only threads that are
        // alive.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("DMCThread")).count();
    }
}
