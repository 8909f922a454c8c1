/*
 * Generic response envelope holding typed content plus error code, error message, monitor code and
 * host. Success and list emptiness are reported through TJContent, and the emptiness check is
 * handed on to the content.
 */
package com.syvero.libs.base.m.model;

import com.library.project.m.model.TJContent;

public class TJResponse<T> implements TJContent {
    public static final byte CODE_SUCCESS = 0;
    public static final String KEY_ERROR_CODE = "errorCode";
    public static final String KEY_ERROR_MESSAGE = "errorMessage";
    private T content;
    private int errorCode;
    private String errorMessage;
    private int monitorcode;
    private String host;

    public void setContent(T content) {
        this.content = content;
    }

    public T getContent() {
        return content;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /** 999 marks a response the server monitor flagged (net.HttpCallTask). */
    public int getMonitorcode() {
        return monitorcode;
    }

    public String getHost() {
        return host;
    }

    @Override
    public boolean isResponseRightByBase() {
        // Because an int field starts at 0, a response whose errorCode was never set also counts
        // as success.
        return errorCode == CODE_SUCCESS;
    }

    @Override
    public boolean isListEmptyByBase() {
        T t = getContent();
        // Content that is null or not a TJContent is reported as not empty.
        if (t != null && t instanceof TJContent) {
            return ((TJContent) t).isListEmptyByBase();
        }
        return false;
    }

}
