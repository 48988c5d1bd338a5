package com.bradara.cbox.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/** The phone's CPU: core count and maximum frequency, as the kernel reports them. */
public final class DeviceInfo
{
  private static final String CPU_DIR = "/sys/devices/system/cpu/";

  /** Cores named cpu0, cpu1, ... under /sys; the JVM's count when that cannot be read. */
  public static int getCoreCount() {
    String[] names = new File(CPU_DIR).list();
    int count = 0;
    if (names != null) {
      for (String name : names) {
        if (name.matches("cpu[0-9]+")) {
          count++;
        }
      }
    }
    return count > 0 ? count : Runtime.getRuntime().availableProcessors();
  }

  /** The first core's maximum frequency in kHz; 0 when unknown. */
  public static int getMaxFrequency() {
    try (BufferedReader reader = new BufferedReader(new FileReader(CPU_DIR + "cpu0/cpufreq/cpuinfo_max_freq"))) {
      return Integer.parseInt(reader.readLine().trim());
    } catch (Exception e) {
      return 0;
    }
  }
}
