package com.syvero.hotel.ctrip.plugin.model;

import java.util.HashMap;

/**
 * Arguments of the scripts' Network.fetch: host or domain key, path, body parameters, extra
 * headers and the sending bundle's CRN version.
 */
public class TJRNNetBean {
    public String host;
    public String domain;
    public String path;
    public String crnVersion;
    public HashMap<String, Object> parameters;
    public HashMap<String, String> headers;
}
