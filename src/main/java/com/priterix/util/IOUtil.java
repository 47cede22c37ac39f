/*
 * Reads whole files into byte arrays and closes resources while ignoring close errors.
 */
package com.priterix.util;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class IOUtil
{
  public static byte[] readFile(String path)
    throws IOException
  {
    return readFile(new File(path));
  }

  public static byte[] readFile(File file) throws IOException {
    RandomAccessFile f = new RandomAccessFile(file, "r");
    try {
      // The long length is cast to int, so a file larger than Integer.MAX_VALUE bytes wraps
      // around; readFully throws EOFException if the file ends early.
      byte[] data = new byte[(int)f.length()];
      f.readFully(data);
      return data;
    } finally {
      // The file handle is closed even when reading throws.
      f.close();
    }
  }

  /**
   * A null argument does nothing, and an IOException from close is swallowed.
   */
  public static void closeQuietly(Closeable c) {
    if (c != null) {
      try {
        c.close();
      } catch (IOException ignored) {
      }
    }
  }
}
