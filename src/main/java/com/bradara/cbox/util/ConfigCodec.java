package com.bradara.cbox.util;

import android.util.Base64;

/**
 * The box's QR Wi-Fi settings travel Base64-encoded twice; each convert undoes one layer.
 */
public final class ConfigCodec
{
  public static byte[] convert(String text) {
    return convert(text.getBytes());
  }

  public static byte[] convert(byte[] data) {
    return Base64.decode(data, Base64.DEFAULT);
  }
}
