/*
 * Runs a full-screen live TV player: it builds the player views, hands the surface to a
 * LiveTvPlayer, and shows the channel, programme times and status over the video. Listener and
 * task objects are each constructed with this activity. Player state changes reach the UI thread
 * through runOnUiThread tasks and through the shared Handler, whose numbered delayed messages act
 * as timers for the overlay, the drawer, the info text and the level bars. Touch gestures share
 * gestureMode, so one drag changes only the volume, the brightness or the channel. onResume binds
 * two services and registers listeners and a receiver; onPause releases that same set and finishes
 * the activity.
 */
package com.bradara.cbox.ui.livetv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bradara.cbox.R;
import com.bradara.cbox.model.media.MediaGroup;
import com.bradara.cbox.model.media.MediaItem;
import com.bradara.cbox.model.media.TimeInfo;
import com.bradara.cbox.services.player.MediaPlayerStateListenerImpl;
import com.bradara.cbox.services.stream.MessageParseException;
import com.bradara.cbox.services.input.ControlListener;
import com.bradara.cbox.services.livetv.LiveTVChannelService;
import com.bradara.cbox.services.livetv.LiveTvPlayServiceImpl;
import com.bradara.cbox.services.livetv.LiveTvPlayer;
import com.bradara.cbox.services.livetv.LocalBinder;
import com.bradara.cbox.services.livetv.ProgramCallback;
import com.bradara.cbox.services.livetv.SimpleCallback;
import com.bradara.cbox.services.livetv.WifiSignalQualityService;
import com.bradara.cbox.ui.view.VerticalProgressBar;
import com.bradara.cbox.util.DmsChangeListener;
import com.bradara.cbox.util.DmsManager;
import com.bradara.cbox.util.Logger;
import com.bradara.cbox.util.StringUtils;
import com.bradara.cbox.util.ToastUtil;
import com.bradara.easycontrol.EasyControlNative;

import java.util.Date;
import java.util.List;

public final class LiveTVPlayActivity extends Activity {
  /**
   * Added to EasyControlNative in onResume and removed in onPause, so it is registered only while
   * the activity is in the foreground.
   */
  private ControlListener easyControlListener =
      new EasyControlListener(this);
  private FrameLayout surfaceFrame;
  private SurfaceView surfaceView;
  LinearLayout loadingLayout;
  private RelativeLayout overlay;

  private SharedPreferences preferences;
  AlertDialog noProgramsDialog = null;
  AlertDialog errorDialog = null;

  DrawerLayout drawerLayout;
  FrameLayout leftDrawer;

  private ImageButton sizeButton;
  private ImageButton backButton;
  ImageButton lockButton;
  SeekBar progressBar;

  private LinearLayout header;
  LinearLayout brightnessLayout;
  LinearLayout volumeLayout;

  LocalBinder liveTVChannelService;

  /**
   * Created in onCreate, where showNextGuide is called once.
   */
  GuideHelper lpaGuideHelper;

  ListView channelList;
  ListView channelTypeList;
  ChannelListAdapter channelAdapter;
  ChannelTypeListAdapter channelTypeAdapter;

  /**
   * Created in onCreate; most methods below use it without a null check, so they rely on onCreate
   * having run.
   */
  LiveTvPlayer playerService;

  boolean gestureBrightnessEnabled;
  private boolean wheelBarEnabled;
  TextView infoText;

  MediaGroup currentGroup;
  MediaItem currentChannel;
  private TextView currentChannelText;

  /**
   * Reused Time objects, created lazily by updateProgramTime in the device's current time zone.
   */
  private Time currentTime;
  private Time endTime;
  private TextView startTimeText;
  private TextView endTimeText;
  private TextView eventDateText;
  TextView eventNameText;
  private TextView eventDescText;
  private TextView eventExtraText;

  TextView titleText;
  TextView systemTimeText;
  ImageView batteryIcon;
  private ImageView shareButton;
  int counter = 0;
  /**
   * Tracks whether the header and overlay are shown. hideOverlay does nothing while it is false,
   * and showOverlay changes visibility only when it is false.
   */
  boolean overlayVisible = false;
  /**
   * When true, hideOverlay skips the fade animation. lockScreen and unlockScreen set it together
   * with the drawer lock mode.
   */
  boolean locked = false;
  /**
   * While true, the next brightness gesture first copies the system brightness into the window.
   * onResume clears it after forcing full brightness.
   */
  boolean brightnessRestorable = true;

  int retryCount = 0;

  private DrawerLayout.DrawerListener drawerListener = new DrawerListener(this);
  private View.OnTouchListener drawerTouchListener = new ChannelTouchListener2(this);

