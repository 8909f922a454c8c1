package ctrip.android.httpv2.params;

/** Settings of the SOA gateway: the sub-environment test builds send their requests to. */
public interface ISOAGatewayConfig {

    String getSubEnv();
}
