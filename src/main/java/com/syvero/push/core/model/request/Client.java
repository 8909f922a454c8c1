/*
 * Serializable request payload describing this client: its Channel ids, identifiers, network and
 * app info, plus device facts taken from android.os.Build and test instances fetched when the
 * object is built. Field initialisers run at construction, so each Client keeps the values of that
 * moment. traceid joins the current milliseconds, the page id and the request id with underscores,
 * as in <millis>_<pageId>_<requestId>.
 */
package com.syvero.push.core.model.request;

import android.os.Build;

import com.syvero.tav.protocol.BossID;
import com.syvero.tools.DeviceRegistry;
import com.syvero.tools.device.ADTest;
import com.syvero.tools.device.KATest;
import com.syvero.tools.device.TBTest;

import java.io.Serializable;

public class Client implements Serializable {

    public static final long serialVersionUID = -6032075379852627099L;

    /**
     * Stays null until it is assigned; toString then prints channel=null.
     */
    public Channel  channel;

    public String   tid       = "";

    public String   deviceId = "";
    public String   uid       = "";
    public String   ip        = "";

    public int    network = 0;

    public final int    mDevType   = 2;

    /**
     * device name
     */
    public final String deviceName = Build.MODEL;

    public String appId        = "";

    public String appVersion  = "";

    /**
     * os version
     */
    public final String osVersion  = Build.VERSION.RELEASE;

    /**
     * device brand
     */
    public final String osName     = Build.BRAND;

    /**
     * traceid
     */
    public String traceid = System.currentTimeMillis() + "_" + BossID.getPageId() + "_" + BossID.getRequestId();
    /**
     * The token is read once, when the Client is constructed.
     */
    public String dtt = DeviceRegistry.getToken2();
    /**
     * The singleton references are captured when the Client is built.
     */
    public KATest kaTest = KATest.getInstance();
    public TBTest tbTest = TBTest.getInstance();
    public ADTest adTest = ADTest.getInstance();
    public int isOpen = 0;
    public int harmonyOS = 0;

    /**
     * Summary for logging that covers only some fields and leaves out traceid, the token and the
     * test instances.
     */
    @Override
    public String toString() {
        return "Client{"
                + "channel="
                + channel + ", tid='"
                + tid + '\''
                + ", deviceId='"
                + deviceId + '\'' + ", uid='"
                + uid + '\'' + ", ip='"
                + ip + '\'' + ", network="
                + network + ", mDevType=" + mDevType + ", deviceName='"
                + deviceName + '\'' + ", appId='"
                + appId + '\'' + ", osVersion='"
                + osVersion + '\'' + ", osName='"
                + osName + '\''
                + '}';
    }

}
