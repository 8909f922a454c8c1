/*
 * Plain holder that pairs a marker's model and callback with an optional bubble's model and
 * callback, plus three flags about add animation and bubble display; it only stores and returns
 * values, so every reference field is null and every flag false until its setter is called.
 */
package ctrip.android.map;

/**
 * 地图Marker
 */
public class CMapMarkerBean {
    private CtripMapMarkerModel markerModel;

    /**
     * The bubble is described by the same CtripMapMarkerModel type as the marker; null here means
     * no bubble model was given.
     */
    private CtripMapMarkerModel bubbleModel;

    /**
     * Marker and bubble each get their own callback typed on CMapMarker, so taps or events on the
     * two can be handled separately.
     */
    private CMapMarkerCallback<CMapMarker> markerCallback;

    private CMapMarkerCallback<CMapMarker> bubbleCallback;

    /**
     * 是否添加Mark时显示动画
     */
    private boolean addWithAnimation;

    /**
     * 是否需要立即显示气泡
     */
    private boolean needShowBubbleImmediately;

    /**
     * Defaults to false like the other flags; it is only stored and read back through its getter
     * and setter.
     */
    private boolean disableResetBubbleWhileMarkerUpdate;

    public CtripMapMarkerModel getMarkerModel() {
        return markerModel;
    }

    public void setMarkerModel(CtripMapMarkerModel markerModel) {
        this.markerModel = markerModel;
    }

    public CtripMapMarkerModel getBubbleModel() {
        return bubbleModel;
    }

    public void setBubbleModel(CtripMapMarkerModel bubbleModel) {
        this.bubbleModel = bubbleModel;
    }

    public CMapMarkerCallback<CMapMarker> getMarkerCallback() {
        return markerCallback;
    }

    public void setMarkerCallback(CMapMarkerCallback<CMapMarker> markerCallback) {
        this.markerCallback = markerCallback;
    }

    public CMapMarkerCallback<CMapMarker> getBubbleCallback() {
        return bubbleCallback;
    }

    public void setBubbleCallback(CMapMarkerCallback<CMapMarker> bubbleCallback) {
        this.bubbleCallback = bubbleCallback;
    }

    public boolean isAddWithAnimation() {
        return addWithAnimation;
    }

    /**
     * 添加Marker的时候 是否显示动画效果
     * @param addWithAnimation true:有动画，false:无动画, default:false
     */
    public void setAddWithAnimation(boolean addWithAnimation) {
        this.addWithAnimation = addWithAnimation;
    }

    public boolean isNeedShowBubbleImmediately() {
        return needShowBubbleImmediately;
    }

    /**
     * 添加气泡的时候 是否立即显示气泡
     * @param needShowBubbleImmediately true:显示，false:不显示，default:false
     */
    public void setNeedShowBubbleImmediately(boolean needShowBubbleImmediately) {
        this.needShowBubbleImmediately = needShowBubbleImmediately;
    }

    public boolean isDisableResetBubbleWhileMarkerUpdate() {
        return disableResetBubbleWhileMarkerUpdate;
    }

    public void setDisableResetBubbleWhileMarkerUpdate(boolean disableResetBubbleWhileMarkerUpdate) {
        this.disableResetBubbleWhileMarkerUpdate = disableResetBubbleWhileMarkerUpdate;
    }
}
