package com.bradara.cbox.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradara.box.Box;
import com.bradara.box.CatalogServer;
import com.bradara.box.ShadowBoxWifiManager;
import com.bradara.cbox.R;
import com.bradara.cbox.model.search.ContentEntry;
import com.bradara.cbox.ui.CBoxMainActivity;
import com.bradara.host.Host;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Search tab against the catalogue stand-in: search, tabs, paging, details and play. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTabTest {
    private ActivityController<CBoxMainActivity> controller;
    private CBoxMainActivity activity;
    private SearchFragment tab;

    @Before
    public void setUp() throws Exception {
        Box.start();
        CatalogServer.start();
        // The host, as in the start: the phone's clock shows the date, "catalog_host" names the replacement.
        new Host();
    }

    @After
    public void tearDown() {
        // The main screen's box listener and handler would outlive the test.
        if (controller != null) {
            // controller stays null when a test never called open, so there is nothing to destroy.
            controller.pause().stop().destroy();
        }
    }

    private void open(boolean onWifi) {
        if (onWifi) {
            ShadowBoxWifiManager.joined("24");
        } else {
            ShadowBoxWifiManager.enable(false);
        }
        controller = Robolectric.buildActivity(CBoxMainActivity.class).setup();
        activity = controller.get();
        // The fragment counts as ready only once allGrid is set; before that its views can't be
        // used.
        until(() -> find() != null);
        tab = find();
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.tab_view_pager)).setCurrentItem(4);
        step();
    }

    /**
     * Returns the first SearchFragment whose grid exists, or null while none has one.
     */
    private SearchFragment find() {
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchFragment && ((SearchFragment) f).allGrid != null) {
                return (SearchFragment) f;
            }
        }
        return null;
    }

    private static void step() {
        try {
            // Sleeping lets work on other threads, such as catalogue requests, make progress;
            // idleFor then runs what they posted to the main thread.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void until(BooleanSupplier condition) {
        // Uses the wall clock, not the looper's clock, because the replies it waits for come from
        // real threads.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            step();
        }
    }

    /**
     * The first click only shows the keyword field; the search starts from the editor's search
     * action, after which the button shows the word.
     */
    private void search(String word) {
        activity.findViewById(R.id.search_submit).performClick();
        EditText edit = activity.findViewById(R.id.search_keyword_edit);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.setText(word);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(word, ((TextView) activity.findViewById(R.id.search_submit)).getText().toString());
        assertEquals(View.VISIBLE, tab.resultLayout.getVisibility());
    }

    private static List<String> names(List<?> entries) {
        List<String> out = new ArrayList<>();
        for (Object e : entries) {
            // Collects each entry's getId; an entry that isn't a ContentEntry makes the cast
            // throw.
            out.add(((ContentEntry) e).getId());
        }
        return out;
    }

    /**
     * Counts the searches the catalogue received for that business value, which lets a test check
     * how many pages a tab fetched.
     */
    private int searchesOf(String business) {
        int n = 0;
        for (CatalogServer.Search s : CatalogServer.searches) {
            n += s.business().equals(business) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void searchShowsPreviewsTabsAndPagesEveryPageOnce() {
        open(true);
        search("star");
        until(() -> tab.liveList.size() == 1 && tab.progressDialog != null && !tab.progressDialog.isShowing());
        assertEquals("star", CatalogServer.searches.get(0).word());
        // Four VOD of the first page; the live item on air (found on the last of three pages);
        // the replays that have ended.
        assertEquals(List.of("Star Voyage", "Starlight Episode 1", "Starlight Episode 2", "Starlight Episode 3"),
                names(tab.vodList));
        assertEquals(List.of("Star News"), names(tab.liveList));
        // Finding the live item took three searches, one for each page up to the last.
        assertEquals(3, searchesOf("直播"));
        assertEquals(List.of("Star Report No. 1", "Star Report No. 2", "Star Report No. 3"), names(tab.tvodList));
        assertEquals(View.VISIBLE, tab.resultScrollView.getVisibility());
        step();
        assertEquals("Star Voyage", ((TextView) tab.vodLayout.findViewById(R.id.search_result_item_title)).getText().toString());

        tab.vodTab.performClick();
        step();
        assertEquals(View.GONE, tab.resultScrollView.getVisibility());
        assertEquals(View.VISIBLE, tab.allGrid.getVisibility());
        // The first VOD page holds 30 items; selecting the last one has to load the next page,
        // giving 34.
        assertEquals(30, tab.allGrid.getAdapter().getCount());
        tab.allGrid.setSelection(29);
        until(() -> tab.allGrid.getAdapter().getCount() == 34);
        assertEquals("Starlight Episode 33", names(tab.allResults).get(33));
        // For 1.5 s it keeps selecting the last item; since all 34 are loaded, no third VOD search
        // may follow.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            tab.allGrid.setSelection(33);
            step();
        }
        assertEquals(2, searchesOf("点播"));

        tab.liveTab.performClick();
        step();
        assertEquals(List.of("Star News"), names(tab.allResults));
        tab.reviewTab.performClick();
        step();
        // The replay tab shows the three ended replays.
        assertEquals(3, tab.allGrid.getAdapter().getCount());
        tab.allTab.performClick();
        step();
        assertEquals(View.GONE, tab.allGrid.getVisibility());
        assertEquals(View.VISIBLE, tab.resultScrollView.getVisibility());
    }

    @Test
    public void aWordWithNoResultsSaysSo() {
        open(true);
        search("nothing");
        until(() -> tab.noResultText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.resultScrollView.getVisibility());
        assertTrue(tab.vodList.isEmpty() && tab.liveList.isEmpty() && tab.tvodList.isEmpty());
    }

    @Test
    public void offWifiTheKeywordFieldGivesWayToTheWifiDialog() {
        open(false);
        activity.findViewById(R.id.search_submit).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void detailsShowTheResultAndPlayPushesItToTheBox() {
        open(true);
        search("voyage");
        // The search for "voyage" finds a single VOD result; the step lets its grid lay out so
        // that getChildAt(0) exists.
        until(() -> tab.vodList.size() == 1 && !tab.progressDialog.isShowing());
        step();
        GridView grid = tab.vodLayout.findViewById(R.id.search_stb_result_vod_gridview);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        View popup = tab.detailPopup.getContentView();
        assertTrue(tab.detailPopup.isShowing());
        assertEquals("Star Voyage", text(popup, R.id.search_content_show_name));
        assertEquals("Lin Hao", text(popup, R.id.search_content_show_director_content));
        assertEquals("Chen Yu, Mei Ling", text(popup, R.id.search_content_show_actors_content));
        assertEquals(activity.getString(R.string.search_result_content_content_type_movie),
                text(popup, R.id.search_content_show_type_content));
        assertEquals("Mandarin", text(popup, R.id.search_content_show_duber_content));
        // The duration is shown as hours, minutes and seconds.
        assertEquals("01:30:30", text(popup, R.id.search_content_show_duration_content));
        assertTrue(text(popup, R.id.search_content_show_description).startsWith("A crew of explorers"));
        // The cover is loaded at its view's size: once the popup has been laid out, as when it is
        // opened again, it shows the result's cover.
        ImageView cover = popup.findViewById(R.id.search_content_show_img_content);
        // The first opening only lays out the cover view; reopening it once the view has a size
        // lets the cover load.
        until(() -> cover.getWidth() > 0);
        tab.detailPopup.dismiss();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        until(() -> cover.getDrawable() instanceof BitmapDrawable
                && color(((BitmapDrawable) cover.getDrawable()).getBitmap()) == Color.rgb(40, 90, 200));

        popup.findViewById(R.id.search_content_show_play_btn).performClick();
        // Play asks the catalogue for the item's page, then pushes that item's media URL to the
        // box's renderer.
        until(() -> CatalogServer.pages.contains("/page?id=vod-0&from="));
        until(() -> ("http://" + CatalogServer.HOST + "/media/vod-0.ts").equals(Box.renderer.uri));
        assertTrue(!tab.detailPopup.isShowing());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int color(Bitmap b) {
        // Reads the centre pixel and forces full alpha, so the check against Color.rgb depends
        // only on red, green and blue.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2) | 0xff000000;
    }
}
