package ctrip.android.map;

import java.util.List;

/** The first map view surface (Baidu and Google map views); T is the view's router type. */
public interface IMapView<T extends BaseRouter> {

    void setScrollEnabled(boolean scrollEnable);

    void animateToRegion(List<CtripMapLatLng> points, int duration);

    void removeRouterByIdentify(String identify);

    CMapMarker addMarker(CtripMapMarkerModel params);
}
