package ctrip.android.httpv2.converter;

import android.util.Pair;

import java.util.Map;

import ctrip.android.httpv2.CTSOAReponseBean;

/** Turns response bytes into the response object and the SOA ResponseStatus (null when there is none). */
public interface ICTHTTPResponseDeserializePolicy {

    Pair<Object, CTSOAReponseBean> deserializeResponse(byte[] response, Map<String, String> responseHeaders, Class targetClass) throws Exception;
}
