package com.vallalia.rc.device;

/** What the device info reports for a value it cannot read. */
public class DefaultValues {
    public static final String DEFAULT_STRING = "-";
}
