package com.syvero.hotel.ctrip.plugin.model;

import com.syvero.project.network.NetworkUtils;
import com.syvero.project.network.modle.ParamClient;

/**
 * Client block that SyveRoRNNetworkPlugin merges into every script request: the usual client
 * fields plus the version of the CRN bundle that sends it.
 */
public class TJCRNRequestParams {
    public CRNClient client = new CRNClient();

    public static class CRNClient extends ParamClient {
        public String crnVersion;

        public CRNClient() {
            ParamClient c = NetworkUtils.getClient();
            appId = c.appId;
            appVersion = c.appVersion;
            appVersionCode = c.appVersionCode;
            channel = c.channel;
            deviceId = c.deviceId;
            tid = c.tid;
            network = c.network;
            traceid = c.traceid;
        }
    }
}
