/*
 * Extracts the title, artist and album text frames and an embedded picture from the ID3v2 region
 * at the start of an MP3 into a StoredRecord. parseStream reads up to 100 KB from a stream, and
 * parseBytes works on a byte array such as the 2 MB prefix that downloadHeader returns. Both
 * require "ID3" in the first 512 bytes, read each text frame with readId3Field for its bytes and
 * textCharset for its encoding, and cut the picture out between marker bytes using ByteArrayUtil.
 * getPicture returns whatever picture bytes tagInfo currently holds.
 */
package com.bradara.cbox.util;

import com.bradara.cbox.model.data.StoredRecord;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import lombok.SneakyThrows;

public final class Mp3TagReader
{
  private InputStream inputStream;
  /**
   * Fallback charset for text frames whose encoding byte is outside 0 to 3.
   */
  private String charset = "UTF-8";

  /**
   * Parse result: TIT2 goes to name, TPE1 to path and TALB to key; frames that aren't found leave
   * empty strings.
   */
  private StoredRecord tagInfo = new StoredRecord("", "", "");

  // Fetches the first 2 MB of the file with a ranged GET request; null unless the server answers 206
  public static byte[] downloadHeader(String urlString) throws IOException
  {
    logDebug(" uploadMp3 .. 1 ");
    URL url = new URL(urlString);
    logDebug("url = " + url.toString());
    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
    connection.setConnectTimeout(5000);
    connection.setRequestMethod("GET");
    connection.setRequestProperty("Accept", "*/*");
    connection.setRequestProperty("Accept-Language", "");
    connection.setRequestProperty("Referer", urlString);
    connection.setRequestProperty("Charset", "UTF-8");
    // Requests bytes 0 through 2097152, but only the first 2097152 fit the buffer below.
    connection.setRequestProperty("Range", "bytes=0-2097152");
    connection.setRequestProperty("User-Agent", "Mozilla/4.0 (Android by ExampleCorp)");
    connection.setRequestProperty("Connection", "Keep-Alive");
    connection.connect();
    logDebug(" uploadMp3 .. 2 ");
    logDebug(" http.getResponseCode() =  " + connection.getResponseCode());

    // A server that ignores the Range header and answers 200 gets null here, not the whole file.
    if (connection.getResponseCode() == 206) {
      logDebug(" uploadMp3 .. 4 ");
      InputStream stream = null;
      try {
        stream = connection.getInputStream();
        byte[] buffer = new byte[2097152];
        int offset = 0;
        int count;
        // read may return fewer bytes than asked, so the loop runs until the buffer is full or the
        // stream ends; a shorter file leaves trailing zero bytes in the returned array.
        while (offset < buffer.length
            && (count = stream.read(buffer, offset, buffer.length - offset)) != -1) {
          offset += count;
        }
        return buffer;
      } catch (Exception e) {
        // A read failure is printed, then control falls through to disconnect and return null.
        e.printStackTrace();
      } finally {
        if (stream != null) {
          stream.close();
          connection.disconnect();
        }
      }
    }

    connection.disconnect();
    logDebug(" uploadMp3 .. 3 ");
    return null;
  }

