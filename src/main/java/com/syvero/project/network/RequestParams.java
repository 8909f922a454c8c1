package com.syvero.project.network;

import com.syvero.project.network.modle.ParamRequest;

/** Builds request bodies: the common fields of now around the call's own parameter. */
public class RequestParams {

    public static ParamRequest getRequestParams(Object param) {
        ParamRequest request = new ParamRequest();
        request.parameter = param;
        return request;
    }

    /** The same, naming the call in the body (the name the call's URL ends with). */
    public static ParamRequest getRequestParams(Object param, String requestType) {
        ParamRequest request = getRequestParams(param);
        request.requestType = requestType;
        return request;
    }

    /** The same, as an instance of a typed request class (one with its own request type). */
    public static ParamRequest getTargetRequestParams(Class<? extends ParamRequest> type, Object param) {
        ParamRequest request;
        try {
            request = type.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("no public no-argument constructor: " + type, e);
        }
        request.parameter = param;
        return request;
    }
}
