package ctrip.android.map.adapter.service.route;

import java.util.List;

/**
 * Result of a route search handed to OnRouterSearchResultListener: success, an error message or the lines found.
 */
public class CAdapterRouteSearchCallbackInfo {

    private boolean success;
    private String errorMsg;
    private List<CAdapterRouteLineInfo> lineInfos;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public List<CAdapterRouteLineInfo> getLineInfos() {
        return lineInfos;
    }

    public void setLineInfos(List<CAdapterRouteLineInfo> lineInfos) {
        this.lineInfos = lineInfos;
    }

}
