/*
 * Handler that drives the live TV activity's UI by switching on message.what. Its cases show error
 * toasts, hide the overlay, info text, drawer and volume and brightness layouts, update the
 * battery icon, exit on finish, retry the current channel after playback ends or fails, and change
 * or report channels. Case 2 posts itself again each second while the overlay is visible, which
 * forms a refresh loop. Codes without a case are only logged.
 */
package com.bradara.cbox.ui.livetv;

import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.bradara.cbox.R;
import com.bradara.cbox.sensor.DeviceEvent;
import com.bradara.cbox.model.media.MediaItem;
import com.bradara.cbox.util.CBoxUtils;
import com.bradara.cbox.util.Logger;

final class PlayerHandler extends BaseHandler {
    final LiveTVPlayActivity activity;

    PlayerHandler(LiveTVPlayActivity activity) {
        super((byte)0);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Set only for "No Entitle", the one error that also opens the drawer.
        boolean flag = false;
        LiveTVPlayActivity.logWarning((new StringBuilder("handleMessage...")).append(message.what).toString());

        switch (message.what) {
            // The error text comes from the ERROR bundle entry, and each toast names the current
            // channel through titleText. Any other text, or a missing entry, shows the
            // invalid-location message.
            case 7:
                Logger.info("LiveTVPlayActivity", "LIVETV_SHOW_ERROR_INFO");
                Bundle bundle = message.getData();
                String s = bundle.getString("ERROR");
                if (s != null) {
                    if (s.equals("No Signal")) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.nosigle, new Object[]{activity.titleText.getText()}), 1).show();
                    } else if (s.equals("No Entitle")) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.onentitle, new Object[]{activity.titleText.getText()}), 1).show();
                        flag = true;
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.invalid_location, new Object[]{activity.titleText.getText()}), 1).show();
                    }
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.invalid_location, new Object[]{activity.titleText.getText()}), 1).show();
                }

                if (flag) {
                    activity.openDrawer();
                }
                break;

           case 1:
                activity.hideOverlay(false);
                break;

            case 10:
                Bundle bundle1 = message.getData();
                // The bundle carries a drawable resource id chosen by the sender; getInt yields 0
                // when the key is absent.
                int i = bundle1.getInt("livetv_battery_backid");
                activity.batteryIcon.setImageResource(i);
                break;

            case 8:
                Logger.info("LiveTVPlayActivity", "LIVETV_PLAY_FINISH");
                activity.exitPlayer();
                break;

            case 6:
                Logger.info("LiveTVPlayActivity", "LIVETV_DMS_GRAB");
                // The multi-user notice is shown before the player exits.
                activity.runOnUiThread(new MultiUserNotifyTask(activity));
                activity.exitPlayer();
                break;

            case 9:
                Logger.info("LiveTVPlayActivity", "LIVETV_LOADING_TIMEOUT");
                // A warning appears only if the loading layout is still shown, so a timeout that
                // arrives after loading has finished shows nothing.
                if (activity.loadingLayout.isShown()) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.invalid_location, new Object[]{activity.titleText.getText()}), 1).show();
                }
                break;

            // Each pass refreshes program info and, while overlayVisible is true, posts another 2
            // after 1000 ms; once the overlay is hidden, the chain stops at its next run.
            case 2:
                activity.updateProgramInfo();
                if (activity.overlayVisible) {
                    sendMessageDelayed(obtainMessage(2), 1000L);
                }
                break;

           // Both codes reset retryCount and ask the service to play the current channel again,
           // with ErrorInfoListener handling the result; with no current channel the player exits
           // instead.
           case 104:
           case 105:
                Logger.info("LiveTVPlayActivity", "FINISH_NOTIFI ERROR_NOTIFI");
                activity.retryCount = 0;

                MediaItem mediaItem = activity.playerService.getCurrentChannel();

                if (mediaItem != null) {
                    activity.playerService.playChannel(mediaItem, new ErrorInfoListener(this));
                } else {
                    activity.exitPlayer();
                }
                break;

            case 103:
                activity.hideLoading();
                break;

            case 100:
                // Both checks are made so that dismiss is called only on a dialog that exists and
                // is showing.
                if (activity.errorDialog != null && activity.errorDialog.isShowing()) {

                    activity.errorDialog.dismiss();
                }
                break;

            // Does nothing when currentChannel is null; otherwise changes the preview to it.
            case 1009:
                if (activity.currentChannel != null) {
                    activity.changeChannelPreview(activity.currentChannel);
                }

                break;

            case 1005:
                activity.closeDrawer();
                break;

            case 1007:
                activity.hideVolumeLayout();
                break;

            case 1006:
                activity.hideBrightnessLayout();
                break;

            // Shows the buffering message, then asks the service whether the current channel can
            // play; any exception is printed and swallowed, so the handler keeps running.
            case 107:
                try {
                    activity.showLoadingMessage(R.string.livetv_buffering);
                    activity.playerService.isPlayable(activity.playerService.getCurrentChannel());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 4:
                activity.hideInfoText();
                break;

            case 22:
                // The dms_state entry must hold a serialized DeviceEvent, or the cast fails.
                DeviceEvent deviceEvent = (DeviceEvent) message.getData().getSerializable("dms_state");
                CBoxUtils.handleVimeEvent(activity, deviceEvent);
                break;

            // Plays currentChannel when there is one, then posts a notice carrying its title to
            // the UI thread.
            case 1008:
                if (activity.currentChannel != null) {
                    activity.playChannel(activity.currentChannel);
                    activity.runOnUiThread(new PipNotifyTask(activity, activity.currentChannel.getTitle()));
                }

                break;

            case 1010:
                // message.obj must be non-null; its string form is the channel number shown in the
                // not-found notice.
                String chNum = message.obj.toString();
                activity.runOnUiThread(new PipNotFoundNotifyTask(activity, chNum));
                break;
        }

        LiveTVPlayActivity.logWarning((new StringBuilder("handleMessage...end...")).append(message.what).toString());
    }
}
