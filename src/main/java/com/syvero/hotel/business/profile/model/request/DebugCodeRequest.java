package com.syvero.hotel.business.profile.model.request;

import com.syvero.hotel.ctrip.CRNPkgConfig;
import com.syvero.hotel.flutter.service.FlutterPatchContent;

import java.io.Serializable;

/**
 * Body of the debug "collect" request sent after scanning a debug code: the scanned token with the
 * app's Flutter and CRN package state.
 */
public class DebugCodeRequest implements Serializable {
    public Parameter parameter = new Parameter();

    public static class Parameter implements Serializable {
        public String token;
        public FlutterConfig flutter_config;
        public CRNConfig crn_config;
    }

    public static class FlutterConfig implements Serializable {
        public FlutterPatchContent preInstallPkg;
        public FlutterPatchContent usingPkg;
    }

    public static class CRNConfig implements Serializable {
        public CRNPkgConfig preInstallPkg;
        public CRNPkgConfig usingPkg;
        public String env;
        public String crnCid;
        public String crnVid;
    }
}
