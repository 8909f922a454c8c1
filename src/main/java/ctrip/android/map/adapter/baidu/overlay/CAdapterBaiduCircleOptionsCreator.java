/*
 * Converts the adapter's circle options into Baidu CircleOptions, or returns null when the input,
 * its id or its centre is missing.
 */
package ctrip.android.map.adapter.baidu.overlay;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;

import ctrip.android.map.adapter.baidu.CAdapterBaiduModelConvert;
import ctrip.android.map.adapter.model.CAdapterMapCoordinate;
import ctrip.android.map.adapter.model.CCircleOptions;
import ctrip.android.map.adapter.util.CAdapterMapUtil;

class CAdapterBaiduCircleOptionsCreator {

    static OverlayOptions convertOverlayOptions(CCircleOptions circleOptions) {
        if (circleOptions == null) {
            return null;
        }
        String identify = circleOptions.getIdentify();
        int zIndex = circleOptions.getzIndex();
        CAdapterMapCoordinate coordinate = circleOptions.getPoint();
        // The radius is truncated toward zero, e.g. 120.9 becomes 120.
        int radius = (int) circleOptions.getRadius();
        int fillColor = circleOptions.getFillColor();
        int strokeWeight = CAdapterMapUtil.dp2px(circleOptions.getStrokeWeight());
        int strokeColor = circleOptions.getStrokeColor();
        // Only the exact style string "dashed" gives a dotted stroke; any other value, including
        // null, gives a solid one.
        boolean dottedStroke = "dashed".equals(circleOptions.getStrokeStyle());

        if (TextUtils.isEmpty(identify) || coordinate == null) {
            return null;
        }

        Bundle bundle = new Bundle();
        // The id is stored in the overlay's extra bundle under the key that the markers manager
        // reads to match overlays back to adapter objects.
        bundle.putString(CAdapterBaiduMarkersManager.OVERLAY_ID_KEY, identify);

        CircleOptions circleOptions1 = new CircleOptions()
                .center(CAdapterBaiduModelConvert.convertBD02LatLng(coordinate))
                .extraInfo(bundle)
                .radius(radius)
                .fillColor(fillColor)
                .dottedStroke(dottedStroke)
                .zIndex(zIndex)
                .setClickable(false);
        // A stroke is attached only when the converted weight is positive, so a weight of 0 sets
        // no Stroke on the circle.
        if (strokeWeight > 0) {
            circleOptions1.stroke(new Stroke(strokeWeight, strokeColor));
        }

        return circleOptions1;
    }


}