  @SneakyThrows
  public void parseStream(InputStream is)
  {
    int buffSize = 102400;
    this.inputStream = is;

    this.tagInfo = new StoredRecord("", "", "");
    try {
      logDebug("mp3ips.available() = " + this.inputStream.available());
      // available() bounds the buffer: a stream reporting 5000 bytes gets a 5000-byte buffer,
      // though one read call may still fill fewer.
      if (buffSize > this.inputStream.available()) {
        buffSize = this.inputStream.available();
      }
      logDebug(" buffSize = " + buffSize);

      byte[] buffer = new byte[buffSize];
      this.inputStream.read(buffer, 0, buffSize);
      logDebug("2");

      if (ByteArrayUtil.indexOf("ID3".getBytes(), buffer, 512) == -1) {
        throw new Exception("no ID3v2 tag");
      }
      logDebug("3");

      int apicStart = ByteArrayUtil.indexOf("APIC".getBytes(), buffer, 512);

      byte[] byteID3 = null;

      // Picture bytes run from the first FF D8 in the buffer through the last FF D9 that ends at
      // or before the first FF FB.
      if (apicStart != -1) {
        apicStart = ByteArrayUtil.indexOf(new byte[] { (byte) 0xFF, (byte) 0xFB }, buffer, 
          buffer.length);

        int tempStart = ByteArrayUtil.indexOf(new byte[] { (byte) 0xFF, (byte) 0xD8 }, buffer, 
          buffer.length);

        // Without an audio frame in the buffer, the whole buffer is tag.
        int tempEnd = ByteArrayUtil.lastIndexOf(new byte[] { (byte) 0xFF, (byte) 0xD9 }, buffer, 
          apicStart == -1 ? buffer.length : apicStart) + 2;

        // lastIndexOf returns the marker's start, so the +2 above keeps both marker bytes; a
        // missing FF D8 makes tempStart -1, and copyRange then throws IndexOutOfBoundsException
        // and ends the parse.
        byteID3 = ByteArrayUtil.copyRange(tempStart, tempEnd, buffer);

        this.tagInfo.setPayload(byteID3);
      }
      logDebug("4");

      // Presence is checked only in the first 512 bytes, but readId3Field searches the whole
      // buffer; both land on the same first occurrence.
      if (ByteArrayUtil.indexOf("TIT2".getBytes(), buffer, 512) != -1)
      {
        this.tagInfo.setName(new String(readId3Field(buffer, "TIT2"), textCharset(buffer, "TIT2")));
        System.out.println("info:" + this.tagInfo.getName());
      }
      logDebug("5");

      if (ByteArrayUtil.indexOf("TPE1".getBytes(), buffer, 512) != -1) {
        this.tagInfo.setPath(new String(readId3Field(buffer, "TPE1"), textCharset(buffer, "TPE1")));
        System.out.println("info:" + this.tagInfo.getPath());
      }
      logDebug("6");

      if (ByteArrayUtil.indexOf("TALB".getBytes(), buffer, 512) != -1) {
        this.tagInfo.setKey(new String(readId3Field(buffer, "TALB"), textCharset(buffer, "TALB")));
        System.out.println("info:" + this.tagInfo.getKey());
      }
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    finally
    {
      try
      {
        this.inputStream.close();
      } catch (IOException e) {
        e.printStackTrace();
      } 
    }
  }

  public byte[] getPicture() { return this.tagInfo.getPayload();
  }

  /**
   * Same extraction as parseStream on an in-memory array, but tagInfo is not reset first, so
   * fields this array lacks keep values from an earlier parse.
   */
  @SneakyThrows
  public void parseBytes(byte[] byteMp3)
  {
    try
    {
      if (ByteArrayUtil.indexOf("ID3".getBytes(), byteMp3, 
        512) == -1) {
        throw new Exception("no ID3v2 tag");
      }

      int apicStart = ByteArrayUtil.indexOf("APIC".getBytes(), byteMp3, 
        512);

      byte[] byteID3 = null;

      if (apicStart != -1) {
        apicStart = ByteArrayUtil.indexOf(new byte[] { (byte) 0xFF, (byte) 0xFB }, 
          byteMp3, byteMp3.length);

        int tempStart = ByteArrayUtil.indexOf(new byte[] { (byte) 0xFF, (byte) 0xD8 }, 
          byteMp3, byteMp3.length);

        int tempEnd = ByteArrayUtil.lastIndexOf(new byte[] { (byte) 0xFF, (byte) 0xD9 }, 
          byteMp3, apicStart == -1 ? byteMp3.length : apicStart) + 2;

        byteID3 = ByteArrayUtil.copyRange(tempStart, tempEnd, 
          byteMp3);

        this.tagInfo.setPayload(byteID3);
      }

      if (ByteArrayUtil.indexOf("TIT2".getBytes(), byteMp3, 512) != -1)
      {
        this.tagInfo.setName(new String(readId3Field(byteMp3, "TIT2"), textCharset(byteMp3, "TIT2")));
      }

      if (ByteArrayUtil.indexOf("TPE1".getBytes(), byteMp3, 512) != -1) {
        this.tagInfo.setPath(new String(readId3Field(byteMp3, "TPE1"), textCharset(byteMp3, "TPE1")));
      }

      if (ByteArrayUtil.indexOf("TALB".getBytes(), byteMp3, 512) != -1) {
        this.tagInfo.setKey(new String(readId3Field(byteMp3, "TALB"), textCharset(byteMp3, "TALB")));
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  // Frame size is big-endian in header bytes 4..7; the text follows the
  // 10-byte frame header and one encoding byte
  private static byte[] readId3Field(byte[] buff, String sField)
  {
    int posFound = ByteArrayUtil.indexOf(sField.getBytes(), buff, 
      buff.length);

    // Folds header bytes 4 to 7 into one int; size bytes 00 00 01 02 give 258.
    int packSize = ((buff[(posFound + 4)] & 0xFF) << 8) + 
      (buff[(posFound + 5)] & 0xFF);

    packSize = (packSize << 8) + (buff[(posFound + 6)] & 0xFF);
    int stringSize = (packSize << 8) + (buff[(posFound + 7)] & 0xFF);

    // The encoding byte counts toward the frame size, so size 258 yields 257 text bytes, copied
    // from frame start + 11 up to frame start + 268.
    stringSize--;

    posFound = ByteArrayUtil.indexOf(sField.getBytes(), buff, buff.length) + 11;
    int posFoundEnd = stringSize + posFound;

    byte[] temp = ByteArrayUtil.copyRange(posFound, posFoundEnd, buff);

    return temp;
  }

  // The frame's encoding byte: 0 ISO-8859-1, 1 UTF-16 with a byte order mark, 2 UTF-16BE, 3 UTF-8
  private String textCharset(byte[] buff, String sField)
  {
    // Java bytes are signed, so an encoding byte of 0x80 or higher reads as negative and falls
    // back to charset.
    int encoding = buff[(ByteArrayUtil.indexOf(sField.getBytes(), buff, buff.length) + 10)];
    String[] charsets = { "ISO-8859-1", "UTF-16", "UTF-16BE", "UTF-8" };
    return encoding >= 0 && encoding < charsets.length ? charsets[encoding] : charset;
  }

  private static void logDebug(String parameter)
  {
    String log = "********************************* " + parameter;
  }
}
