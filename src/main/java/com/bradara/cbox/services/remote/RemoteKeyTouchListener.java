/*
 * The activity, sink, device manager, keys and buttons must be set before the first touch. keys
 * and buttons are parallel arrays, so keys[i] names the key drawn by buttons[i]. The
 * package-private fields activity, keySink, keys and powerDialog are shared with KeySendTask and
 * the three power dialog listeners. KeySendTask reads keys and keySink when it runs, and the
 * dialog listeners use activity and keySink and clear powerDialog when the dialog is cancelled.
 */
package com.bradara.cbox.services.remote;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.bradara.cbox.R;
import com.bradara.cbox.services.input.model.KeyAction;
import com.bradara.cbox.util.DmsManager;
import com.bradara.cbox.util.Logger;

/**
 * Turns remote key touches into key events and sends them off the UI thread, one after another in
 * the order they were touched. The power key goes through a confirmation dialog.
 */
public class RemoteKeyTouchListener implements View.OnTouchListener {
    private static org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(RemoteKeyTouchListener.class);
    /**
     * Static, so one queue and one thread serve every instance, and sends from all listeners run
     * one at a time.
     */
    private static final ExecutorService sender = Executors.newSingleThreadExecutor();
    Activity activity;
    KeyEventSink keySink;
    RemoteKey[] keys;
    private DmsManager deviceManager;
    private ImageButton[] buttons;
    private Vibrator vibrator;
    /**
     * Non-null from the moment the dialog is shown until it is cancelled, which blocks a second
     * dialog.
     */
    AlertDialog powerDialog;

    public RemoteKeyTouchListener() {
        activity = null;
        keySink = null;
        deviceManager = null;
        buttons = null;
        powerDialog = null;
    }

    private void vibrate() {
        // Buzzes for 100 ms; with no vibrator set, presses are silent.
        if (vibrator != null)
            vibrator.vibrate(100L);
    }

    /**
     * @param activity The activity to set.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param vibrator The vibrator to set.
     */
    public void setVibrator(Vibrator vibrator) {
        this.vibrator = vibrator;
    }

    /**
     * @param keySink The keySink to set.
     */
    public void setKeySink(KeyEventSink keySink) {
        this.keySink = keySink;
    }

    /**
     * @param deviceManager The deviceManager to set.
     */
    public void setDeviceManager(DmsManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    /**
     * @param buttons The buttons to set.
     */
    public void setButtons(ImageButton[] buttons) {
        this.buttons = buttons;
    }

    /**
     * @param keys The keys to set.
     */
    public void setKeys(RemoteKey[] keys) {
        this.keys = keys;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.i("KeyButtonListener", " v.getId = " + v.getId());

        KeyAction action;
        int i;
        int j;
        i = -1;
        action = null;

        try {
            j = event.getAction();
            if (deviceManager.hasDmsDevice()) {
                // The power key is handled for every action, not just down. A tap's down opens the
                // dialog, and its up finds powerDialog set and does nothing.
                if (v.getId() == R.id.power) {
                    if (powerDialog == null) {
                        vibrate();
                        try {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage(R.string.power_action);
                            builder.setTitle(R.string.action);
                            builder.setPositiveButton(R.string.ok, new PowerOkListener(this));
                            builder.setNegativeButton(R.string.cancel, new PowerCancelListener(this));
                            this.powerDialog = builder.create();
                            this.powerDialog.setOnCancelListener(new PowerDismissListener(this));
                            this.powerDialog.show();
                        } catch (Exception exception1) {
                            exception1.printStackTrace();
                        }
                    }
                } else {
                    // Linear search by view id; the matching index i1 selects both the key and the
                    // button to redraw.
                    for (int i1 = 0; i1 < keys.length; i1++)
                        if (v.getId() == keys[i1].getButtonId()) {
                            // 0 is MotionEvent.ACTION_DOWN and 1 is ACTION_UP. Any other action,
                            // such as a move (2), leaves i at -1, so nothing is drawn or sent, but
                            // the touch is still consumed.
                            if (j == 0) {
                                i = keys[i1].getFocusIconRes();
                                action = KeyAction.KEY_DOWN;
                                vibrate();
                            } else if (j == 1) {
                                i = keys[i1].getIconRes();
                                action = KeyAction.KEY_UP;
                            }

                            if (i != -1) {
                                buttons[i1].setBackgroundResource(i);
                                // One sending thread keeps the send off the UI thread and a press before its release.
                                sender.execute(new KeySendTask(this, i1, action));
                            }

                            if (v.getId() == R.id.KeyHash_Button) {
                                return true;
                            }
                            return true;
                        }
                }
            } else {
                // With no device connected, the remote screen closes on any touch.
                activity.finish();
            }

        } catch (Exception exception1) {
            // Failures such as an unset field or a keys array longer than buttons are logged to
            // both loggers and swallowed.
            Logger.error("KeyButtonListener", (new StringBuilder(
                    "KeyButtonListener.onTouch......")).append(exception1.toString()).toString());
            logger.error(exception1);
        }
        return true;
    }
}
