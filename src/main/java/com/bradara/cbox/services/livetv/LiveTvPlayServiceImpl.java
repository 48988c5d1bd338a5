/*
 * Drives the live-TV screen. It keeps the channel categories from ChannelService, tracks and
 * persists the current channel, and controls playback through a LiveTvPlayHelper created in
 * attachView. A channel switch goes through isPlayable, which stops the stream and posts a delayed
 * 1008 message that ChangePlayHandler turns into playback. pause replays the last saved URL and
 * records it so that the next isPlayable for the same id is skipped. Worker threads and the
 * AsyncEpgPFLoader do the background work and return results through the handler to the
 * EpgCallback, SimpleCallback or StringCallback. Wi-Fi signal strength can lower the bitrate and
 * resolution before playback.
 */
package com.bradara.cbox.services.livetv;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.bradara.cbox.R;
import com.bradara.cbox.model.media.MediaGroup;
import com.bradara.cbox.model.media.MediaItem;
import com.bradara.cbox.model.stream.DefaultStreamProfile;
import com.bradara.cbox.services.dmc.DmcController;
import com.bradara.cbox.services.stream.MessageParseException;
import com.bradara.cbox.services.stream.PlayerConfigurator;
import com.bradara.cbox.util.Logger;
import com.bradara.cbox.util.StringUtils;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.Semaphore;

public final class LiveTvPlayServiceImpl implements LiveTvPlayer {

    /**
     * URL started by pause. When isPlayable is next called for that same channel id, it returns
     * false and clears this field, so the stream already playing is not restarted.
     */
    private String fastPlayUrl = null;

    Semaphore playLock = new Semaphore(1);

    /**
     * When true, isChannelSupported asks for confirmation before pushing a channel.
     */
    private boolean autoShare = true;

    /**
     * 换台
     * 
     */
    Handler handler = new ChangePlayHandler(this);

    /**
     * 频道实现服务
     * 
     */
    ChannelService channelSource;

    /**
     * MediaGroup categories filled by getChannels. The list also serves as the lock for refilling
     * it.
     */
    private List channels;

    private SharedPreferences prefs;

    private MediaItem currentChannel;

    private DefaultStreamProfile config;

    EpgCallback listener;

    LiveTvPlayHelper playerHelper;

    private WifiManager wifiManager;

    private WifiInfo wifiInfo;

    SimpleCallback callback;

    private AsyncEpgPFLoader channelLoader;

    public LiveTvPlayServiceImpl(Context context, SharedPreferences preferences) {
        this.channels = new Vector();
        this.prefs = preferences;
        this.channelSource = ChannelServiceImpl.getInstance();
        this.channelLoader = new AsyncEpgPFLoader(this.channelSource);
        this.wifiManager = (WifiManager) context.getSystemService("wifi");
        // The connection info is read only once here, so later signal checks use the SSID that was
        // connected when the service was built.
        this.wifiInfo = this.wifiManager.getConnectionInfo();
    }

    // returns the group's channels, reloading them when the list is incomplete
    static List loadGroupChannels(LiveTvPlayServiceImpl service, MediaGroup group) {
        // Returns null for a null group. When the group holds fewer items than getCount, its
        // own item list is replaced in place by the loaded channels.
        List list;
        if (group == null) {
            list = null;
        } else {
            int total = group.getCount();
            list = group.getItems();
            if (list.size() < total) {
                List loaded = service.channelSource.browseChannels(group);
                // The group's own list object is refilled, so findChannel and getNextChannel,
                // which iterate group.getItems(), see the loaded channels.
                list.clear();
                list.addAll(loaded);
            }
        }
        return list;
    }

    /**
     * This helper and the two post helpers below let worker tasks deliver results on the handler's
     * thread.
     */
    static void postPrograms(LiveTvPlayServiceImpl service, List list) {
        service.handler.post(new ListUpdateRunnable(service, list));
    }

    final void openInExternalPlayer(MediaItem channel) {
        if (channel != null) {
            String[] urls = channel.getId().split("/");
            String uri = "livetv://" + urls[urls.length - 1];
            Logger.info("LiveTVPlayServiceImpl", " uri = " + uri);
            DmcController controller = new DmcController(uri, null, 0, this.handler);
            controller.start2();
            controller.destroy();
        }
    }

    static void postGroupUpdate(LiveTvPlayServiceImpl service, MediaGroup group) {
        service.handler.post(new NotifyProgramTask(service, group));
    }

    static void postChannelsLoaded(LiveTvPlayServiceImpl service) {
        service.handler.post(new NotifyEmptyTask(service));
    }

    /**
     * Refills the shared list from the channel source while holding its lock. It returns the list
     * itself, not a copy, so callers see later refills.
     */
    final List getChannels() {
        synchronized (this.channels) {
            List categories = this.channelSource.getCategories();
            this.channels.clear();
            this.channels.addAll(categories);
        }
        return this.channels;
    }

