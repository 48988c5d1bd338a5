/*
 * Reports local edits of the VimeActivity field to the bound service. It tells them apart from
 * text written by VimeActionReceiver by using the activity's accepted and started flags.
 */
package com.bradara.cbox.ui.vime;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

final class VimeTextWatcher implements TextWatcher
{
	final VimeActivity activity;
	VimeTextWatcher(VimeActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void afterTextChanged(Editable s) {  }


	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		String acceptedInfo = "isAccpet = " + this.activity.accepted;
		String startedInfo = "isStart = " + this.activity.started;
		String str;
		// This branch handles a local change: the first one after a resume sends "start", and then
		// every change sends the field's whole current text as "edit".
		if (!this.activity.accepted) {
			if (!this.activity.started) {
				this.activity.started = true;
				try {
					String info = VimeActivity.buildEventXml("start", "");
					this.activity.service.setInputMethod(info);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			str = "";
			if (s.toString() == null)
				Log.i(VimeActivity.TAG, " ");
			else {
				Log.i(VimeActivity.TAG, s.toString());
				str = s.toString();
			}
			if ((start == 0) && (before == 1) && (count == 0)) {
				Log.i(VimeActivity.TAG, " ");
			}
			try {
				// Example: typing "a<b" sends <data>a&lt;b</data>. If the service is not connected
				// yet, the call throws and the exception is only logged.
				String info2 = VimeActivity.buildEventXml("edit", TextUtils.htmlEncode(str));
				this.activity.service.setInputMethod(info2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// text was set from a received "edit" event: move the cursor to the end
			this.activity.accepted = false;
			Editable etext = this.activity.inputText.getText();
			if ((etext instanceof Spannable)) {
				Selection.setSelection(etext, etext.length());
			}
		}
	}
}
