package ctrip.android.basebusiness.sotp.models;

import java.io.Serializable;

/** Outcome of a service call as shown to the user: an error code and its message. */
public class ResponseModel implements Serializable {
    private int errorCode;
    private String errorInfo = "";

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
