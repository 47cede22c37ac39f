/*
 * Holds one mutable, globally shared switch named HTTP, which starts out true.
 */
package com.priterix;

public class DebugConfig
{
  public static boolean HTTP = true;
}
