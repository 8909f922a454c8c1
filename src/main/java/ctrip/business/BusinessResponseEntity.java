/*
 * Holds the outcome of one request. Its defaults describe a success with no data: failType
 * NO_FAIL, responseState "0", error code 0 and empty strings, while responseBean stays null until
 * set. A fresh entity therefore reads as successful until setFailType records a failure.
 */
package ctrip.business;

import java.util.Map;

import ctrip.business.comm.TaskFailEnum;

/** The answer to a business (SOTP) request: the bean received, or why there is none. */
public class BusinessResponseEntity {

    private CtripBusinessBean responseBean;
    /**
     * Starts as NO_FAIL, so a response nobody marked as failed reports no failure.
     */
    private TaskFailEnum failType = TaskFailEnum.NO_FAIL;
    private String responseState = "0";
    private int errorCode;
    /**
     * Empty rather than null, so it can be shown or joined without a null check.
     */
    private String errorInfo = "";
    private Map<String, String> extLogInfo;
    /**
     * gateRegion and connectionID start empty and have only getters in this class.
     */
    private String gateRegion = "";
    private String connectionID = "";

    public CtripBusinessBean getResponseBean() {
        return responseBean;
    }

    public void setResponseBean(CtripBusinessBean responseBean) {
        this.responseBean = responseBean;
    }

    public TaskFailEnum getFailType() {
        return failType;
    }

    public void setFailType(TaskFailEnum failType) {
        this.failType = failType;
    }

    public String getResponseState() {
        return responseState;
    }

    public void setResponseState(String responseState) {
        this.responseState = responseState;
    }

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

    public Map<String, String> getExtLogInfo() {
        return extLogInfo;
    }

    public void setExtLogInfo(Map<String, String> extLogInfo) {
        this.extLogInfo = extLogInfo;
    }

    public String getGateRegion() {
        return gateRegion;
    }

    public String getConnectionID() {
        return connectionID;
    }
}
