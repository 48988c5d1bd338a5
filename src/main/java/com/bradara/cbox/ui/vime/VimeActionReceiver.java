/*
 * Applies commands that arrive as "vime_action" broadcasts to the open VimeActivity, which
 * registers this receiver in onResume and unregisters it in onPause. Each broadcast carries an
 * EventMessage under "vime_event", and its style picks the step. "start" sets the field's input
 * type and IME options and shows the soft keyboard, "edit" replaces the field's text, and "close"
 * finishes the activity.
 */
package com.bradara.cbox.ui.vime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

final class VimeActionReceiver extends BroadcastReceiver
{
	final VimeActivity activity;
	VimeActionReceiver(VimeActivity activity)
	{
		this.activity = activity;
	}
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("vime_action")) {
            com.bradara.cbox.sensor.EventMessage event = 
            		(com.bradara.cbox.sensor.EventMessage)intent.getSerializableExtra("vime_event");
            if (event != null) {
            	if (event.getStyle().equals("start")) {
                    Log.i("VimeActivity", "" + event.getData());
                    String style = event.getData();
                    if (style != null) {
                        // style holds "inputType/.../imeOptions"
                        String[] t = style.split("/");
                        if (t != null && t.length > 0)
                        {
                            // Example: the data "1/0/6" splits into three parts, so inputType
                            // comes from "1" and imeOptions from "6"; a single part such as "1"
                            // supplies both values.
                            String inputType = t[0];
                            String imeOptions = t[(t.length - 1)];
                            try {
                                // Both numbers are parsed before either is applied, so if one
                                // fails, neither the field nor the keyboard changes.
                                int inputTypeValue = Integer.parseInt(inputType.trim());
                                int imeOptionsValue = Integer.parseInt(imeOptions.trim());
                                this.activity.inputText.setInputType(inputTypeValue);
                                this.activity.inputText.setImeOptions(imeOptionsValue);
                                ((InputMethodManager)this.activity.getSystemService("input_method")).showSoftInput(this.activity.inputText, 2);
                            } catch (NumberFormatException e) {
                                Log.i("VimeActivity", "invalid style: " + style);
                            }
                        }
                    }
            	}
            	if (event.getStyle().equals("edit")) {
            		// This flag is set before setText so that VimeTextWatcher treats the change as
            		// received text. The watcher then moves the cursor instead of sending the text
            		// back as an edit.
            		this.activity.accepted = true;
            		this.activity.inputText.setText(event.getData());
            	}
            	if (event.getStyle().equals("close"))
            		this.activity.finish();
            }
        }
    }
}
