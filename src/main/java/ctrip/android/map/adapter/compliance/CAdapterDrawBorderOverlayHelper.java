/*
 * Draws a border line on the map the first time it is needed and then switches its visibility with
 * the zoom level. setBorderLineVisibleByZoom is the entry point. On the first call with zoom at
 * most 9, it parses points from the "ct_google_map_config" configuration string with
 * getChinaNKBorderPoint and hands them to the subclass's drawNKBorderLine. It stores the returned
 * identifier; after that it only calls setPolyLineVisibleById when the visibility changes.
 * Subclasses supply both the drawing and the visibility calls.
 */
package ctrip.android.map.adapter.compliance;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.map.adapter.externalapi.CAdapterMapExternalApiProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 绘制国境线工具类
 */
public abstract class CAdapterDrawBorderOverlayHelper {
    /**
     * The identifier also marks whether the line was drawn. If drawing returns null or an empty
     * string, the next call with zoom 9 or below tries to draw again.
     */
    private volatile String mBorderLineIdentify = null; //国境线的identify,标识是否绘制过国境线
    private volatile boolean mLastBorderLineVisible = false;

    public void setBorderLineVisibleByZoom(float zoom) {
        //地图缩放等级控制国境线绘制逻辑
        boolean curBorderLineVisible = zoom <= 9.0f;
        if (!TextUtils.isEmpty(mBorderLineIdentify)) {
            // Only changes are passed on, so repeated calls at the same side of the threshold
            // leave the overlay alone.
            if (mLastBorderLineVisible != curBorderLineVisible) {
                setPolyLineVisibleById(mBorderLineIdentify, curBorderLineVisible); // 设置visible
                mLastBorderLineVisible = curBorderLineVisible;
            }
        } else {
            // Nothing is drawn while the map is zoomed in past 9. The line is created only once it
            // should be visible.
            if (curBorderLineVisible) {
                mBorderLineIdentify = drawNKBorderLine(getChinaNKBorderPoint());
                mLastBorderLineVisible = true;
            }
        }
    }
    /**
     * 绘制国境线
     * @return 国境线的identify
     */
    protected abstract String drawNKBorderLine(List<CAdapterBorderModel.SimpleLatLng> points);
    protected abstract void setPolyLineVisibleById(String polyLineIdentify, boolean visible);
    /**
     * 解析国境线
     */
    private static List<CAdapterBorderModel.SimpleLatLng> getChinaNKBorderPoint() {
        try {
            //获取国境线mcd配置
            String boudaryLineConfig = CAdapterMapExternalApiProvider.getMCDConfigStr("ct_google_map_config");
            if (boudaryLineConfig != null) {
                //解析json 获取国境线点信息
                CAdapterBorderModel boudaryLineModel = JSONObject.parseObject(boudaryLineConfig, CAdapterBorderModel.class);
                if (boudaryLineModel != null) {
                    List<CAdapterBorderModel.Feature> features = boudaryLineModel.features;
                    if (features == null) return null;
                    List<CAdapterBorderModel.SimpleLatLng> linePoints = new ArrayList<>();
                    for (CAdapterBorderModel.Feature feature : features) {
                        List<List<List<List<Double>>>> lists = feature.geometry.coordinates;
                        for (List<List<List<Double>>> list : lists) {
                            for (List<List<Double>> list1 : list) {
                                for (List<Double> list2 : list1) {
                                    CAdapterBorderModel.SimpleLatLng latLng = new CAdapterBorderModel.SimpleLatLng();
                                    latLng.lat = list2.get(1);
                                    latLng.lng = list2.get(0);
                                    linePoints.add(latLng);
                                }
                            }
                        }
                    }
                    return linePoints;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
