/*
 * Result holder for an HTTP call: a page status, an optional decoded model, an error code and a
 * response body string. The body field doubles as the error message, so setErrorMessage overwrites
 * any body and getErrorMessage returns the body. Each constructor sets either body or model; the
 * other stays null.
 */
package com.syvero.libs.base.m.model;

import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;

public class IHttpResponse<TResp> {
    private TResp responseModel;
    private NetEnumPageStatus status;
    private int errorCode;
    private String responseBody;

    public IHttpResponse(NetEnumPageStatus status) {
        this.status = status;
    }

    public IHttpResponse(NetEnumPageStatus status, String responseBody) {
        this.status = status;
        this.responseBody = responseBody;
    }

    public IHttpResponse(NetEnumPageStatus status, TResp responseModel) {
        this.status = status;
        this.responseModel = responseModel;
    }

    public IHttpResponse<TResp> setStatus(NetEnumPageStatus status) {
        this.status = status;
        return this;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public IHttpResponse<TResp> setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public IHttpResponse<TResp> setErrorMessage(String errorMessage) {
        this.responseBody = errorMessage;
        return this;
    }

    public String getErrorMessage() {
        return responseBody;
    }

    public NetEnumPageStatus getStatus() {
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
        // Only the success status counts as right; the error code and the model are not consulted.
        return status == NetEnumPageStatus.success;
    }

}
