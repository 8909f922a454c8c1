/*
 * Request body for IMService.evaluate: the session, user biz code and star rating.
 */
package com.syvero.ochatsdk.model.http.request;

/**
 * @className: EvaluateParam
 */
public class EvaluateParam {
    public String sessionId;
    public String userBizCode;
    public int star;
}
