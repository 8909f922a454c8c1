package com.ctrip.ubt.mobile.metric.worm;

/** One client IP change UBT reports to the app's listener. */
public class ClientIPModel {
}
