/*
 * Exercises the media center on a connected box. The setup copies the three test files to the
 * phone and waits until the media library has scanned them. The tests then open the media tab, the
 * audio and video players, the picture gallery and the second video view, and read their views and
 * the VLC instance. Some tests stop the box to check what the screens do without it, and always
 * restart it in a finally block so teardown and later tests find it running. Teardown stops
 * playback and closes the box links, with host steps before and after to flush pending work.
 */
package com.bradara.cbox.ui.mediacenter;

import static com.bradara.cbox.ui.remotecontrol.BoxLink.touch;
import static com.bradara.cbox.ui.remotecontrol.BoxLink.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.bradara.box.Box;
import com.bradara.cbox.R;
import com.bradara.cbox.model.data.ItemPage;
import com.bradara.cbox.services.dmc.PlayerHub;
import com.bradara.cbox.ui.CBoxMainActivity;
import com.bradara.cbox.ui.remotecontrol.BoxLink;
import com.bradara.cbox.util.DmsManager;
import com.bradara.cbox.util.PlaybackManager;
import com.bradara.host.Host;
import com.selnelor.dlna.model.DlnaEvent;
import com.selnelor.dlna.model.DlnaItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;
import org.videolan.libvlc.LibVLC;
import org.videolan.vlc.MediaLibrary;

