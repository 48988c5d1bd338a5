/*
 * Byte-level search and slicing for locating ID3 frames and marker bytes in an MP3 buffer. indexOf
 * and lastIndexOf scan forward or backward for a byte sequence that must lie wholly within the
 * first TAGSIZE bytes, and copyRange extracts a half-open slice.
 */
package com.bradara.cbox.util;

public final class ByteArrayUtil
{
  public static int indexOf(byte[] findBuf, byte[] byteMp3, int TAGSIZE)
  {
    if (TAGSIZE > byteMp3.length)
      try
      {
        throw new Exception("");
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    int j;
    byte[] tempBuf = new byte[findBuf.length];

    // Tries each start from 0 to TAGSIZE - findBuf.length, so searching "ID3" with TAGSIZE 512
    // tests starts 0 through 509; an empty findBuf never matches and gives -1.
    for (int i = 0; i < TAGSIZE - findBuf.length + 1; i++) {
      for (j = 0; j < findBuf.length; j++) {
        tempBuf[j] = byteMp3[(i + j)];
      }

      for (j = 0; j < findBuf.length; j++) {
        if (tempBuf[j] == findBuf[j]) {
          if (j != findBuf.length - 1) {
            continue;
          }
          return i;
        }
        // Pushing j past the end stops the comparison at the first mismatching byte.
        j = findBuf.length + 1;
      }
    }

    return -1;
  }

  public static byte[] copyRange(int startPos, int endPos, byte[] byteMp3)
  {
    if ((endPos < startPos) || (startPos < 0) || (endPos > byteMp3.length)) {
      throw new IndexOutOfBoundsException("range " + startPos + ".." + endPos
          + " outside buffer of length " + byteMp3.length);
    }
    // The end is exclusive: copyRange(2, 5, buf) returns the 3 bytes at 2, 3 and 4, and equal
    // bounds give an empty array.
    byte[] tempBuf = new byte[endPos - startPos];

    for (int i = 0; i < endPos - startPos; i++) {
      tempBuf[i] = byteMp3[(startPos + i)];
    }
    return tempBuf;
  }

  public static int lastIndexOf(byte[] findBuf, byte[] byteMp3, int TAGSIZE)
  {
    if (TAGSIZE > byteMp3.length)
      try
      {
        throw new Exception("");
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    int j;
    byte[] tempBuf = new byte[findBuf.length];

    // Starts at TAGSIZE - findBuf.length and counts down, so the first hit is the last occurrence
    // that ends at or before TAGSIZE.
    for (int i = TAGSIZE - findBuf.length; i >= 0; i--) {
      for (j = 0; j < findBuf.length; j++) {
        tempBuf[j] = byteMp3[(i + j)];
      }

      for (j = 0; j < findBuf.length; j++) {
        if (tempBuf[j] == findBuf[j]) {
          if (j != findBuf.length - 1) {
            continue;
          }
          return i;
        }
        j = findBuf.length + 1;
      }
    }

    return -1;
  }
}
