/*
 * Draws or computes a route between two points on the web-based Google map by converting a router
 * model into JSON and calling JavaScript functions on the bound CGoogleMapView. Each instance gets
 * a random UUID as its route id, which is sent with the draw parameters and later used by remove
 * to delete the line. draw and calculate share getMapRouterParams and differ only in the JS
 * function they call; both pass the listener key as a second string argument. drawPolyline sends
 * an arbitrary line that does not depend on the model, and destory removes the route and unbinds
 * the view.
 */
package ctrip.android.map.google;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;

import ctrip.android.map.BaseRouter;
import ctrip.android.map.CMapRouterCallback;
import ctrip.android.map.CtripMapRouterModel;
import ctrip.android.map.ICtripRouter;
import ctrip.android.map.google.model.CGooglePolylineParams;
import ctrip.android.map.google.model.CGoogleSimpleCoordinate;
import ctrip.android.map.model.PathInfo;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

/**
 * 路线的支持
 *
 */
public class CGoogleRouter extends BaseRouter implements ICtripRouter {

    /**
     * Passed to drawRouteLine and calculateRouteLine as a double-quoted string argument.
     */
    private String mListenerKey;
    private Bundle mExtraInfo;
    private CtripMapRouterModel mParamsModel;
    private CGoogleMapView mBindedView;

    /**
     * Generated once per instance and never reassigned, so draw, remove and getRouterKey all refer
     * to the same route id.
     */
    private String mRouterKey = UUID.randomUUID().toString();

    /**
     * Serialized by fastjson as the first JS argument, so the field names are the keys the page
     * reads. The colour is a hex string from CGoogleMapUtil and the width is passed unchanged.
     */
    public static class MapRouterParams implements Serializable {
        public CGoogleMapView.MapLatLngParams start;
        public CGoogleMapView.MapLatLngParams end;
        public String type;
        public String routeColor;
        public int routeWidth;
        public String id;
    }

    public CGoogleRouter(CGoogleMapView mapView, CtripMapRouterModel mapRouterModel,
                  CMapRouterCallback<CGoogleRouter> listener, Bundle bundle,
                  String listenerKey) {
        mBindedView = mapView;
        mParamsModel = mapRouterModel;
        mExtraInfo = bundle;
        mListenerKey = listenerKey;
    }

    public CtripMapRouterModel getMapRouterModel() {
        return mParamsModel;
    }

    /**
     * get the mapRouter params that Is passed to JS
     */
    private MapRouterParams getMapRouterParams() {
        // Expects non-null start and end points, which draw and calculate check first. The WGS84
        // conversion below is applied to the model's own coordinate objects.
        MapRouterParams routerParams = new MapRouterParams();
        CGoogleMapView.MapLatLngParams startLatLng = new CGoogleMapView.MapLatLngParams();
        // Both the start and end points are converted to WGS84.
        mParamsModel.mStartLatLng.convertWGS84LatLng();
        startLatLng.lat = mParamsModel.mStartLatLng.getLatitude();
        startLatLng.lng = mParamsModel.mStartLatLng.getLongitude();
        routerParams.start = startLatLng;

        CGoogleMapView.MapLatLngParams endLatLng = new CGoogleMapView.MapLatLngParams();
        mParamsModel.mEndLatLng.convertWGS84LatLng();
        endLatLng.lat = mParamsModel.mEndLatLng.getLatitude();
        endLatLng.lng = mParamsModel.mEndLatLng.getLongitude();
        routerParams.end = endLatLng;

        // The route type string comes from mRouterType.mName.
        routerParams.type = mParamsModel.mRouterType.mName;
        routerParams.id = mRouterKey;
        routerParams.routeColor = CGoogleMapUtil.colorToGoogleHexString(mParamsModel.color);
        routerParams.routeWidth = mParamsModel.width;

        return routerParams;
    }

