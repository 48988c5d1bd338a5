/*
 * Handles touches on the game pad buttons. While a device is present, it finds the touched button
 * among keyButtons, swaps that button's background, and sends a key down or key up straight to the
 * sink on the calling thread. With no device, it finishes the activity. keyButtons and buttonViews
 * are parallel arrays, so keyButtons[i] must describe buttonViews[i]. The activity, sink, device
 * manager and both arrays must be set before the first touch.
 */
package com.bradara.cbox.services.remote;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.bradara.cbox.services.input.model.KeyAction;
import com.bradara.cbox.util.DmsManager;
import com.bradara.cbox.util.Logger;

public class GameKeyTouchListener implements View.OnTouchListener {
    private static org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(GameKeyTouchListener.class);
    private Activity activity;
    private KeyEventSink keySink;
    private DmsManager deviceManager;
    private ImageButton[] buttonViews;
    private GameKey[] keyButtons;

    public GameKeyTouchListener() {
        activity = null;
        keySink = null;
        deviceManager = null;
        buttonViews = null;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    public void setKeySink(KeyEventSink keySink) {
        this.keySink = keySink;
    }


    public void setDeviceManager(DmsManager deviceManager) {
        this.deviceManager = deviceManager;
    }


    public void setButtonViews(ImageButton[] buttonViews) {
        this.buttonViews = buttonViews;
    }

    public void setKeyButtons(GameKey[] keyButtons) {
        this.keyButtons = keyButtons;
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
            // Action 0 is MotionEvent.ACTION_DOWN and 1 is ACTION_UP. Any other value, such as a
            // move (2), leaves i at -1, so nothing is drawn or sent, yet the touch is still
            // consumed.
            j = event.getAction();
            if (deviceManager.hasDmsDevice()) {

                for (int i1 = 0; i1 < keyButtons.length; i1++)
                    if (v.getId() == keyButtons[i1].getButtonId()) {
                        if (j == 0) {
                            i = keyButtons[i1].getFocusIconRes();
                            action = KeyAction.KEY_DOWN;
                        } else if (j == 1) {
                            i = keyButtons[i1].getIconRes();
                            action = KeyAction.KEY_UP;
                        }

                        if (i != -1) {
                            // Sends on the UI thread, unlike RemoteKeyTouchListener, which queues
                            // its sends.
                            buttonViews[i1].setBackgroundResource(i);
                            keySink.sendKey(keyButtons[i1].getKeyCode(), action);
                        }

                        return true;
                    }
            } else {
                activity.finish();
            }

        } catch (Exception exception1) {
            // A failure, such as a field left unset, is logged and swallowed, so the touch is
            // still reported as handled.
            Logger.error("KeyButtonListener",
                    (new StringBuilder("KeyButtonListener.onTouch......")).append(
                            exception1.toString()).toString());
            logger.error(exception1);
        }
        return true;
    }
}
