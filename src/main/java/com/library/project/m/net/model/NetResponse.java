package com.library.project.m.net.model;

import unnamed.ResponseStatus;

/**
 * Holds either a parsed model or a raw body; the error message and body share one field.
 */
public class NetResponse<TResp> {
    private TResp responseModel;
    private ResponseStatus status;
    private int errorCode;
    private String responseBody;

    public NetResponse(ResponseStatus status) {
        this.status = status;
    }

    public NetResponse(ResponseStatus status, String responseBody) {
        this.status = status;
        this.responseBody = responseBody;
    }

    public NetResponse(ResponseStatus status, TResp responseModel) {
        this.status = status;
        this.responseModel = responseModel;
    }

    public NetResponse<TResp> setStatus(ResponseStatus status) {
        this.status = status;
        return this;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Defaults to zero when never set.
     */
    public NetResponse<TResp> setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    /**
     * Overwrites responseBody, so getResponseBody returns the error text afterwards.
     */
    public NetResponse<TResp> setErrorMessage(String errorMessage) {
        this.responseBody = errorMessage;
        return this;
    }

    public String getErrorMessage() {
        return responseBody;
    }

    public ResponseStatus getStatus() {
        return status;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public TResp getRespModel() {
        return responseModel;
    }

    //返回值 基本 正确 判断
    public boolean isResponseRightByBase() {
        return status == ResponseStatus.success;
    }

}
