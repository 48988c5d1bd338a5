package com.bradara.cbox.ui.livetv;

import android.os.Message;

import com.bradara.cbox.sensor.DeviceEvent;
import com.bradara.cbox.sensor.DeviceEventType;
import com.bradara.cbox.model.media.MediaItem;
import com.bradara.cbox.services.input.ControlListener;
import com.bradara.cbox.services.livetv.ChannelServiceImpl;
import com.bradara.cbox.util.Logger;

/**
 * 用于处理设备变化的消息.
 */
final class EasyControlListener implements ControlListener {
    final LiveTVPlayActivity activity;

    EasyControlListener(LiveTVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(DeviceEvent event) {
        Logger.info("LiveTVPlayActivity", "state.getValue" + event.getData());
        Logger.info("LiveTVPlayActivity", "state.getName" + event.getName());
        Logger.info("LiveTVPlayActivity", "state.getUDN" + event.getStyle());
        Logger.info("LiveTVPlayActivity", "state.getType" + event.getType());
        // Events with a null name or null data never reach the value checks below.
        if (event.getName() != null && event.getData() != null && "easyControl_Change".equals(event.getName())) {
            String value = event.getData();
            // A value equal to the playing URL (another user took the stream) exits and finishes the
            // activity.
            if (value.equals(activity.playerService.getStatus().getPlayingUrl())) {
                // The toast tasks take their text through the application context, and finish() is
                // called right after posting them.
                activity.runOnUiThread(new MultiUserNotifyTask(activity));
                activity.finish();
            } else if (value.equals("LIVE://PERMIT")) {
                activity.runOnUiThread(new UserPermitNotifyTask(activity));
                activity.finish();
            } else if (value.equals("LIVE://PERMIT?3d") || value.equals("LIVE://PERMIT?3D")) {
                activity.runOnUiThread(new UserPermit3dNotifyTask(activity));
                activity.finish();
            } else if (value.equals("LIVE://PERMIT?4k")) {
                activity.runOnUiThread(new UserPermit4kNotifyTask(activity));
                activity.finish();
            } else if (value.equals("LIVE://PERMIT?nosignal")) {
                // No-signal and unauthorized values keep the activity open and reload channel
                // categories instead.
                activity.runOnUiThread(new NoSignalNotifyTask(activity));
                ChannelServiceImpl.getInstance().getCategories();
            } else if (value.equals("LIVE://PERMIT?unauth")) {
                activity.runOnUiThread(new UnauthorizedNotifyTask(activity));
                ChannelServiceImpl.getInstance().getCategories();
            } else if (value.startsWith("PIP://")) {
                String serviceName = value.replace("PIP://", "");
                String serviceNameText = "serviceName = " + serviceName;
                MediaItem itemService = activity.playerService.findChannel(serviceName);

                if (itemService != null) {
                    MediaItem currentChannel = activity.playerService.getCurrentChannel();
                    // Identity comparison: the current channel sends 1009, and any
                    // other channel sends 1008.
                    if (itemService == currentChannel) {
                        // Pending messages are removed before posting, so of repeated requests
                        // within the one-second delay only the last is delivered.
                        activity.handler.removeMessages(1009);
                        activity.currentChannel = itemService;
                        activity.handler.sendEmptyMessageDelayed(1009, 1000);
                    } else {
                        activity.handler.removeMessages(1008);
                        activity.currentChannel = itemService;
                        activity.handler.sendEmptyMessageDelayed(1008, 1000);
                    }
                } else {
                    // An unknown name reloads categories and, one second later, posts 1010 with
                    // the name in obj.
                    ChannelServiceImpl.getInstance().getCategories();
                    activity.handler.removeMessages(1010);
                    Message msg = activity.handler.obtainMessage();
                    msg.what = 1010;
                    msg.obj = serviceName;
                    activity.handler.sendMessageDelayed(msg, 1000);
                    String tips = "频道列表里面没有找到这个频道名称  " + serviceName;
                }

            }
        } else if (activity.clientStatus.hasDmsDevice() && event != null
                && (event.getName() == null || !"easyControl_Change".endsWith(event.getName()))
                && event.getType() == DeviceEventType.STATE_UPDATE) {
            // The reset and EPG reload run only when the player service is set.
            if (activity.playerService != null) {
                ChannelServiceImpl.getInstance().reset();
                ChannelServiceImpl.getInstance().getEpgFiles();
            }
        }
    }
}
