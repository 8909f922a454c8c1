package com.syvero.libs.engine.model;

/**
 * A request to the merchant servers (CRM, PMS, UPLOAD): form params as HttpRequest sends them, or
 * one object sent whole as the JSON body.
 */
public class TJRequest extends HttpRequest {

    public TJRequest(String url) {
        super(url);
    }

    /** Sends this object as the request's JSON body. */
    public TJRequest setParameter(Object body) {
        this.jsonBody = body;
        return this;
    }
}
