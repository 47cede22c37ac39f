/*
 * Converts between dp and pixels against a fixed 1.5 density baseline, truncating results to int.
 */
package com.priterix.util;

import android.content.Context;

public class DisplayHelper
{
  private static final float DEFAULT_HDIP_DENSITY_SCALE = 1.5F;

  public static int dpToPixel(int dp, Context context)
  {
    // Example: 30 dp on a density 2.0 screen gives 30 / 1.5 * 2.0 = 40 pixels.
    return (int)(dp / 1.5F * context.getResources().getDisplayMetrics().density);
  }

  public static int pixelToDp(int pixel, Context context)
  {
    return (int)(pixel / context.getResources().getDisplayMetrics().density * 1.5F);
  }
}
