package com.syvero.libs.engine.model;

import com.library.project.m.net.model.CommonParamFactory;
import com.library.project.m.net.model.CommonParameterAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * A request to the merchant servers (CRM, PMS, UPLOAD), sent as one JSON body: the common values
 * (client, store, usid, psid, user) at its top, the request's own params or object under
 * "parameter", as com.library.project.m.net.model.TJRequest builds it.
 */
public class TJRequest extends HttpRequest {
    private static final String COMMON_PARAM_KEY = "parameter";

    private final Map<String, Object> body = new HashMap<>();

    public TJRequest(String url) {
        super(url);
        jsonBody = body;
        try {
            CommonParamFactory common = new CommonParameterAdapter();
            HashMap<String, String> headers = new HashMap<>();
            common.addHeaders(headers);
            addHeaders(headers);
            common.addParams(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Loose params go under "parameter", copied in on every read. */
    @Override
    public Object getJsonBody() {
        if (params != null) {
            body.put(COMMON_PARAM_KEY, params);
        }
        return body;
    }

    /** Sends this object under "parameter". */
    public TJRequest setParameter(Object parameter) {
        body.put(COMMON_PARAM_KEY, parameter);
        return this;
    }
}