    /**
     * Sends drawRouteLine only when the model has both endpoints; otherwise nothing is drawn and
     * no error is raised.
     */
    @Override
    public void draw() {
        if (null == mBindedView) {
            return;
        }

        if (null != mParamsModel && null != mParamsModel.mStartLatLng && null != mParamsModel.mEndLatLng) {
            MapRouterParams routerParams = getMapRouterParams();
            final String drawRouteStr = "drawRouteLine(" + JSON.toJSONString(routerParams) + ",\"" + mListenerKey + "\");";
            mBindedView.executeJS(drawRouteStr);
        }
    }

    /**
     * The padding and animation arguments are ignored; this simply draws.
     */
    @Override
    public void drawWithPadding(boolean withAnimation, int left, int top, int right, int bottom) {
        draw();
    }

    /**
     * 通用绘制折线
     *
     * @param coords       经纬度数组(坐标的系统)
     * @param color        线颜色
     * @param width        线宽度
     * @param isDotLine  是否是虚线
     */
    public void drawPolyline(List<CGoogleSimpleCoordinate> coords, int color, int width, boolean isDotLine) {
        // Does nothing when unbound; the coordinates are serialized as given, with no conversion.
        if (null != mBindedView) {
            CGooglePolylineParams params = new CGooglePolylineParams();
            params.coords = coords;
            params.strokeColor = CGoogleMapUtil.colorToGoogleHexString(color);
            params.strokeWeight = width;
            params.isDashLine = isDotLine;
            final String drawRouteStr = "drawPolyLine(" + JSON.toJSONString(params) + ");";
            mBindedView.executeJS(drawRouteStr);
        }
    }


    /**
     * Same guards and parameters as draw, but calls calculateRouteLine.
     */
    public void calculate() {
        if (null == mBindedView) {
            return;
        }

        if (null != mParamsModel && null != mParamsModel.mStartLatLng && null != mParamsModel.mEndLatLng) {
            MapRouterParams routerParams = getMapRouterParams();
            final String drawRouteStr = "calculateRouteLine(" + JSON.toJSONString(routerParams) + ",\"" + mListenerKey + "\");";
            mBindedView.executeJS(drawRouteStr);
        }
    }

    /**
     * Deletes the line drawn under mRouterKey.
     */
    public void remove() {
        if (null == mBindedView) {
            return;
        }

        if (TextUtils.isEmpty(mRouterKey)) return;
        final String removeRouteLineStr = "removeRouteLine('" + mRouterKey + "');";
        mBindedView.executeJS(removeRouteLineStr);
    }

    /**
     * After this the view is null, so draw, calculate, drawPolyline and remove all return without
     * effect.
     */
    public void destory() {
        remove();
        mBindedView = null;
    }

    public String getRouterKey() {
        return mRouterKey;
    }

    /**
     * build passes the collected values straight to the public constructor without checking any of
     * them.
     */
    public static class RouterBuilder {
        private CGoogleMapView mBindedView;
        private CMapRouterCallback<CGoogleRouter> mMapRouterCallback;
        private CtripMapRouterModel mParamsModel;
        private Bundle mExtraInfo;
        private String mListenerKey;

        public RouterBuilder setRouterModel(CtripMapRouterModel model) {
            mParamsModel = model;
            return this;
        }

        public RouterBuilder setExtraInfo(Bundle extraPath) {
            mExtraInfo = extraPath;
            return this;
        }

        public RouterBuilder setBindedView(CGoogleMapView view) {
            mBindedView = view;
            return this;
        }

        public RouterBuilder setListenerKey(String key) {
            mListenerKey = key;
            return this;
        }

        public CGoogleRouter build() {
            return new CGoogleRouter(mBindedView, mParamsModel,
                    mMapRouterCallback, mExtraInfo, mListenerKey);
        }

    }

    public void setExtraInfo(Bundle extraInfo) {
        mExtraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return mExtraInfo;
    }

    /**
     * Null until setPathInfo is called from within this package.
     */
    private PathInfo mPathInfo = null;

    @Override
    public PathInfo getPathInfo() {
        return mPathInfo;
    }

    void setPathInfo(PathInfo pathInfo) {
        mPathInfo = pathInfo;
    }

    /**
     * Always returns null.
     */
    @Override
    public List<LatLng> getLinePoints() {
        return null;
    }
}