  private SeekBar.OnSeekBarChangeListener progressListener = new NoOpSeekListener(this);

  AudioManager audioManager;
  int maxVolume;
  /**
   * Which kind of drag is in progress: 0 for none yet, 1 for volume, 2 for brightness, 4 for
   * channel. Volume and brightness act only in mode 0 or their own mode, and channel acts only in
   * mode 0, so a drag that has begun changing one thing cannot change another.
   */
  int gestureMode;
  /**
   * Base to which doVolumeTouch adds its offset; onKeyDown also overwrites it with the current
   * stream volume plus or minus one.
   */
  int startVolume;
  float touchStartX;
  float touchStartY;
  DmsManager clientStatus;
  private SeekBar.OnSeekBarChangeListener volumeSeekListener = new PlaybackSeekListener(this);
  private View.OnTouchListener overlayTouchListener = new HeaderTouchListener(this);
  private View.OnTouchListener listTouchListener = new ChannelTouchListener(this);
  VerticalProgressBar brightnessBar;
  private VerticalProgressBar volumeBar;
  private final View.OnClickListener clickListener = new PlayerControlClickListener(this);
  ProgramCallback channelListener = new ChannelStateListener(this);
  /**
   * Divisor for all three drag gestures, turning a distance in pixels into a fraction of the
   * screen height.
   */
  int screenHeight;

  final void exitPlayer() {
    Logger.info("LiveTVPlayActivity", "finishLiveTVPlayer...");
    finish();
  }

  /**
   * Shared timer queue for the UI. The methods below call removeMessages before sending a delayed
   * message, so repeated calls restart a single timer instead of stacking several.
   */
  Handler handler = new PlayerHandler(this);

  void hideInfoText() {
    // The fade runs only if the text is still visible, so an already hidden view is not animated
    // again.
    if (this.infoText.getVisibility() == View.VISIBLE) {
      this.infoText.startAnimation(AnimationUtils.loadAnimation(this,
          android.R.anim.fade_out));
    }
    this.infoText.setVisibility(View.INVISIBLE);
  }

