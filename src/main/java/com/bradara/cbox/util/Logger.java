/*
 * Static wrappers over android.util.Log: debug, d, log and a write at debug level, info and i at
 * info, and verbose, warn and error at their own.
 */
package com.bradara.cbox.util;

import android.util.Log;

/** The app's log: every call goes to android.util.Log under the caller's tag. */
public final class Logger
{
  /**
   * Holds no state; every method is static, so the instance serves only callers that want an
   * object.
   */
  private static final Logger INSTANCE = new Logger();

  public static Logger getInstance() {
    return INSTANCE;
  }

  public static void verbose(String tag, String msg) {
    Log.v(tag, msg);
  }

  public static void debug(String tag, String msg) {
    Log.d(tag, msg);
  }

  public static void d(String tag, String msg) {
    Log.d(tag, msg);
  }

  public static void log(String tag, String msg) {
    Log.d(tag, msg);
  }

  public static void a(String tag, String msg) {
    Log.d(tag, msg);
  }

  public static void info(String tag, String msg) {
    Log.i(tag, msg);
  }

  public static void i(String tag, String msg) {
    Log.i(tag, msg);
  }

  public static void warn(String tag, String msg) {
    Log.w(tag, msg);
  }

  public static void error(String tag, String msg) {
    Log.e(tag, msg);
  }
}