/**
 * The media center against the box stand-in, with two songs and a video on the phone: the files in
 * src/test/resources/media, made by hand. a.mp3 and b.mp3 carry ID3v2.3 tags (TIT2 "Song A"/"Song B",
 * TPE1 "Artist A"/"Artist B", TALB "Album A"/"Album B", an APIC 8x8 PNG, red for A, blue for B) and a
 * Xing frame that counts 1667 frames of 32 kHz MPEG-1 layer III (60 s); Clip.mp4 is a video whose
 * movie header gives 60 s.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaCenterTest {
    /**
     * The box's HTTP base, against which the expected picture and video URLs are built.
     */
    private static final String BOX = "http://" + Box.ADDRESS + ":" + Box.SERVER_PORT;
    private final Application app = RuntimeEnvironment.getApplication();
    private Host host;
    /**
     * The phone's video as a DLNA item, reused by the video tests and by open2().
     */
    private DlnaItem clip;

    @Before
    public void setUp() throws Exception {
        host = BoxLink.connect();
        phoneFile("Music/a.mp3");
        phoneFile("Music/b.mp3");
        clip = item("Clip", Uri.fromFile(phoneFile("Movies/Clip.mp4")).toString());
        MediaLibrary library = MediaLibrary.getInstance(app);
        library.loadMediaItems(app);
        // Waiting for exactly three items, with the first under external storage, ensures the scan
        // has found all copied files before any test reads the lists.
        until(host, () -> library.getMediaItems().size() == 3
                && library.getMediaItems().get(0).getLocation().startsWith(Uri.fromFile(Environment.getExternalStorageDirectory()).toString()));
    }

    @After
    public void tearDown() {
        // A first step lets pending callbacks finish before playback stops, and the last step runs
        // whatever closing the links queued.
        host.step();
        PlaybackManager.getInstance().stop();
        BoxLink.closeAll(host);
        host.step();
    }

    /** One of the test's media files, put on the phone's storage. */
    private static File phoneFile(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // mkdirs() creates the Music or Movies folder on first use. The resource is then looked up
        // by the file's bare name under /media, and REPLACE_EXISTING lets the copy run again for
        // every test.
        file.getParentFile().mkdirs();
        try (InputStream in = MediaCenterTest.class.getResourceAsStream("/media/" + file.getName())) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    private static DlnaItem item(String title, String url) {
        DlnaItem item = new DlnaItem();
        item.setTitle(title);
        item.setUrl(url);
        return item;
    }

    /** Opens a screen with a list, as the media tab does. */
    private <T extends Activity> T open(Class<T> cls, String key, ItemPage page) {
        // The top activity is remembered so the wait below also needs a new instance, not one of
        // the same class that was already on top.
        Activity before = host.top();
        app.startActivity(new Intent(app, cls).putExtra(key, page).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        until(host, () -> cls.isInstance(host.top()) && host.top() != before);
        return cls.cast(host.top());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String rowTitle(ListView list, int position) {
        // getView builds a fresh row for that position, so the title is read even when the row is
        // not on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.name)).getText().toString();
    }

    /** The colour in the middle of the picture that a row shows. */
    private static int centre(ImageView view) {
        Drawable picture = view.getDrawable();
        if (!(picture instanceof BitmapDrawable)) {
            // 0 never equals either expected cover colour, so a row whose picture has not yet
            // loaded keeps the caller's wait going.
            return 0;
        }
        android.graphics.Bitmap bitmap = ((BitmapDrawable) picture).getBitmap();
        // For the 8x8 covers this reads pixel (4, 4).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The media tab of the main screen, its music list shown. */
    private MediaCenterFragment mediaTab() {
        CBoxMainActivity main = BoxLink.open(host, CBoxMainActivity.class);
        MediaCenterFragment tab = null;
        // The last MediaCenterFragment found wins, and none found leaves tab null.
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MediaCenterFragment) {
                tab = (MediaCenterFragment) f;
            }
        }
        ListView list = (ListView) tab.musicView;
        // Two rows means both songs are listed, the video being shown under its own tab.
        until(host, () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return tab;
    }

    private static void drag(SeekBar bar, int progress) {
        // Calling the listener by hand replays a user drag: start, change with fromUser true,
        // stop. Seek code that only acts on a user change or on release is reached this way.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onProgressChanged(bar, progress, true);
        listener.onStopTrackingTouch(bar);
    }

    private static void swipe(Activity activity, float x0, float y0, float x1, float y1) {
        View decor = activity.getWindow().getDecorView();
        // Down, one move and up on the decor view make a single straight swipe from (x0, y0) to
        // (x1, y1).
        touch(decor, MotionEvent.ACTION_DOWN, x0, y0);
        touch(decor, MotionEvent.ACTION_MOVE, x1, y1);
        touch(decor, MotionEvent.ACTION_UP, x1, y1);
    }

    @Test
    public void tabListsPhoneMusicAndVideoAndBoxPicturesAndOpensThePlayers() throws Exception {
        MediaCenterFragment media = mediaTab();
        ListView list = (ListView) media.musicView;
        // Titles and covers from the songs' tags.
        assertEquals(Arrays.asList("Song A", "Song B"), Arrays.asList(rowTitle(list, 0), rowTitle(list, 1)));
        ImageView coverA = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.image);
        ImageView coverB = (ImageView) list.getAdapter().getView(1, null, list).findViewById(R.id.image);
        // The covers decode after the rows are built, so the test waits for them. (200, 40, 40) is
        // the red of a.mp3's picture and (40, 40, 200) the blue of b.mp3's.
        until(host, () -> centre(coverA) == Color.rgb(200, 40, 40) && centre(coverB) == Color.rgb(40, 40, 200));
        // The box indicator.
        assertEquals(R.drawable.connect_focus, shadowOf(media.connectButton.getBackground()).getCreatedFromResId());

        media.getView().findViewById(R.id.vidiconcontainer).performClick();
        // The same list view now shows the video tab's single item.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Clip", rowTitle(list, 0));

        media.getView().findViewById(R.id.cameracontainer).performClick();
        ListView pictures = (ListView) media.cameraView;
        assertEquals(View.VISIBLE, pictures.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        until(host, () -> pictures.getAdapter() != null && pictures.getAdapter().getCount() == 1);
        assertTrue(rowTitle(pictures, 0).startsWith("Photo"));
        pictures.performItemClick(null, 0, 0);
        // Clicking the box's only picture opens the gallery on that picture's URL under the box's
        // address.
        ImageGalleryActivity gallery = (ImageGalleryActivity) host.runUntil(ImageGalleryActivity.class, 5000);
        assertEquals(BOX + "/pictures/Photo.png", ((DlnaItem) gallery.items.get(0)).getUrl());
        gallery.finish();
        host.runUntil(CBoxMainActivity.class, 5000);

        media.getView().findViewById(R.id.musiccontainer).performClick();
        // Position 1 is Song B, and the player still gets both songs as its list.
        list.performItemClick(null, 1, 1);
        AudioPlayerActivity player = (AudioPlayerActivity) host.runUntil(AudioPlayerActivity.class, 5000);
        until(host, () -> "Song B".equals(text(player, R.id.title)) && LibVLC.getInstance().isPlaying());
        assertEquals(2, player.items.size());

        // The box indicator goes back when the box goes.
        player.finish();
        host.runUntil(CBoxMainActivity.class, 5000);
        try {
            Box.stop();
            // The connect_focus indicator must turn back to connect once the box stops. The
            // finally block restarts the box even if this wait fails.
            until(host, () -> shadowOf(media.connectButton.getBackground()).getCreatedFromResId() == R.drawable.connect);
        } finally {
            Box.start();
        }
    }

    @Test
    public void audioPlayerPlaysTheListAndFollowsTheTrack() throws Exception {
        ListView list = (ListView) mediaTab().musicView;
        list.performItemClick(null, 0, 0);
        AudioPlayerActivity player = (AudioPlayerActivity) host.runUntil(AudioPlayerActivity.class, 5000);
        LibVLC vlc = LibVLC.getInstance();
        // "01:00" comes from a.mp3's Xing count: 1667 frames × 1152 samples / 32000 Hz = 60.01 s,
        // shown as minutes and seconds.
        until(host, () -> vlc.isPlaying() && "01:00".equals(text(player, R.id.length)));
        assertEquals(Arrays.asList("Song A", "Artist A", "Album A"),
                Arrays.asList(text(player, R.id.title), text(player, R.id.artist), text(player, R.id.album)));

        player.findViewById(R.id.play_pause).performClick();
        // The same button toggles both ways, so two clicks return to playing.
        until(host, () -> !vlc.isPlaying());
        player.findViewById(R.id.play_pause).performClick();
        until(host, () -> vlc.isPlaying());

        // Next and previous wrap around the list.
        player.findViewById(R.id.next).performClick();
        until(host, () -> "Song B".equals(text(player, R.id.title)) && vlc.isPlaying());
        player.findViewById(R.id.next).performClick();
        // From Song B, the last of two, next wraps to Song A, and previous from A wraps back to B.
        until(host, () -> "Song A".equals(text(player, R.id.title)));
        player.findViewById(R.id.previous).performClick();
        until(host, () -> "Song B".equals(text(player, R.id.title)));

        drag(player.timeline, 30000);
        until(host, () -> vlc.isPlaying() && vlc.getTime() >= 30000);
        // The zero-padded mm:ss strings compare in time order: "00:31" and "01:00" are both ≥
        // "00:30".
        until(host, () -> text(player, R.id.time).compareTo("00:30") >= 0);
        // At the track's end the next one plays.
        drag(player.timeline, 59500);
        // 59500 leaves half a second of Song B, so the track ends and the list wraps to Song A.
        // getTime() < 30000 shows the new track started over rather than keeping the seek
        // position.
        until(host, () -> "Song A".equals(text(player, R.id.title)) && vlc.isPlaying() && vlc.getTime() < 30000);

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        drag((SeekBar) player.findViewById(R.id.volumeline), 5);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        player.findViewById(R.id.volumeimage).performClick();
        // Clicking the volume icon once mutes the stream, and clicking again brings back the 5 set
        // by the drag.
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        player.findViewById(R.id.volumeimage).performClick();
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // After another track, the notification opens the player on the track that plays.
        player.findViewById(R.id.next).performClick();
        until(host, () -> "Song B".equals(text(player, R.id.title)) && vlc.isPlaying());
        until(host, () -> player.audioService != null);
        // The notification's content intent must open a new player instance, on the track that is
        // playing rather than the one first opened.
        PendingIntent open = shadowOf(player.audioService).getLastForegroundNotification().contentIntent;
        open.send();
        until(host, () -> host.top() != player);
        AudioPlayerActivity reopened = (AudioPlayerActivity) host.top();
        until(host, () -> "Song B".equals(text(reopened, R.id.title)));
        assertTrue(vlc.isPlaying());

        // The exit stops the player.
        reopened.findViewById(R.id.back).performClick();
        // Back finishes the activity and also stops VLC, not just the screen.
        until(host, () -> !vlc.isPlaying());
        assertTrue(reopened.isFinishing());
    }

    @Test
    public void videoPlayerTeachesThenPlaysWithOverlayGesturesAndClosesWithoutTheBox() throws Exception {
        VideoPlayerActivity video = open(VideoPlayerActivity.class, "dms_video_list", new ItemPage(0, new ArrayList<>(Arrays.asList(clip))));
        // The teaching overlay shows first and hides only after the "iamknow" click.
        assertEquals(View.VISIBLE, video.teachVideoView.getVisibility());
        video.findViewById(R.id.iamknow).performClick();
        assertEquals(View.GONE, video.teachVideoView.getVisibility());
        LibVLC vlc = LibVLC.getInstance();
        // The length from the video's own header; seeking within it.
        until(host, () -> vlc.isPlaying() && "01:00".equals(text(video, R.id.player_overlay_length)));
        // The seek bar's maximum is the length in milliseconds: 60 s gives 60000.
        assertEquals(60000, video.seekBar.getMax());
        assertEquals("Clip", video.titleView.getText().toString());

        // The surface reaches the player; the video's start hides the loading view.
        shadowOf(video.surfaceView).getFakeSurfaceHolder().emitSurfaceChanged(2, 640, 360);
        // The loading view waits on the surface, so the test sends a 640x360 surface change to the
        // fake holder.
        until(host, () -> video.loadingView.getVisibility() == View.GONE);

        video.findViewById(R.id.player_overlay_size).performClick();
        // One click on the size button moves sizeMode to 1 and shows that mode's name in the info
        // view.
        assertEquals(1, video.sizeMode);
        assertEquals(app.getString(R.string.surface_fit_horizontal), video.infoView.getText().toString());

        drag(video.seekBar, 20000);
        until(host, () -> vlc.isPlaying() && vlc.getTime() >= 20000);

        int w = video.getResources().getDisplayMetrics().widthPixels;
        int h = video.getResources().getDisplayMetrics().heightPixels;
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The volume starts at 2, so the right-side swipe's rise can be checked.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        // An upward swipe over 60% of the height on the right quarter raises the volume, and the
        // same swipe on the left quarter raises the window brightness.
        swipe(video, w * 0.75f, h * 0.8f, w * 0.75f, h * 0.2f);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 2);
        swipe(video, w * 0.25f, h * 0.8f, w * 0.25f, h * 0.2f);
        assertTrue(video.getWindow().getAttributes().screenBrightness > 0.01f);
        long before = vlc.getTime();
        // A horizontal swipe across 80% of the width seeks forward by more than 2 s.
        swipe(video, w * 0.1f, h * 0.5f, w * 0.9f, h * 0.5f);
        assertTrue(vlc.getTime() > before + 2000);

        // When the box goes, a box item closes and a phone file plays on; a paused box item closes
        // when it comes back.
        VideoPlayerActivity remote = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent(app, VideoPlayerActivity.class)
                .putExtra("dms_video_list", new ItemPage(0, new ArrayList<>(Arrays.asList(item("Clip", BOX + "/video/Clip.mp4")))))).setup().get();
        ActivityController<VideoPlayerActivity> paused = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent(app, VideoPlayerActivity.class)
                .putExtra("dms_video_list", new ItemPage(0, new ArrayList<>(Arrays.asList(item("Clip", BOX + "/video/Clip.mp4")))))).setup().pause();
        assertFalse(remote.isFinishing());
        try {
            Box.stop();
            until(host, () -> remote.isFinishing());
            assertFalse(video.isFinishing());
            assertFalse(paused.get().isFinishing());
            // The paused player stays open while the box is gone and finishes only once it
            // resumes. The phone-file player keeps playing throughout.
            assertTrue(paused.resume().get().isFinishing());
        } finally {
            Box.start();
        }
    }

    @Test
    public void pictureViewerFlingsRunsTheSlideshowAndPushesToTheBox() throws Exception {
        BoxLink.open(host, CBoxMainActivity.class);
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/p.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(java.nio.file.Files.readAllBytes(new File(Box.DIR, "dms/pictures/Photo.png").toPath()));
        }
        String boxPhoto = BOX + "/pictures/Photo.png";
        ImageGalleryActivity gallery = open(ImageGalleryActivity.class, "dms_image_list", new ItemPage(0,
                new ArrayList<>(Arrays.asList(item("Photo", boxPhoto), item("p", photo.getAbsolutePath())))));
        View image = gallery.findViewById(R.id.gallery_image);
        until(host, () -> image.getVisibility() == View.VISIBLE);

        flingBy(gallery, -300);
        // A leftward drag of 300 px steps to the next picture, and a rightward one steps back.
        // direction then holds 4, the value the last move left.
        assertEquals(1, gallery.currentIndex);
        flingBy(gallery, 300);
        assertEquals(0, gallery.currentIndex);
        assertEquals(4, gallery.direction);
        // Both pictures have now been shown, so both bitmaps are cached.
        until(host, () -> gallery.bitmapCache.size() == 2);

        // 30 s without a fling start the slideshow, which steps on in the last direction every 10 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        // 41 s covers the 30 s wait plus one 10 s step with a second to spare, so exactly one
        // slideshow step has run. It ends at index 1.
        assertEquals(1, gallery.currentIndex);

        // Push: the box's renderer shows the picture, then the next one; pressed again, it stops.
        until(host, () -> PlayerHub.getInstance().getPlaylistManager() != null
                && !PlayerHub.getInstance().getPlaylistManager().getRenderers().isEmpty());
        gallery.findViewById(R.id.gallery_push).performClick();
        ListView choices = findList(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView());
        choices.performItemClick(null, 0, 0);
        until(host, () -> "PLAYING".equals(Box.renderer.state) && Box.renderer.uri.startsWith("http://")
                && !Box.renderer.uri.equals(boxPhoto));
        gallery.showNext();
        until(host, () -> boxPhoto.equals(Box.renderer.uri) && "PLAYING".equals(Box.renderer.state));
        gallery.findViewById(R.id.gallery_push).performClick();
        until(host, () -> "STOPPED".equals(Box.renderer.state));
    }

    private static ListView findList(View view) {
        // Depth-first: the first ListView found is returned, or null if the tree has none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void flingBy(Activity activity, float dx) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = activity.getResources().getDisplayMetrics().widthPixels / 2f;
        // Three events 10 ms apart at height 200, starting from the screen's horizontal centre and
        // passing the halfway point, make a quick drag of dx pixels. A negative dx moves left.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 200, 0);
        MotionEvent move = MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, 200, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, 200, 0);
        for (MotionEvent e : new MotionEvent[] {down, move, up}) {
            activity.dispatchTouchEvent(e);
        }
    }

    @Test
    public void videoView2PlaysTheUriItIsGiven() {
        VideoPlayerActivity2 video = (VideoPlayerActivity2) open2();
        VideoView view = (VideoView) video.findViewById(R.id.surface_view);
        ShadowVideoView shadow = shadowOf(view);
        // ShadowVideoView records the URI it was given and the last call, so START shows that
        // playback began on the clip's own URI.
        assertEquals(clip.getUrl(), shadow.getVideoURIString());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        assertEquals("Clip", video.titleView.getText().toString());
    }

    private Activity open2() {
        // VideoPlayerActivity2 gets the clip both as the intent's data URI and in the list extra.
        app.startActivity(new Intent(app, VideoPlayerActivity2.class).setData(Uri.parse(clip.getUrl()))
                .putExtra("dms_video_list", new ItemPage(0, new ArrayList<>(Arrays.asList(clip))))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return host.runUntil(VideoPlayerActivity2.class, 5000);
    }
}