  void hideLoading() {
    if (this.loadingLayout != null) {
      this.loadingLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Each post method wraps its work in a task run on the UI thread, so it can be called from a
   * player or service thread.
   */
  void postPlayerReady() {
    runOnUiThread(new PlayerReadyTask(this));
  }

  void postPlayerStarted() {
    runOnUiThread(new PlayerStartedTask(this));
  }

  void postPlayerStopped() {
    runOnUiThread(new PlayerStoppedTask(this));
  }

  void postBufferingStart() {
    runOnUiThread(new BufferingStartTask(this));
  }

  void postBufferingEnd() {
    runOnUiThread(new BufferingEndTask(this));
  }

  void postPlayerError() {
    runOnUiThread(new PlayerErrorTask(this));
  }

  void showLoading() {
    showLoadingMessage(R.string.loading);
  }

  void showNoProgramsDialog() {
    try {
      // The dialog is built only while the field is null; a later call while it is set shows
      // nothing. Exceptions from building or showing it are printed and swallowed.
      if (this.noProgramsDialog == null) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.livetv_no_programs);
        builder.setTitle(R.string.action);
        builder.setPositiveButton(R.string.research, new ReloadProgramsClickListener(this));
        builder.setNegativeButton(R.string.changewifi, new CancelClickListener(this));
        this.noProgramsDialog = builder.create();
        this.noProgramsDialog.setOnCancelListener(new CancelListener(this));
        this.noProgramsDialog.show();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Shows the text and reschedules message 4 for one second later, dropping any earlier pending
   * one.
   */
  void showInfoResource(int resId) {
    this.infoText.setVisibility(View.VISIBLE);
    this.infoText.setText(resId);
    this.handler.removeMessages(4);
    this.handler.sendEmptyMessageDelayed(4, 1000L);
  }

  private static void setFormattedText(TextView txtView, String text) {
    if (txtView != null) {
      txtView.setText(StringUtils.toDisplayText(text));
    }
  }

  static void logWarning(String msg) {
    Logger.warn("LiveTVPlayActivity", msg);
  }

  /**
   * With seekAnim true, or while the screen is locked, the views disappear at once without the
   * fade.
   */
  void hideOverlay(boolean seekAnim) {
    if (this.overlayVisible) {
      // Drops any pending message 2 posted by showOverlay.
      this.handler.removeMessages(2);
      Logger.debug("LiveTVPlayActivity", "remove View!");
      if (!seekAnim && !this.locked) {
        this.header.startAnimation(AnimationUtils.loadAnimation(this,
            android.R.anim.fade_out));
        this.overlay.startAnimation(AnimationUtils.loadAnimation(this,
            android.R.anim.fade_out));
      }
      this.header.setVisibility(View.INVISIBLE);
      this.overlay.setVisibility(View.INVISIBLE);
      // The level bars are hidden as well, even if their own one-second timers are still pending.
      this.brightnessLayout.setVisibility(View.INVISIBLE);
      this.volumeLayout.setVisibility(View.INVISIBLE);
      this.overlayVisible = false;
    }
  }

  final void showOverlay() {
    this.handler.sendEmptyMessage(2);
    if (!this.overlayVisible) {
      this.overlayVisible = true;
      this.header.setVisibility(View.VISIBLE);
      this.overlay.setVisibility(View.VISIBLE);
    }
    // The message is obtained, earlier message 1 entries are removed, then this one is sent, so
    // only one message 1 remains and it fires 4 seconds after the latest call.
    Message msg = this.handler.obtainMessage(1);
    this.handler.removeMessages(1);
    this.handler.sendMessageDelayed(msg, 4000L);
  }

  void showLoadingMessage(int resId) {
    String message = getString(resId);
    // Does nothing until both views have been found in onCreate.
    if ((this.loadingMessage != null) && (this.loadingLayout != null)) {
      this.loadingMessage.setText(message);
      this.loadingLayout.setVisibility(View.VISIBLE);
    }
  }

  private TextView loadingMessage;

  void openDrawer() {
    if (this.leftDrawer.getVisibility() != View.VISIBLE) {
      this.leftDrawer.setVisibility(View.VISIBLE);
    }
    if (!this.drawerLayout.isDrawerOpen(this.leftDrawer)) {
      this.drawerLayout.openDrawer(this.leftDrawer);
    }
    // The drawer timeout restarts at 10 seconds on every call.
    Message msg = this.handler.obtainMessage(1005);
    this.handler.removeMessages(1005);
    this.handler.sendMessageDelayed(msg, 10000L);
  }

  void showInfoText(String msg) {
    this.infoText.setVisibility(View.VISIBLE);
    this.infoText.setText(msg);
    this.handler.removeMessages(4);
    this.handler.sendEmptyMessageDelayed(4, 1000L);
  }

  // Returns 1 only for scrambled channels, 0 for every other status.
  int handleStatus(String status) {
    // A null status gets the same invalid-location toast as an unrecognised one.
    if (status != null) {
      if ((status.equals("No Signal")) || (status.equals("没有信号"))) {
        ToastUtil.showToast(this, getString(R.string.nosigle,
            new Object[] {this.titleText.getText() }));
        return 0;
      }
      if ((status.equals("No Entitle")) || (status.equals("加扰节目"))) {
        ToastUtil.showToast(this, getString(R.string.onentitle,
            new Object[] {this.titleText.getText() }));
        return 1;
      }
      // No Data, Time Out and Has Used open the error dialog as well as a toast. showErrorDialog
      // shows only the first of these while its dialog exists.
      if (status.equals("No Data")) {
        showErrorDialog(getString(R.string.error_no_data, new Object[]{this.titleText.getText()}));
        ToastUtil.showToast(this, getString(R.string.error_no_data,
            new Object[] {this.titleText.getText() }));
        return 0;
      }
      if (status.equals("Time Out")) {
        showErrorDialog(getString(R.string.error_connect_time_out, new Object[] {this.titleText.getText()}));
        ToastUtil.showToast(this, getString(R.string.error_connect_time_out,
            new Object[] {this.titleText.getText() }));

        return 0;
      }
      // Has Used reaches the final return 0 after its dialog and toast.
      if (status.equals("Has Used")) {
        showErrorDialog(getString(R.string.error_connect_has_used, new Object[] {this.titleText.getText()}));
        ToastUtil.showToast(this, getString(R.string.error_connect_has_used,
            new Object[] {this.titleText.getText() }));
      } else {
        ToastUtil.showToast(this, getString(R.string.invalid_location,
            new Object[] {this.titleText.getText() }));
      }
    } else {
      ToastUtil.showToast(this, getString(R.string.invalid_location, new Object[] {this.titleText.getText()}));
    }
    return 0;
  }

  private ServiceConnection serviceConnection =
      new PlayServiceConnection(this);
  private ServiceConnection playerServiceConnection =
      new BindServiceConnection(this);
  private SimpleCallback playerCallback = new StateListener(this);

  /**
   * Syncs both drawer lists with the channel the player reports as current, and does nothing when
   * there is none.
   */
  final void updateChannelLists() {
    MediaItem currentPlayChannel = this.playerService.getCurrentChannel();
    if (currentPlayChannel != null) {
      MediaGroup group = currentPlayChannel.getGroup();
      this.currentGroup = group;

      if (this.channelTypeAdapter != null) {
        int position = this.channelTypeAdapter.findPosition(group);
        // findPosition may give an index outside the adapter; any such value selects the first
        // group, so -1 becomes 0.
        if ((position < 0) || (position >= this.channelTypeAdapter.getCount())) {
          position = 0;
        }
        this.channelTypeAdapter.setSelectedPosition(position);
        this.channelTypeAdapter.notifyDataSetChanged();
        this.channelTypeList.setSelection(position);
      }
      // The channel list is refilled from the playing channel's group, replacing whatever group
      // was being browsed.
      if ((this.channelAdapter != null) && (group != null)) {
        this.channelAdapter.setChannels(group.getItems());
        this.channelAdapter.notifyDataSetChanged();

        int position = this.channelAdapter.indexOfChannel(currentPlayChannel);
        if ((position < 0) || (position >= this.channelAdapter.getCount())) {
          position = 0;
        }
        this.channelList.setSelection(position);
      }
    }
  }

  /**
   * Unmutes the music stream, clamps the value to 0..maxVolume and applies it with flag 0, meaning
   * no system volume UI. It then shows the number as text and on the vertical bar and reschedules
   * message 1007 for one second later. With maxVolume 15, a request of 17 sets 15 and -2 sets 0.
   */
  void setVolume(int percent) {
    Logger.debug("LiveTVPlayActivity", "mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, bMute);false");
    AudioManager am = this.audioManager;
    boolean bMute = false;
    am.setStreamMute(3, bMute);

    int volume = Math.min(Math.max(percent, 0), this.maxVolume);
    this.audioManager.setStreamVolume(3, volume, 0);
    String volStr = this.getString(R.string.volume);
    String infoStr = volStr + '\u00a0' + Integer.toString(volume);
    showInfoText(infoStr);
    this.volumeLayout.setVisibility(View.VISIBLE);
    this.handler.removeMessages(1007);
    this.handler.sendEmptyMessageDelayed(1007, 1000L);
    this.volumeBar.setMax(this.maxVolume);
    this.volumeBar.setProgress(volume);
    this.volumeBar.invalidate();
  }

  /**
   * Derives the seek bar from the item's start time. The duration in seconds comes from
   * TimeInfo.getPosition, and the position is the seconds elapsed since the start. With a start of
   * 20:00, a duration of 3600 and a time of 20:30, the position is 1800, the end is the start plus
   * 3 600 000 ms, and the labels read 20:00 and 21:00.
   */
  void updateProgramTime(MediaItem item) {
    TimeInfo startTime = item.getStartTime();
    if (startTime != null) {
      Time time = startTime.getTime();
      long lstart = time.toMillis(true);
      if (this.currentTime == null) {
        this.currentTime = new Time(Time.getCurrentTimezone());
      }

      this.currentTime.setToNow();
      long lnow = this.currentTime.toMillis(true);
      int duration = startTime.getPosition();
      int position = (int)((lnow - lstart) / 1000L);
      if (this.endTime == null) {
        this.endTime = new Time(Time.getCurrentTimezone());
      }

      this.endTime.set(1000 * duration + lstart);

      this.progressBar.setMax(duration);
      this.progressBar.setProgress(position);
      // Past the end, where position exceeds duration, the bar is still set but the time labels
      // keep their previous text.
      if (position <= duration) {
        setFormattedText(this.startTimeText, time.format("%H:%M"));
        setFormattedText(this.endTimeText, this.endTime.format("%H:%M"));
      }
    } else {
      // Without a start time the bar is emptied and both labels show 00:00.
      this.progressBar.setMax(0);
      this.progressBar.setProgress(0);

      setFormattedText(this.startTimeText, "00:00");
      setFormattedText(this.endTimeText, "00:00");
    }
  }

  // Switches to the next or previous channel of the current group, wrapping around.
  void doChannelTouch(float distance) {
    if (this.gestureMode == 0) {
      // A drag must cover a quarter of the screen height to give a nonzero step. With screenHeight
      // 1000, distance -300 gives -1.2, which truncates to -1, so step is 1 and the next channel
      // is played. Distance 200 gives 0.8, which truncates to 0, and nothing happens.
      int step = -(int) (distance / this.screenHeight * 4.0F);
      if (step != 0) {
        MediaItem current = this.playerService.getCurrentChannel();
        if (current == null) {
          return;
        }
        List list = current.getGroup().getItems();
        // If the current item is not in the list, indexOf gives -1, which leads to index 0 for a
        // forward step and to the last item for a backward one.
        int position = list.indexOf(current);
        int newPosition;
        if (step > 0) {
          newPosition = position + 1;
        } else {
          newPosition = position - 1;
        }
        // Wraps at both ends: stepping forward from the last index gives 0, and stepping back from
        // 0 gives size - 1.
        if (newPosition >= list.size()) {
          newPosition = 0;
        } else if (newPosition < 0) {
          newPosition = list.size() - 1;
        }
        Logger.info("LiveTVPlayActivity", "position is " + position);
        Logger.info("LiveTVPlayActivity", "mPos is " + newPosition);
        MediaItem next = (MediaItem) list.get(newPosition);
        if (next != null) {
          playChannel(next);
        }
        // Mode 4 blocks further channel, volume and brightness changes until recordStartBrightness
        // resets it, so one drag switches at most one channel.
        this.gestureMode = 4;
        Logger.debug("LiveTVPlayActivity", "doChannelTouch..." + step);
      }
      Logger.debug("LiveTVPlayActivity", "doChannelTouch..." + step);
    }
  }

  void postStatusMessage(String msg) {
    runOnUiThread(new StatusMessageTask(this, msg));
  }

  /**
   * Fills the overlay texts from the item, and null clears all six. Views that are still null are
   * skipped by setFormattedText.
   */
  void updateEventInfo(MediaItem item) {
    if (item != null) {
      setFormattedText(this.eventDateText, item.getStartTimeText());
      setFormattedText(this.eventNameText, item.getStartLabel());
      setFormattedText(this.eventDescText, item.getEndTimeText());
      setFormattedText(this.eventExtraText, item.getEndLabel());
      setFormattedText(this.titleText, item.getTitle());
      setFormattedText(this.currentChannelText, item.getTitle());
    } else {
      setFormattedText(this.eventDateText, null);
      setFormattedText(this.eventNameText, null);
      setFormattedText(this.eventDescText, null);
      setFormattedText(this.eventExtraText, null);

      setFormattedText(this.titleText, null);
      setFormattedText(this.currentChannelText, null);
    }
  }

  void doBrightnessTouch(float distance) {
    if (this.gestureMode == 0 || this.gestureMode == 2) {
      if (this.brightnessRestorable) {
        // Start from the system brightness the first time the gesture is used
        float brightness;
        try {
          // Settings stores brightness as 0..255, which is scaled here to the window's 0..1 range;
          // if the setting is missing, 0.01 is used.
          brightness = Settings.System.getInt(getContentResolver(), "screen_brightness") / 255.0F;
        } catch (Settings.SettingNotFoundException e) {
          e.printStackTrace();
          brightness = 0.01F;
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = brightness;
        getWindow().setAttributes(lp);
        this.brightnessRestorable = false;
      }
      this.gestureMode = 2;
      // A drag over the full screen height changes brightness by only 0.07, so with screenHeight
      // 1000 a distance of -500 adds 0.035. The result is clamped to 0.01..1.0, so it never falls
      // below 0.01.
      float delta = -distance / this.screenHeight * 0.07F;
      WindowManager.LayoutParams lp = getWindow().getAttributes();
      lp.screenBrightness = Math.min(Math.max(delta + lp.screenBrightness, 0.01F), 1.0F);
      getWindow().setAttributes(lp);
      // The level shown uses a 0..15 scale: brightness 0.5 gives round(7.5) = 8, and the minimum
      // 0.01 gives 0.
      int level = Math.round(lp.screenBrightness * 15.0F);
      String infoStr = getString(R.string.brightness) + '\u00a0' + level;
      showInfoText(infoStr);
      this.brightnessLayout.setVisibility(View.VISIBLE);
      this.handler.removeMessages(1006);
      this.handler.sendEmptyMessageDelayed(1006, 1000L);
      this.brightnessBar.setMax(15);
      this.brightnessBar.setProgress(level);
      this.brightnessBar.invalidate();
    }
  }

  void postErrorMessage(String msg) {
    runOnUiThread(new ErrorMessageTask(this, msg));
  }

  void showErrorDialog(String message) {
    try {
      // Built and shown only while the field is null, so later errors do not stack dialogs.
      // Exceptions are printed and swallowed.
      if (this.errorDialog == null) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle(R.string.action);
        builder.setPositiveButton(R.string.replay, new RetryCancelClickListener(this));
        builder.setNegativeButton(R.string.changewifi, new ExitClickListener(this));
        this.errorDialog =  builder.create();
        this.errorDialog.setOnCancelListener(new ExitCancelListener(this));
        this.errorDialog.show();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void doVolumeTouch(float distance) {
    if (this.gestureMode == 0 || this.gestureMode == 1) {
      // Each call adds its offset to startVolume rather than to the current volume. With maxVolume
      // 15 and screenHeight 1000, a distance of -200 gives 3 and sets startVolume + 3. A zero
      // offset leaves the mode at 0, so a later move can still pick brightness or channel.
      int delta = -(int) (distance / this.screenHeight * this.maxVolume);
      if (delta != 0) {
        this.gestureMode = 1;
        setVolume(delta + this.startVolume);
      }
    }
  }

  void unlockScreen() {
    // Clears overlayVisible first so that showOverlay shows the header and overlay again. Drawer
    // lock mode 0 lets the drawer be swiped again, and the seek bar stays disabled.
    this.locked = false;
    showInfoResource(R.string.unlocked);
    this.lockButton.setImageResource(R.drawable.ic_lockscreen_unlock_normal);
    this.progressBar.setEnabled(false);
    this.overlayVisible = false;
    this.drawerLayout.setDrawerLockMode(0);
    showOverlay();
  }

  void lockScreen() {
    // Drawer lock mode 1 keeps the drawer closed. hideOverlay(true) hides the views without a
    // fade, then showOverlay shows them again with a fresh 4-second timer.
    this.locked = true;
    showInfoResource(R.string.locked);
    this.lockButton.setImageResource(R.drawable.ic_lockscreen_handle_normal);
    this.progressBar.setEnabled(false);
    this.drawerLayout.setDrawerLockMode(1);
    hideOverlay(true);
    showOverlay();
  }

  // A new touch starts with no gesture kind, so the first move may pick any of them again.
  void recordStartBrightness() {
    this.gestureMode = 0;
  }

  // A drawer opened by a swipe closes by itself like one opened by openDrawer.
  void onChannelDrawerOpened() {
    this.handler.removeMessages(1005);
    this.handler.sendEmptyMessageDelayed(1005, 10000L);
  }

  void hideBrightnessLayout() {
    this.brightnessLayout.setVisibility(View.INVISIBLE);
  }

  void hideVolumeLayout() {
    this.volumeLayout.setVisibility(View.INVISIBLE);
  }

  /**
   * Asks the player service to fill the event-name view for the current channel, reporting through
   * channelListener. It then refreshes the clock in the device's 12- or 24-hour format; the result
   * is always 0.
   */
  int updateProgramInfo() {
    MediaItem current = this.playerService.getCurrentChannel();
    if (current != null) {
      this.playerService.showChannelItem(current, this.eventNameText, this.channelListener);
    }
    this.systemTimeText.setText(DateFormat.getTimeFormat(this).format(new Date(System.currentTimeMillis())));
    return 0;
  }

  void closeDrawer() {
    // Does nothing if either view is still null.
    if (this.drawerLayout != null && this.leftDrawer != null) {
      this.drawerLayout.closeDrawer(this.leftDrawer);
    }
  }

  /**
   * Channels are compared by reference with the player's current one. A different channel
   * refreshes the overlay and is passed to isPlayable; the same channel only shows a toast. The
   * drawer lists are resynced only while the drawer is closed.
   */
  public final void playChannel(MediaItem channel) {
    Logger.info("LiveTVPlayActivity", "playChannel..." + channel);
    if ((channel != null) && (channel != this.playerService.getCurrentChannel())) {
      showOverlay();
      updateEventInfo(channel);
      updateProgramTime(channel);
      this.playerService.isPlayable(channel);
      if (!this.drawerLayout.isDrawerOpen(this.leftDrawer)) {
        updateChannelLists();
      }
    } else if (channel == null) {
      Logger.info("LiveTVPlayActivity", "playChannel channel is null.");
    } else {
      ToastUtil.showToast(this, R.string.currentplay);
    }
  }

  /**
   * Like playChannel, but a different channel only has its information shown and is not passed to
   * isPlayable. isPlayable is called only when the channel is the current one and the player
   * status reports it is not playing.
   */
  public final void changeChannelPreview(MediaItem channel) {
    Logger.info("LiveTVPlayActivity", "changeChannelPf..." + channel);
    if ((channel != null) && (channel != this.playerService.getCurrentChannel())) {
      showOverlay();
      updateEventInfo(channel);
      updateProgramTime(channel);
      if (!this.drawerLayout.isDrawerOpen(this.leftDrawer)) {
        updateChannelLists();
      }
    } else if (channel == null) {
      Logger.info("LiveTVPlayActivity", "playChannel channel is null.");
    } else {
      Logger.info("LiveTVPlayActivity", "playChannel channel is currentplay.");
      if (!this.playerService.getStatus().isPlaying()) {
        this.playerService.isPlayable(channel);
      }
    }
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  /**
   * Finds the views, wires the touch and click listeners, and reads the volume range and the two
   * gesture preferences. It then creates the player service on the activity's private preferences
   * and attaches the surface to it.
   */
  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.livetv_play_activity);
    Logger.info("LiveTVPlayActivity", "onCreate....");
    // getPreferences(0) is this activity's private preference file, which is shared with the
    // player service and GuideHelper; the default preferences below hold the user settings.
    this.preferences = getPreferences(0);
    this.clientStatus = DmsManager.getInstance();
    Logger.info("LiveTVPlayActivity", "ClientStatus.getInstance()....");
    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

    this.currentChannelText = ((TextView)findViewById(R.id.livetv_current_play_channel));
    this.drawerLayout = ((DrawerLayout)findViewById(R.id.livetv_drawer_layout));
    this.drawerLayout.setOnTouchListener(this.drawerTouchListener);
    this.drawerLayout.addDrawerListener(this.drawerListener);

    this.drawerLayout.closeDrawers();
    this.leftDrawer = ((FrameLayout) findViewById(R.id.livetv_left_drawer));
    this.channelTypeList = ((ListView)findViewById(R.id.livetv_channel_type_listview));
    this.channelList = ((ListView)findViewById(R.id.livetv_channel_listview));

    // Both lists share one touch listener.
    this.channelTypeList.setOnTouchListener(this.listTouchListener);
    this.channelList.setOnTouchListener(this.listTouchListener);

    this.surfaceFrame = ((FrameLayout)findViewById(R.id.livetv_player_surface_frame));
    this.surfaceView = ((SurfaceView)findViewById(R.id.livetv_player_surface));

    this.sizeButton = ((ImageButton)findViewById(R.id.livetv_player_overlay_size_btn));
    this.backButton = ((ImageButton)findViewById(R.id.livetv_player_back_btn));
    this.lockButton = ((ImageButton)findViewById(R.id.livetv_player_overlay_lock_btn));

    this.progressBar = ((SeekBar)findViewById(R.id.livetv_player_overlay_seekbar));
    this.titleText = ((TextView)findViewById(R.id.livetv_player_overlay_title));
    this.systemTimeText = ((TextView)findViewById(R.id.livetv_player_overlay_systime));
    this.batteryIcon =(ImageView) findViewById(R.id.livetv_player_overlay_battery);
    this.shareButton = ((ImageView)findViewById(R.id.share));

    this.startTimeText = ((TextView)findViewById(R.id.livetv_player_overlay_start_time));
    this.endTimeText = ((TextView)findViewById(R.id.livetv_player_overlay_end_time));
    this.eventNameText = ((TextView)findViewById(R.id.livetv_player_overlay_pinfo_event_name));
    this.infoText = ((TextView)findViewById(R.id.livetv_player_overlay_info));

    this.header = ((LinearLayout)findViewById(R.id.livetv_player_overlay_header));
    this.loadingLayout = ((LinearLayout)findViewById(R.id.livetv_player_loading_linearlayout));
    this.loadingMessage = ((TextView)findViewById(R.id.livetv_loading_msg));
    this.overlay = ((RelativeLayout)findViewById(R.id.livetv_player_overlay));
    this.brightnessLayout = ((LinearLayout)findViewById(R.id.livetv_player_overlay_brightness_layout));
    this.volumeLayout = ((LinearLayout)findViewById(R.id.livetv_player_overlay_volume_layout));
    this.brightnessBar = ((VerticalProgressBar)findViewById(R.id.livetv_player_overlay_brightness_seekbar));
    this.volumeBar = ((VerticalProgressBar)findViewById(R.id.livetv_player_overlay_volume_seekbar));

    this.header.setOnTouchListener(this.overlayTouchListener);
    this.overlay.setOnTouchListener(this.overlayTouchListener);

    this.backButton.setOnClickListener(this.clickListener);
    this.lockButton.setOnClickListener(this.clickListener);
    this.sizeButton.setOnClickListener(this.clickListener);
    this.shareButton.setOnClickListener(this.clickListener);

    // The seek bar only displays programme progress. It starts disabled here, and lock and unlock
    // keep it disabled.
    this.progressBar.setEnabled(false);

    this.audioManager = ((AudioManager)getSystemService("audio"));
    // Stream 3 is the music stream, used for every volume read and write in this activity.
    this.maxVolume = this.audioManager.getStreamMaxVolume(3);

    this.wheelBarEnabled = sharedPrefs.getBoolean("enable_wheel_bar", false);
    this.gestureBrightnessEnabled = sharedPrefs.getBoolean("enable_gesture_brightness", true);

    Logger.info("LiveTVPlayActivity", "initView....");
    this.playerService = new LiveTvPlayServiceImpl(
    		LiveTVPlayActivity.this,	/*context*/
    		preferences                 /*preferences*/
    );
    this.playerService.setReadyListener(this.playerCallback);
    try {
      this.playerService.attachView(this.surfaceFrame, this.surfaceView);
    } catch (MessageParseException e) {
      e.printStackTrace();
      Toast.makeText(this, R.string.livetv_inable, 0).show();
      finish();
    }

    Logger.info("LiveTVPlayActivity", "initLiveTVPlayService....");
    this.lpaGuideHelper = new GuideHelper(this, preferences);
    this.lpaGuideHelper.showNextGuide();
    Logger.info("LiveTVPlayActivity", "mLpaGuideHelper....");
  }

  @Override
  protected final void onDestroy() {
    Logger.warn("LiveTVPlayActivity", "onDestroy...");
    super.onDestroy();
    // Runs after super.onDestroy, and calls playPrevious only if the service was created.
    if (this.playerService != null) {
      this.playerService.playPrevious();
    }
    Logger.warn("LiveTVPlayActivity", "onDestroy...end");
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back, volume up and volume down are consumed by returning true, and other keys go to the
    // superclass. The volume keys read the live stream volume, move it by one and let setVolume
    // clamp and display it, so at 15 of 15 volume up stays at 15. The result is also left in
    // startVolume.
    boolean ret = true;
    switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            exitPlayer();
            break;
        case KeyEvent.KEYCODE_VOLUME_UP:
          this.startVolume = this.audioManager.getStreamVolume(3);
          this.startVolume += 1;
          setVolume(this.startVolume);
          break;
        case KeyEvent.KEYCODE_VOLUME_DOWN:
          this.startVolume = this.audioManager.getStreamVolume(3);
          this.startVolume -= 1;
          setVolume(this.startVolume);
          break;
        default:
          ret = super.onKeyDown(keyCode, event);
          break;
    }
    return ret;
  }

  @Override
  protected final void onPause() {
    super.onPause();
    Logger.warn("LiveTVPlayActivity", "onPause...");
    // 128 is the keep-screen-on window flag that onResume adds.
    getWindow().clearFlags(128);
    if (this.liveTVChannelService != null) {
      Logger.info("LiveTVPlayActivity", "mLiveTVChannelService != null");
      this.liveTVChannelService.setSuspended(false);
    }
    // Both unbinds share one try, so if the first throws, the second is skipped.
    try {
      Logger.info("LiveTVPlayActivity", "unbindService");
      unbindService(this.serviceConnection);
      unbindService(this.playerServiceConnection);
    } catch (Exception localException1) {
      localException1.printStackTrace();
    }

    this.playerService.getStatus().stop();

    // Pairs with the registration made in onResume.
    unregisterReceiver(this.screenReceiver);
    // The activity is finished on every pause rather than kept for a later resume.
    exitPlayer();

    this.clientStatus.removeListener(this.clientStatusListener);
    EasyControlNative.getInstance().removeControlListener(this.easyControlListener);
    Logger.warn("LiveTVPlayActivity", "onPause...end");
  }

  private final BroadcastReceiver screenReceiver = new BatteryReceiver(this);
  private DmsChangeListener clientStatusListener = new PlaybackCheckListener(this);

  @Override
  protected final void onResume() {
    super.onResume();
    getWindow().addFlags(128);
    // Flag 1 binds with auto-create, so each service is created if it is not already running.
    bindService(new Intent(this, LiveTVChannelService.class), this.serviceConnection, 1);
    bindService(new Intent(this, WifiSignalQualityService.class), this.playerServiceConnection, 1);
    Logger.debug("LiveTVPlayActivity", "onResume...");
    this.clientStatus.addListener(this.clientStatusListener);
    EasyControlNative.getInstance().addControlListener(this.easyControlListener);
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.intent.action.BATTERY_CHANGED");
    filter.addAction("android.intent.action.SCREEN_ON");
    filter.addAction("android.intent.action.SCREEN_OFF");
    registerReceiver(this.screenReceiver, filter);
    // Shows the loading text, then pauses and stops the player before installing the player,
    // list-item and status listeners; the status listener reports through handler.
    showLoadingMessage(R.string.loading);
    this.playerService.pause();
    this.playerService.setPlayerListener(new PlayerEventListener(this));
    this.channelTypeList.setOnItemClickListener(new ChannelTypeItemClickListener(this));
    this.channelList.setOnItemClickListener(new ChannelItemClickListener(this));
    this.playerService.stop();
    this.playerService.getStatus().setStatusListener(new MediaPlayerStateListenerImpl(this.handler));

    // Window brightness is forced to full on every resume and brightnessRestorable is cleared, so
    // the first brightness drag starts from 1.0 rather than from the system value.
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.screenBrightness = 1.0F;
    getWindow().setAttributes(lp);
    this.brightnessRestorable = false;
  }
}
