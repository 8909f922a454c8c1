package com.syvero.hotel.common.net.request;

/**
 * Body of the transmission proxy call: the name of the path the proxy forwards to and its
 * parameters.
 */
public class TransmissionProxyRequest {
    public String pathName;
    public ProxyParams params;

    /** The proxied call's parameters: the share text whose landing URL is resolved. */
    public static class ProxyParams {
        public String xhsShareText;
    }
}
