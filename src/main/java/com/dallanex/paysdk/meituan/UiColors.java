/*
 * Shared colours kept as packed ARGB ints, the form Android views take. The top byte is alpha, and
 * 0xff means fully opaque. The fields are public, static and not final, so any code can reassign
 * them for every later reader.
 */
package com.dallanex.paysdk.meituan;

/**
 * Color definitions for UI themes and text elements.
 */
public final class UiColors {
  public static int colorWhite = 0xffffffff;
  public static int colorBlack = 0xff000000;
  public static int colorGrayLight = 0xff5b7e04;
  public static int colorBlueDark = 0xff0172d1;
  public static int colorRed = 0xffff6c00;
  public static int colorNavy = 0xff059fd2;
  /**
   * An alpha byte of 0x55, which is 85 of 255, leaves this white about one third opaque.
   */
  public static int colorTranslucentGray = 0x55ffffff;
  /**
   * Zero has alpha 0, so this value draws fully transparent.
   */
  public static int colorUnset = 0;
  public static int colorSkyBlue = 0xffee1111;
  public static int colorGreenDark = 0xff0071c6;
  public static int colorGrayMid = 0xff777777;
  public static int colorGray = 0xff888888;
  public static int colorGrayAlt = 0xff888888;
  public static int colorBlackAlt = 0xff000000;
  public static int colorGrayDark = 0xffc0c0c0;
  public static int colorSlate = 0xff464646;
  public static int colorPinkGray = 0xffdc6d3c;
  public static int colorSalmon = 0xffdc6f52;
  public static int colorGrayMuted = 0xff888888;
  public static int colorAccentBlue = 0xff007fff;
  public static int colorWhiteAlt = 0xffffffff;
  public static int colorDarkRed = 0xff0e9700;
  public static int colorErrorRed = 0xffff0000;
  public static int colorSilver = 0xffc0c0c0;
  public static int colorAmber = 0xffbb8106;
  public static int colorSlateGray = 0xff5d5d5d;
  public static int colorMidGray = 0xff8d8d8d;
}
