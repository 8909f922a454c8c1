/*
 * Request body for IMService.evaluatable, naming the session and user biz code.
 */
package com.syvero.ochatsdk.model.http.request;

/**
 * @className: EvaluatableParam
 */
public class EvaluatableParam {
    public String sessionId;
    public String userBizCode;
}