    /**
     * Finds the scan entry whose SSID matches the connected network and maps the magnitude of its
     * level to a seekTo level: above 70 gives 3, above 60 gives 2, otherwise 1. For example, -65
     * gives 2.
     */
    final void updateSignalStrength() {
        if (this.wifiManager != null && this.wifiInfo != null && this.wifiInfo.getSSID() != null) {
            String ssid = this.wifiInfo.getSSID();
            // getSSID wraps the name in double quotes when it can be read as UTF-8. The first and
            // last characters are stripped so it compares against ScanResult.SSID.
            if (ssid != null && ssid.startsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            // startScan only requests a scan, and getScanResults returns the latest results
            // available, which may be older than this request.
            this.wifiManager.startScan();
            // Each matching entry calls seekTo in turn. When several access points share the name,
            // the last one that passes seekTo's checks sets the values.
            for (ScanResult scanResult : this.wifiManager.getScanResults()) {
                if (scanResult != null && scanResult.SSID != null && scanResult.SSID.equals(ssid)) {
                    int abs = Math.abs(scanResult.level);
                    seekTo(abs > 70 ? 3 : abs > 60 ? 2 : 1);
                }
            }
        }
    }

    /**
     * Searches every group's items for an exact title match; the first match wins, and it returns
     * null if nothing matches or the list is still empty.
     */
    public final MediaItem findChannel(String title) {
        for (MediaGroup group : (List<MediaGroup>) this.channels) {
            for (MediaItem mediaItem : (List<MediaItem>) group.getItems()) {
                if (mediaItem.getTitle().equals(title)) {
                    return mediaItem;
                }
            }
        }
        return null;
    }

    /**
     * Returns null until attachView has run.
     */
    public final LiveTvPlayHelper getStatus() {
        return this.playerHelper;
    }

    /**
     * Maps a level to limits. Level 1 is 1280*720 at 3×1048576, level 2 is 1280*720 at 2097152,
     * and level 3 is 720*576 at 1048576; any other level keeps the level-1 values. The helper's
     * profile gets a new bitrate only when it is below the base bitrate, and a new resolution only
     * when going from 1280*720 down to 720*576.
     */
    public final void seekTo(int level) {
        String res = "1280*720";
        int bitrate = 3145728;
        // The base profile is built once and used only for comparisons. Changes go to the helper's
        // profile, so the base profile never moves. For example, with a base of 4194304, level 2
        // sets the helper to 2097152.
        if (this.config == null) {
            this.config = new DefaultStreamProfile();
            PlayerConfigurator.applyPlayerConfig(this.config);
        }
        switch (level) {
            case 1:
                res = "1280*720";
                bitrate = 3145728;
                break;
            case 2:
                res = "1280*720";
                bitrate = 2097152;
                break;
            case 3:
                res = "720*576";
                bitrate = 1048576;
                break;
        }
        // playerHelper must already be set by attachView, because it is dereferenced here.
        if (bitrate < this.config.getBitrate()) {
            this.playerHelper.getConfig().setBitrate(bitrate);
        }
        if (this.config.getResolution().equals("1280*720") && res.equals("720*576")) {
            this.playerHelper.getConfig().setResolution(res);
        }
    }

    /**
     * Must run before any playback method. It replaces the helper and passes on
     * MessageParseException when no player fits the profile.
     */
    public final void attachView(FrameLayout container, SurfaceView surfaceView) throws MessageParseException {
        this.playerHelper = new LiveTvPlayHelper(container, surfaceView);
    }

    /**
     * Queues EPG loading for one channel on the loader. The request is ignored when either the
     * channel or the callback is null.
     */
    public final void showChannelItem(MediaItem channel, View view, ProgramCallback items) {
        if (!(channel == null || items == null)) {
            this.channelLoader.submitTask(new EpgLoadTask(this.channelLoader, channel, view, items));
        }
    }

    /**
     * Checks the tuner on a new thread. The StringCallback is called on the handler's thread, and
     * only for channel ids starting with http.
     */
    public final void playChannel(MediaItem channel, StringCallback listener) {
        new TunerStatusThread(this, channel, listener).start();
    }

    public final void selectCategory(MediaGroup group) {
        UpdateChannelTask updateChannelTask = new UpdateChannelTask(this, group);
        new Thread(updateChannelTask).start();
    }

    public final void setPlayerListener(EpgCallback listener) {
        this.listener = listener;
    }

    public final void setReadyListener(SimpleCallback listener) {
        this.callback = listener;
    }

    /**
     * Always returns true. With autoShare set, it shows a dialog whose positive button pushes the
     * channel; otherwise it pushes the channel at once.
     */
    public final boolean isChannelSupported(Context context, MediaItem channel) {
        boolean supported = true;
        if (this.autoShare) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(R.string.share_action);
            builder.setTitle(R.string.push_action);
            builder.setPositiveButton(R.string.share, new PlayConfirmListener(this, channel));
            builder.setNegativeButton(R.string.cancel, new CancelClickListener(this));
            builder.create().show();
        } else {
            openInExternalPlayer(channel);
        }
        return supported;
    }

