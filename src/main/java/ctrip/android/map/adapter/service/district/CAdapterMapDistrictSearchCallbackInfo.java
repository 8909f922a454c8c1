/*
 * Carries one district search outcome: a success flag, an error message and the found district.
 * The three fields are set independently, and nothing here keeps them consistent.
 */
package ctrip.android.map.adapter.service.district;

/**
 * Result of a district search handed to OnAdapterMapDistrictSearchResultListener: success, an error message or the district.
 */
public class CAdapterMapDistrictSearchCallbackInfo {

    /**
     * Defaults to false, so an info that was never filled in reads as a failure.
     */
    private boolean success;
    private String errorMsg;
    /**
     * Null until set, for example when the search failed.
     */
    private CAdapterMapDistrictSearchInfoResult result;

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

    public CAdapterMapDistrictSearchInfoResult getResult() {
        return result;
    }

    public void setResult(CAdapterMapDistrictSearchInfoResult result) {
        this.result = result;
    }

}
