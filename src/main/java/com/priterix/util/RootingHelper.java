/*
 * Reports whether an su file exists at any of several fixed paths, returning true at the first
 * match.
 */
package com.priterix.util;

import java.io.File;

public class RootingHelper
{
  private static final String[] SU_PATHS = { "/system/bin/su", "/system/xbin/su", "/system/sd/xbin/su", "/sbin/su",
    "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su" };

  public static boolean isRooting()
  {
    for (String path : SU_PATHS)
    {
      if (new File(path).exists())
        return true;
    }
    return false;
  }
}
