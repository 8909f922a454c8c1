package com.syvero.hotel.ctrip.plugin.model;

import com.syvero.project.network.NetworkUtils;
import com.syvero.project.network.modle.ParamClient;

/**
 * Base of the request bodies sent for CRN pages; its client block (app, device, network) is also
 * what SyveroRNDeviceInfo hands to the scripts as device info.
 */
public class CRNRequestBase {
    public ParamClient client = NetworkUtils.getClient();
}
