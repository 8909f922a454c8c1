package map.view;

import com.syvero.base.core.BaseFragment;
import com.syvero.mapsdk.mapapi.model.TjLatLng;

/**
 * 可移动地图UI视图
 */
public interface MovableMapView {

    BaseFragment getFragment();

    /**
     * 展示文字
     *
     * @param shows
     */
    void setMarkerContent(String shows, boolean isProvideTvShow);

    /**
     * 定位
     *
     * @param la
     * @param ln
     */
    void locate(double la, double ln, boolean isFirst);

    /**
     * 自身位置
     *
     * @param isFirst      是否第一次定位
     * @param isShowToast  是否需要显示一次性toast
     */
    void targetMyLocation(boolean isFirst, boolean isShowToast);

    /**
     * The parameter keeps the name disEnable. Check the implementation before assuming which
     * boolean value enables gestures.
     */
    void setMapAllGesturesEnabled(boolean disEnable);


    /**
     * 没找到定位时显示的文字
     *
     * @param str
     */
    void setShowTextNoFindLocation(String str);

    TjLatLng getLatLng();

    /**
     * 设置初始点
     *
     * @param newLat
     * @param newLon
     */
    void refreshInitPoint(double newLat, double newLon);

    void setMapRadius(double r);

    /**
     * 大头针移动结束时回调
     */
    void moveEnd();

    /**
     * 大头针是否已移动
     */
    boolean isMoved();

    /**
     * 设置是否为精确定位模式
     */
    void setLocationAccurateModel(boolean accurate);

    String getMapType();

}
