package ctrip.android.httpv2.params;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/** The common parts of every request: the SOA head, the HTTP headers, head extensions, and the session auth. */
public interface ICTHTTPParamsPolicy {

    JSONObject getSOAHead();

    Map<String, String> getHTTPHeaders();

    List<Map<String, String>> getCustomerSOAHeadExtension(String traceId);

    void updateSAuth(String sAuth);
}
