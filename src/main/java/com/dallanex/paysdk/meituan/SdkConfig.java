package com.dallanex.paysdk.meituan;

/** Settings of this SDK build sent with each payment. */
public final class SdkConfig {
    public static String version = "1.0";
}
