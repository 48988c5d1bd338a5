/*
 * Builds verbose lines as "V/tag: msg" and prints them to standard output only while a static
 * switch is on; the switch stays off until enable is called.
 */
package com.bradara.upnp.util;

/**
 * 类的名称:Logger
 */
public final class Logger {
    private static boolean enabled = false;
    
    public static int logVerbose(String tag, String msg) {
      String logStr = "V/" + tag + ": " + msg;
      if (enabled) {
        System.out.println(logStr);
      }
      return 0;
    }
  
    /** 功能描述:启动日志开关 */
    public static final void enable() {
        enabled = true;
    }
    /** 功能描述:关闭日志开关 */
    public static final void disable() {
        enabled = false;
    }
    
    
}
