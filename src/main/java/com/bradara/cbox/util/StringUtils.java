package com.bradara.cbox.util;

import android.text.TextUtils;

/** Null-safe string helpers for display and XML. */
public final class StringUtils
{
  public static boolean isEmpty(String s) {
    return TextUtils.isEmpty(s);
  }

  public static boolean isNotEmpty(String s) {
    return !TextUtils.isEmpty(s);
  }

  public static String nonNull(String s) {
    return s == null ? "" : s;
  }

  public static String nullToEmpty(String s) {
    return nonNull(s);
  }

  public static CharSequence toDisplayText(String s) {
    return nonNull(s);
  }

  public static String toDisplayName(String s) {
    return nonNull(s);
  }

  /** 5 gives "05". */
  public static String twoDigits(int n) {
    return n < 10 && n >= 0 ? "0" + n : String.valueOf(n);
  }

  /** Escapes a value for an XML attribute or text; null gives "". */
  public static String escapeXml(String s) {
    return s == null ? "" : TextUtils.htmlEncode(s);
  }
}
