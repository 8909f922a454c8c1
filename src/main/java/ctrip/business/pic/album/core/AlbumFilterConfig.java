package ctrip.business.pic.album.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * How the picker's camera is opened: the filter camera (business type, filter switch, whether the
 * unfiltered original is returned too, the frame ratios offered, a mask image) or the plain system
 * camera; the request code the result comes back under and the log fields of the opening page.
 */
public class AlbumFilterConfig implements Serializable {

    public enum RATIO_STATE {
        RATIO_16_9,
        RATIO_3_4
    }

    private String bizType;
    private String source;
    private String ext;
    private boolean showFilter;
    private boolean returnOrigin;
    private ArrayList<RATIO_STATE> ratioState;
    private String cameraMaskImageUrl;
    private int startRequestCode;
    private HashMap<String, Object> logMap;
    private boolean systemCamera;

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void showFilter() {
        showFilter = true;
    }

    public boolean isShowFilter() {
        return showFilter;
    }

    public void setReturnOrigin() {
        returnOrigin = true;
    }

    public boolean isReturnOrigin() {
        return returnOrigin;
    }

    public void setRatioState(ArrayList<RATIO_STATE> ratioState) {
        this.ratioState = ratioState;
    }

    public ArrayList<RATIO_STATE> getRatioState() {
        return ratioState;
    }

    public String getCameraMaskImageUrl() {
        return cameraMaskImageUrl;
    }

    public void setCameraMaskImageUrl(String cameraMaskImageUrl) {
        this.cameraMaskImageUrl = cameraMaskImageUrl;
    }

    public int getStartRequestCode() {
        return startRequestCode;
    }

    public void setStartRequestCode(int startRequestCode) {
        this.startRequestCode = startRequestCode;
    }

    /** A copy is kept, so later changes to the caller's map do not reach the camera's logs. */
    public void setLogMap(Map<String, Object> logMap) {
        this.logMap = logMap == null ? null : new HashMap<>(logMap);
    }

    public Map<String, Object> getLogMap() {
        return logMap == null ? new HashMap<String, Object>() : new HashMap<>(logMap);
    }

    public boolean isSystemCamera() {
        return systemCamera;
    }

    public void setSystemCamera(boolean systemCamera) {
        this.systemCamera = systemCamera;
    }
}
