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
						// Compares the time saved at the previous key-up with lastKeyTime. The
						// current press is captured only afterwards, at the end.
						Long space = Long.valueOf(Math.abs(this.activity.lastKeyCalendar.getTime().getTime() - this.activity.lastKeyTime));
						// For a gap of 100 ms or less, only the calendar is refreshed and no event
						// is sent.
						if (space.longValue() > 100L) {
							String text = "text.getText().length() = " + this.activity.inputText.getText().length();
							String style = VimeActivity.buildEventXml("delete", TextUtils.htmlEncode(""));
							this.activity.service.setInputMethod(style);
							this.activity.lastKeyTime = this.activity.lastKeyCalendar.getTime().getTime();
						}
						this.activity.lastKeyCalendar = Calendar.getInstance();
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
