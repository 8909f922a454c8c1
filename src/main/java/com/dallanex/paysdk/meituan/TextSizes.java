/*
 * Text sizes kept as public static fields that are not final, so any code can change them.
 */
package com.dallanex.paysdk.meituan;

/**
 * Text size definitions.
 */
public final class TextSizes {
  public static int textSizeLarge = 18;
  public static int textSizeMedium = 16;
  public static int textSizeSmall = 14;
  public static int textSizeBody = 16;
  /**
   * The hex literals 0x10, 0x11 and 0x12 are simply 16, 17 and 18.
   */
  public static int textSizeBodyAlt = 0x10;
  public static int textSizeTitle = 0x11;
  public static int textSizeHeading = 0x12;
  public static int textSizeButton = 16;
  public static int textSizeCaption = 12;
  public static int textSizeSubtitle = 15;
  public static int textSizeHint = 12;
  public static int textSizeHintAlt = 15;
}