    /**
     * Records and persists the channel and then decides whether to switch. It returns true and
     * schedules the switch unless the channel id equals fastPlayUrl; in that case it returns false
     * and clears fastPlayUrl. channel must be non-null, because it is used for logging first.
     */
    public final boolean isPlayable(MediaItem channel) {
        Message message;
        boolean bl = true;
        Logger.verbose("LiveTVPlayServiceImpl", "playChannel..." + channel.getTitle());
        Logger.verbose("LiveTVPlayServiceImpl", "playChannel..." + channel.getId());
        this.currentChannel = channel;
        if (!(this.prefs == null || channel == null)) {
            SharedPreferences.Editor editor = this.prefs.edit();
            // channel.getGroup() must be non-null here, because its name is saved for
            // getNextChannel.
            editor.putString("last_channel_type_name", channel.getGroup().getName());
            editor.putString("last_channel_name", channel.getTitle());
            editor.putString("last_channel_url", channel.getId());
            editor.commit();
        }
        Logger.verbose("LiveTVPlayServiceImpl", "mFastPlayUrl 1 " + this.fastPlayUrl);
        if (this.fastPlayUrl == null || !this.fastPlayUrl.equals(channel.getId())) {
            Logger.verbose("LiveTVPlayServiceImpl", "mFastPlayUrl " + this.fastPlayUrl);
            this.fastPlayUrl = null;
            // Stopping here ends the old stream at once, while the new one starts only after the
            // delay.
            this.playerHelper.stopPlayback();
            message = this.handler.obtainMessage(0x3f0, channel);
            // Removing pending 1008 messages before sending a new one means that, when channels
            // change rapidly, only a channel left selected for 500 ms plays.
            this.handler.removeMessages(0x3f0);
            this.handler.sendMessageDelayed(message, 500);
            return bl;
        }
        this.fastPlayUrl = null;
        bl = false;
        return bl;
    }

    /**
     * Replays the last persisted URL directly, without the 500 ms switch, and stores it in
     * fastPlayUrl so the following isPlayable for that id does not restart it. Nothing happens
     * when no URL was saved.
     */
    public final void pause() {
        String url = "";
        if (this.prefs != null) {
            url = this.prefs.getString("last_channel_url", "");
        }
        if (StringUtils.isNotEmpty(url)) {
            updateSignalStrength();
            this.fastPlayUrl = url;
            this.playerHelper.playUrl(url);
        }
    }

    /**
     * Starts RefreshChannelsTask on a new thread and returns immediately.
     */
    public final void stop() {
        RefreshChannelsTask refreshChannelsTask = new RefreshChannelsTask(this);
        new Thread(refreshChannelsTask).start();
    }

    public final MediaItem getCurrentChannel() {
        return this.currentChannel;
    }

    /**
     * Picks the starting channel in priority order. First is the saved channel name within the
     * saved category. Next is a channel titled 深圳卫视高清 in any category, then the first channel of
     * the saved category, then the very first channel overall. It returns null when there are no
     * channels. For the two title searches, the last match wins.
     */
    public final MediaItem getNextChannel() {
        MediaItem lastChannel = null;
        String lastLiveTvType = "";
        if (this.prefs != null) {
            lastLiveTvType = this.prefs.getString("last_channel_type_name", "");
        }
        String name = "深圳卫视高清";
        if (this.prefs != null) {
            name = this.prefs.getString("last_channel_name", "深圳卫视高清");
        }
        MediaItem defaultLiveTvItem = null;
        MediaItem previousLiveTvItem = null;
        MediaItem result = null;
        for (MediaGroup group : (List<MediaGroup>) this.channels) {
            for (MediaItem item : (List<MediaItem>) group.getItems()) {
                if (result == null) {
                    result = item;
                }
                if (group.getName().equals(lastLiveTvType)) {
                    if (defaultLiveTvItem == null) {
                        defaultLiveTvItem = item;
                    }
                    if (item.getTitle().equals(name)) {
                        previousLiveTvItem = item;
                    }
                }
                if (item.getTitle().equals("深圳卫视高清")) {
                    lastChannel = item;
                }
            }
        }
        if (previousLiveTvItem != null) {
            return previousLiveTvItem;
        }
        if (lastChannel != null) {
            return lastChannel;
        }
        if (defaultLiveTvItem != null) {
            return defaultLiveTvItem;
        }
        return result;
    }

    /**
     * Stops the EPG loader and releases the player; each step is skipped if that object is null.
     */
    public final void playPrevious() {
        if (this.channelLoader != null) {
            this.channelLoader.stop();
        }
        if (this.playerHelper != null) {
            this.playerHelper.stop();
        }
    }
}
