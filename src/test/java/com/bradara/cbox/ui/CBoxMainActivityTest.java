/*
 * Drives the whole app through Host against a local Box and AppStoreServer. main() launches the
 * app on the box's Wi-Fi and waits until the box is found. reenter() opens and closes another
 * screen so that the main screen runs its resume work again. until(), button() and dialogWith()
 * poll for states and dialogs. Each test starts both servers, clears the published version and
 * gets a new Host, and tearDown closes the box links of that Host. The tests cover the tabs and
 * title, the guide and the double back press, losing and regaining the box, search retries,
 * Settings, and upgrade offers and downloads.
 */
package com.bradara.cbox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bradara.box.AppStoreServer;
import com.bradara.box.Box;
import com.bradara.box.ShadowBoxWifiManager;
import com.bradara.cbox.R;
import com.bradara.cbox.ui.remotecontrol.BoxLink;
import com.bradara.cbox.ui.loader.LoaderActivity;
import com.bradara.cbox.util.CBoxUtils;
import com.bradara.cbox.util.DmsManager;
import com.bradara.host.Host;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen with the box found: its tabs, the box's state, the guide, Settings and the upgrade. */
@RunWith(RobolectricTestRunner.class)
public class CBoxMainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The preferences the tests seed (first_use) and read back (use_updtransport, caching, rate,
     * show_action).
     */
    private final SharedPreferences prefs = app.getSharedPreferences("softinfo", Context.MODE_PRIVATE);
    private Host host;

    @Before
    public void setUp() throws Exception {
        Box.start();
        AppStoreServer.start();
        // Cleared so that no test sees an upgrade offer unless it sets a version before calling
        // main().
        AppStoreServer.published = null;
        host = new Host();
    }

    @After
    public void tearDown() {
        // Closes the box links opened through this Host so that they do not carry into the next
        // test.
        BoxLink.closeAll(host);
    }

    @Test
    public void tabMenuAndPagesMoveTogetherAndTheTitleFollows() {
        CBoxMainActivity main = main();
        // There are six pages. Picking the settings entry in the tab menu closes the menu, moves
        // to page 5 and puts that page's title on the button.
        assertEquals(6, main.viewPager.getAdapter().getCount());
        main.titleButton.performClick();
        assertTrue(main.pageMenu.isShowing());
        main.pageMenu.getContentView().findViewById(R.id.tab_menu_setting).performClick();
        assertFalse(main.pageMenu.isShowing());
        assertEquals(5, main.viewPager.getCurrentItem());
        assertEquals(app.getString(R.string.tab_menu_setting), main.titleButton.getText().toString());
        // Moving the pager directly also updates the title. The search bar is visible only on page
        // 4.
        main.viewPager.setCurrentItem(4);
        assertEquals(app.getString(R.string.tab_menu_search), main.titleButton.getText().toString());
        assertEquals(View.VISIBLE, main.searchLayout.getVisibility());
        main.viewPager.setCurrentItem(1);
        assertEquals(app.getString(R.string.tab_menu_remote_control), main.titleButton.getText().toString());
        assertEquals(View.GONE, main.searchLayout.getVisibility());
    }

    @Test
    public void guideShowsOnlyOnceAndBackTwiceWithinTwoSecondsExits() {
        CBoxMainActivity main = main();
        View guide = main.findViewById(R.id.help_cbox_main_activity_layout);
        assertEquals(View.VISIBLE, guide.getVisibility());
        main.findViewById(R.id.help_cbox_main_i_known_btn).performClick();
        assertEquals(View.GONE, guide.getVisibility());

        // The first back press is consumed and only shows the exit toast. The second comes with no
        // time advanced in between, so it is within the two-second window and finishes the screen.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(app.getString(R.string.pressexit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());

        // Lets the finish complete before relaunching. The guide then stays hidden, so dismissing
        // it is remembered across launches.
        host.step();
        CBoxMainActivity again = main();
        assertEquals(View.GONE, again.findViewById(R.id.help_cbox_main_activity_layout).getVisibility());
    }

    @Test
    public void losingTheBoxsWifiShowsTheBoxGoneAndGettingItBackFindsItAgain() {
        CBoxMainActivity main = main();
        // Passes through another screen first, so the main screen has resumed once before the
        // Wi-Fi goes out of range.
        reenter(main);
        ShadowBoxWifiManager.setOutOfRange(true);
        // The box is shown as gone: the check box is unchecked but still enabled, the search-again
        // dialog is up, and the DMP is no longer created.
        until(() -> !main.dmsCheckBox.isChecked() && main.dmsCheckBox.isEnabled()
                && dialogWith(app.getString(R.string.dmsresearch)));
        assertFalse(DmsManager.getInstance().getDmpManager().getDmpCreated());

        // Back in range, the box is found with no user action: the dialog goes away and the DMP is
        // created again.
        ShadowBoxWifiManager.setOutOfRange(false);
        until(() -> main.dmsCheckBox.isChecked() && DmsManager.getInstance().hasDmsDevice()
                && !dialogWith(app.getString(R.string.dmsresearch)));
        assertTrue(DmsManager.getInstance().getDmpManager().getDmpCreated());
    }

    @Test
    public void boxGoneOffersTheSearchAgainAndItsCheckBoxOpensTheWifiList() throws Exception {
        CBoxMainActivity main = main();
        reenter(main);
        // The box stops while the phone stays on its Wi-Fi.
        Box.stop();
        until(() -> !main.dmsCheckBox.isChecked() && dialogWith(app.getString(R.string.dmsresearch)));

        main.dmsCheckBox.performClick();
        // Clicking the unchecked box opens LoaderActivity with wifi_option 1, the Wi-Fi list.
        LoaderActivity loader = (LoaderActivity) host.runUntil(LoaderActivity.class, 5_000);
        assertEquals(1, loader.getIntent().getIntExtra("wifi_option", 0));
        loader.finish();
        host.runUntil(CBoxMainActivity.class, 5_000);

        Box.start();
        // With the box running again, the dialog's positive button searches again and finds it.
        button(app.getString(R.string.dmsresearch), DialogInterface.BUTTON_POSITIVE);
        until(() -> main.dmsCheckBox.isChecked() && DmsManager.getInstance().hasDmsDevice());
    }

    @Test
    public void aSearchWithoutTheBoxIsRetriedWithoutHoldingTheScreenUntilTheBoxIsBack() throws Exception {
        CBoxMainActivity main = main();
        reenter(main);
        Box.stop();
        // Searching again while the box is down starts the retries, which resumeState >= 1 shows.
        button(app.getString(R.string.dmsresearch), DialogInterface.BUTTON_POSITIVE);
        until(() -> main.resumeState >= 1);
        // Each retry waits its 500 ms on the screen's handler, not in it.
        long start = System.nanoTime();
        // Calls the retry message's handling directly on this thread to time it. The limit is half
        // the retry's 500 ms, so waiting inside the handler would fail the check.
        main.handler.handleMessage(main.handler.obtainMessage(12));
        assertTrue(System.nanoTime() - start < 250_000_000L);

        Box.start();
        // The retries keep going and find the box once it is back.
        until(() -> main.dmsCheckBox.isChecked() && DmsManager.getInstance().hasDmsDevice());
    }

    @Test
    public void settingsShowTheWifiTheBoxAndVersionSwitchUdpAndOpenTheCachingSettings() {
        CBoxMainActivity main = main();
        // Settings shows the SSID of the 2.4 network joined in main(), the box's friendly name and
        // the version text "v1.0".
        assertEquals(ShadowBoxWifiManager.ssid("24"), text(main, R.id.changeeth));
        assertEquals(DmsManager.getInstance().getDmsDevice().getFriendlyName(), text(main, R.id.dmsconnect));
        assertEquals("v1.0", text(main, R.id.versionInfo));

        // One click turns use_updtransport from the default 1 to 0, and no dialog is shown.
        main.findViewById(R.id.udpset).performClick();
        assertEquals(0, prefs.getInt("use_updtransport", 1));
        assertFalse(CBoxUtils.dialogShowing);

        // Ten clicks on the version heading open the caching settings.
        for (int i = 0; i < 10; i++) {
            main.findViewById(R.id.version_info_head).performClick();
        }
        SetCachingActivity caching = (SetCachingActivity) host.runUntil(SetCachingActivity.class, 5_000);
        SeekBar seek = caching.findViewById(R.id.cacheingline);
        // Moving the seek bar to 300 is expected to store net_working_caching. The rate is typed
        // and then a key-up is dispatched, after which 25 is expected in stb_rate.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 300, true);
        EditText rate = caching.findViewById(R.id.set_rate_edit);
        rate.setText("25");
        rate.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_5));
        ((CheckBox) caching.findViewById(R.id.iomx_checkbox)).performClick();
        assertEquals(300, prefs.getInt("net_working_caching", 0));
        assertEquals(25, prefs.getInt("stb_rate", 0));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("enable_iomx", false));

        caching.finish();
        host.runUntil(CBoxMainActivity.class, 5_000);
        // The Wi-Fi name opens LoaderActivity with wifi_option 1, the same Wi-Fi list as the
        // unchecked box.
        main.findViewById(R.id.changeeth).performClick();
        LoaderActivity loader = (LoaderActivity) host.runUntil(LoaderActivity.class, 5_000);
        assertEquals(1, loader.getIntent().getIntExtra("wifi_option", 0));
        loader.finish();
        host.runUntil(CBoxMainActivity.class, 5_000);
        // The box's name opens the same list.
        main.findViewById(R.id.dmsconnect).performClick();
        loader = (LoaderActivity) host.runUntil(LoaderActivity.class, 5_000);
        assertEquals(1, loader.getIntent().getIntExtra("wifi_option", 0));
    }

    @Test
    public void aNewerVersionIsOfferedAndLaterIsRememberedForThatVersion() {
        AppStoreServer.published = "1.1";
        CBoxMainActivity main = main();
        // "Later" stores show_action 0.
        button(app.getString(R.string.upgrade_new), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, prefs.getInt("show_action", 1));

        // Back on the main screen, the query is made again: the same version is not offered again.
        reenter(main);
        // The resume makes a second query to the store. The extra second gives a dialog time to
        // appear, and none must for the same 1.1.
        until(() -> AppStoreServer.requests.size() == 2);
        host.run(1_000);
        assertFalse(dialogWith(app.getString(R.string.upgrade_new)));

        // A version newer than the one put off is offered again despite the earlier "later".
        AppStoreServer.published = "1.4.2";
        reenter(main);
        until(() -> dialogWith(app.getString(R.string.upgrade_new)));
    }

    @Test
    public void nowDownloadsTheApkShowingTheProgressThenAsksToInstallIt() {
        // Set before the download and checked after it: the upgrade must leave this setting as it
        // was.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enable_iomx", true).commit();
        CBoxMainActivity main = downloadNow();
        // The store's APK is signed like the installed app: the installer is asked to open it.
        until(() -> host.outside.stream().anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())
                && "application/vnd.android.package-archive".equals(i.getType()) && i.getData() != null));
        // Settings showed the download's progress (its bar is hidden again when the download is done).
        ProgressBar progress = main.findViewById(R.id.downloadprogress);
        // The bar's maximum is the APK's size on disk, and some progress was recorded.
        assertEquals(new File(AppStoreServer.DIR, "CBOX.apk").length(), progress.getMax());
        assertTrue(progress.getProgress() > 0);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("enable_iomx", false));
    }

    @Test
    public void checkVersionDownloadsANewerVersionAndDropsAnApkOfAnotherKeyOrPackage() {
        CBoxMainActivity main = main();
        AppStoreServer.published = "1.1";
        // Both APKs must be refused. The requests are cleared each round so that until() waits for
        // this round's download, and then for the download manager to hold no request.
        for (String apk : new String[] {"other-key.apk", "other-package.apk"}) {
            AppStoreServer.apk = new File("src/test/resources/com/bradara/cbox/ui", apk);
            AppStoreServer.requests.clear();
            main.findViewById(R.id.versionInfo).performClick();
            // Downloaded at once, then refused (not the app's package signed with its key): the download is removed.
            DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
            until(() -> AppStoreServer.requests.stream().anyMatch(r -> r.endsWith("/download/CBOX.apk"))
                    && shadowOf(downloads).getRequestCount() == 0);
        }
        // Nothing is left behind: no stored download id and no installer intent.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("downlaodId"));
        assertTrue(host.outside.stream().noneMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())));
    }

    @Test
    public void checkVersionInSettingsSaysUpToDateWhenNothingNewerIsPublished() {
        AppStoreServer.published = "1.0";
        CBoxMainActivity main = main();
        // The query on the main screen's resume offers nothing for the app's own version.
        reenter(main);
        until(() -> AppStoreServer.requests.size() == 2);
        host.run(1_000);
        assertFalse(dialogWith(app.getString(R.string.upgrade_new)));
        // No version, the same version and an older one all lead to the up-to-date toast. The
        // toast is reset each round so that an earlier one cannot satisfy the wait.
        for (String version : new String[] {null, "1.0", "0.9"}) {
            AppStoreServer.published = version;
            ShadowToast.reset();
            main.findViewById(R.id.versionInfo).performClick();
            until(() -> app.getString(R.string.upgradeequels).equals(ShadowToast.getTextOfLatestToast()));
        }
        // None of these checks started a download.
        assertTrue(AppStoreServer.requests.stream().noneMatch(r -> r.contains("/download/")));
    }

    /** A newer version published, offered on the main screen, and "now" pressed: the download has begun. */
    private CBoxMainActivity downloadNow() {
        // Published before launch so that the offer appears when the main screen comes back.
        AppStoreServer.published = "1.1";
        CBoxMainActivity main = main();
        reenter(main);
        button(app.getString(R.string.upgrade_new), DialogInterface.BUTTON_POSITIVE);
        until(() -> AppStoreServer.requests.stream().anyMatch(r -> r.endsWith("/download/CBOX.apk")));
        return main;
    }

    /** The phone on the box's Wi-Fi as a returning user; the app launched until the box is found. */
    private CBoxMainActivity main() {
        // Setting first_use to 1 is how the returning user is made; joined("24") puts the phone on
        // the box's 2.4 network.
        prefs.edit().putInt("first_use", 1).commit();
        ShadowBoxWifiManager.joined("24");
        host.launch();
        // Waits for both the main screen on top and its check box checked, that is, the box found.
        until(() -> host.top() instanceof CBoxMainActivity && ((CBoxMainActivity) host.top()).dmsCheckBox.isChecked());
        return (CBoxMainActivity) host.top();
    }

    /** Another screen opened over the main screen and closed again. */
    private void reenter(CBoxMainActivity main) {
        // Opening a screen over the main one and closing it again pauses and then resumes the main
        // screen.
        main.startActivity(new Intent(main, SetCachingActivity.class));
        host.runUntil(SetCachingActivity.class, 5_000).finish();
        host.runUntil(CBoxMainActivity.class, 5_000);
    }

    private static String text(CBoxMainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void button(String message, int which) {
        // Waits for the dialog, clicks the given button, and then steps the host once so that the
        // click's effects run.
        until(() -> dialogWith(message));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        host.step();
    }

    private static boolean dialogWith(String message) {
        // Only the most recent dialog is looked at. It counts only if it is a showing AlertDialog
        // with exactly this message.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing()
                && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()));
    }

    private void until(BooleanSupplier condition) {
        // Every wait in these tests is limited to 60 s.
        host.until(condition, 60_000);
    }
}
