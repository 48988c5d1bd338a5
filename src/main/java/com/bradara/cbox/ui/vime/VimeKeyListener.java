package com.bradara.cbox.ui.vime;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import java.util.Calendar;

/**
 * Sends "delete" when backspace is released on an already empty field, throttled by a 100 ms gap.
 */
final class VimeKeyListener implements View.OnKeyListener
{
    final VimeActivity activity;

    VimeKeyListener(VimeActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// KEYCODE_DEL released on an empty field
		if (event.getAction() == 1) {
			if (keyCode == 67) {
				if (this.activity.inputText.getText().length() == 0) {
					try {
						// Compares this key-up with lastKeyTime, the last "delete" sent (or the
						// opening of the screen).
						this.activity.lastKeyCalendar = Calendar.getInstance();
						Long space = Long.valueOf(Math.abs(this.activity.lastKeyCalendar.getTime().getTime() - this.activity.lastKeyTime));
						// For a gap of 100 ms or less no event is sent.
						if (space.longValue() > 100L) {
							String text = "text.getText().length() = " + this.activity.inputText.getText().length();
							String style = VimeActivity.buildEventXml("delete", TextUtils.htmlEncode(""));
							this.activity.service.setInputMethod(style);
							this.activity.lastKeyTime = this.activity.lastKeyCalendar.getTime().getTime();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		// Returning false lets the EditText handle the key as usual.
		return false;
	}
}
