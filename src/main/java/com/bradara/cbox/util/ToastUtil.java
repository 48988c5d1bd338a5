/*
 * Shows short toasts from a string resource id or from text.
 */
package com.bradara.cbox.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil
{
  public static void showToast(Context context, int resId)
  {
    showToast(context, context.getResources().getText(resId));
  }

  public static void showToast(Context context, CharSequence text) {
    if (text != null) {
      String log = "57 showToast text = " + text;
    }
    // Duration 0 is Toast.LENGTH_SHORT; this must run on a thread with a Looper, normally the UI
    // thread.
    Toast toast = Toast.makeText(context, text, 0);
    toast.show();
  }
}
