/*
 * Serializable request payload that describes this device and app to the push server. The
 * constructor fills the device fields from android.os.Build, builds a trace id, reads a token from
 * DeviceRegistry and takes the three test singletons. The remaining public fields start empty or
 * zero and are left for callers to set. Because the Build-derived fields are final, they always
 * reflect the device the object was created on.
 */
package com.syvero.push.model.request;

import android.os.Build;

import com.syvero.tav.protocol.BossID;

import java.io.Serializable;

import com.syvero.tools.DeviceRegistry;
import com.syvero.tools.device.ADTest;
import com.syvero.tools.device.KATest;
import com.syvero.tools.device.TBTest;

public class Client implements Serializable {

    public final int mDevType;
    /**
     * 获取用户Token
     */

    public String tid = "";

    public String deviceId = "";

    public String uid = "";

    public String ip = "";

    public int network = 0;

    public String appVersion = "";

    public Channel channel;

    public final String deviceName;

    public final String osVersion;

    public final String osName;

    public String appId;

    public int isOpen;

    public String traceid;

    public String dtt;

    public int harmonyOS;

    public KATest kaTest;

    public TBTest tbTest;

    public ADTest adTest;

    public static final long serialVersionUID = 3690824685357836537L;

    public Client() {
        mDevType = 2;
        deviceName = Build.MODEL;
        appId = "";
        osVersion = Build.VERSION.RELEASE;
        osName = Build.BRAND;
        // traceid has the form millis_pageId_requestId, joining the clock time with the page and
        // request ids that BossID returns at construction.
        traceid = System.currentTimeMillis() + "_" + BossID.getPageId() + "_" + BossID.getRequestId();
        dtt = DeviceRegistry.getToken2();
        kaTest = KATest.getInstance();
        tbTest = TBTest.getInstance();
        adTest = ADTest.getInstance();
        isOpen = 0;
        harmonyOS = 0;
    }

    @Override
    public String toString() {
        // toString leaves out traceid, dtt, isOpen, harmonyOS and the three test objects, so those
        // never appear in logged output.
        return "Client{" +
                "channel=" + channel +
                ", tid='" + tid + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", uid='" + uid + '\'' +
                ", ip='" + ip + '\'' +
                ", network=" + network +
                ", mDevType=" + mDevType +
                ", deviceName='" + deviceName + '\'' +
                ", appId='" + appId + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", osName='" + osName + '\'' +
                '}';
    }
}
