package com.bradara.cbox.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/** Plain HTTP GETs that answer the response body as text. */
public final class HttpClient2
{
  private static final int TIMEOUT = 5000;

  /** The body of a 200 answer; "" for any other answer or failure. */
  public static String fetch(String url) {
    try {
      HttpURLConnection conn = open(url);
      try {
        return conn.getResponseCode() == HttpURLConnection.HTTP_OK ? read(conn.getInputStream()) : "";
      } finally {
        conn.disconnect();
      }
    } catch (Exception e) {
      Logger.warn("HttpClient2", "fetch " + url + ": " + e);
      return "";
    }
  }

  /** The body of any answer, error pages included; "connect timeout" when the box does not answer in time. */
  public static String doGet(String url) {
    try {
      HttpURLConnection conn = open(url);
      try {
        InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
        return in == null ? "" : read(in);
      } finally {
        conn.disconnect();
      }
    } catch (SocketTimeoutException e) {
      return "connect timeout";
    } catch (Exception e) {
      Logger.warn("HttpClient2", "doGet " + url + ": " + e);
      return "";
    }
  }

  private static HttpURLConnection open(String url) throws Exception {
    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
    conn.setConnectTimeout(TIMEOUT);
    conn.setReadTimeout(TIMEOUT);
    return conn;
  }

  private static String read(InputStream in) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    for (int n; (n = in.read(buf)) > 0; ) {
      out.write(buf, 0, n);
    }
    in.close();
    return out.toString("UTF-8");
  }
}
