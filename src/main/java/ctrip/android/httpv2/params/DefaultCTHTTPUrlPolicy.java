package ctrip.android.httpv2.params;

/** The base URL relative SOA paths are resolved against: the production gateway, over https or http. */
public class DefaultCTHTTPUrlPolicy {

    public static final String URL_PRO_PREFIX = "m.mainsite.example/restapi/soa2/";

    public String getBaseUrl(boolean isHttps) {
        return (isHttps ? "https://" : "http://") + URL_PRO_PREFIX;
    }

    protected boolean isFAT() {
        return ctrip.android.basebusiness.env.Env.isFAT();
    }

    protected boolean isUAT() {
        return ctrip.android.basebusiness.env.Env.isUAT();
    }
}
