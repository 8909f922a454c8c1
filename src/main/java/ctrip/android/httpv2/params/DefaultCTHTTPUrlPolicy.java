package ctrip.android.httpv2.params;

import com.syvero.libs.base.config.EnvironmentProvider;

/**
 * The base URL relative SOA paths are resolved against: the production gateway, over https or http;
 * the local host itself when the setting that points every host key there is set (over http, so not
 * under the gateway path, which the client sends over https only).
 */
public class DefaultCTHTTPUrlPolicy {

    public static final String URL_PRO_PREFIX = "m.mainsite.example/restapi/soa2/";

    public String getBaseUrl(boolean isHttps) {
        String local = EnvironmentProvider.localHost();
        if (local != null) {
            return local + "/";
        }
        return (isHttps ? "https://" : "http://") + URL_PRO_PREFIX;
    }

    protected boolean isFAT() {
        return ctrip.android.basebusiness.env.Env.isFAT();
    }

    protected boolean isUAT() {
        return ctrip.android.basebusiness.env.Env.isUAT();
    }
}
