/*
 * Turns adapter polygon options into Baidu PolygonOptions that carry the overlay id in their
 * extra-info Bundle. It returns null when the id is empty or there are fewer than three points.
 * Otherwise it copies fill colour, z-index and dash style, and adds a stroke only for a positive
 * width.
 */
package ctrip.android.map.adapter.baidu.overlay;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;

import ctrip.android.map.adapter.baidu.CAdapterBaiduModelConvert;
import ctrip.android.map.adapter.model.CAdapterMapCoordinate;
import ctrip.android.map.adapter.model.CPolygonOptions;
import ctrip.android.map.adapter.util.CAdapterMapUtil;

import java.util.ArrayList;
import java.util.List;

class CAdapterBaiduPolygonOptionsCreator {

    static OverlayOptions convertOverlayOptions(CPolygonOptions cOptions) {
        if (cOptions == null) {
            return null;
        }

        String identify = cOptions.getIdentify();

        List<LatLng> pointList = new ArrayList<LatLng>();
        List<CAdapterMapCoordinate> coordinateList = cOptions.getPoints();
        if (coordinateList != null) {
            for (CAdapterMapCoordinate coordinate : coordinateList) {
                // Each adapter coordinate is converted to a Baidu LatLng before being passed to
                // the map.
                pointList.add(CAdapterBaiduModelConvert.convertBD02LatLng(coordinate));
            }
        }

        // Example: a two-point list yields null, which the manager treats as a dropped add.
        if (TextUtils.isEmpty(identify) || pointList.size() < 3) {
            return null;
        }

        int zIndex = cOptions.getzIndex();
        // Stroke width is given in dp and converted to pixels here.
        int weight = CAdapterMapUtil.dp2px(cOptions.getStrokeWeight());
        int color = cOptions.getStrokeColor();
        // Only the exact string "dashed" selects a dotted stroke; any other value, including null,
        // gives a solid one.
        boolean isDottedStroke = "dashed".equals(cOptions.getStrokeStyle());
        int fillColor = cOptions.getFillColor();

        Bundle bundle = new Bundle();
        bundle.putString(CAdapterBaiduOverlaysManager.OVERLAY_ID_KEY, identify);

        PolygonOptions options = new PolygonOptions()
                .points(pointList)
                .fillColor(fillColor)
                .zIndex(zIndex)
                .dottedStroke(isDottedStroke)
                .setClickable(false)
                .extraInfo(bundle);

        // With a width of 0 or less no Stroke is set, so the polygon is drawn with its fill only.
        if (weight > 0) {
            options.stroke(new Stroke(weight, color));
        }

        return options;
    }

}
