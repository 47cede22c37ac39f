/*
 * Formats an int with thousands grouping, e.g. 1234567 becomes 1,234,567 using the default
 * locale's separator.
 */
package com.priterix.util;

import java.text.DecimalFormat;

public class FormatHelper
{
  private static final DecimalFormat decimalFormat = new DecimalFormat("###,###");

  public static String intToUnitOfCurrency(int src)
  {
    return decimalFormat.format(src);
  }
}
