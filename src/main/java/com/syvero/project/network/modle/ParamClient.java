package com.syvero.project.network.modle;

import android.os.Build;

import java.io.Serializable;

/** The "client" of a request body: which build of the app, on which device, sends it. */
public class ParamClient implements Serializable {
    public static final long serialVersionUID = -6032075379852627100L;

    public String appId;

    public String appVersion;

    public int appVersionCode;

    public String channel;

    public String deviceId;

    public String tid;

    /** 2: Android. */
    public final int devType = 2;

    public final String deviceName = Build.MODEL;

    public final String osName = Build.BRAND;

    public final String osVersion = Build.VERSION.RELEASE;

    public String network;

    /** Ties the request to the server's logs: time of sending and a random part. */
    public String traceid;
}
