/*
 * Builds Baidu MarkerOptions from adapter marker options and attaches the marker id in an extra
 * bundle for later lookup. The icon bitmap is taken from the options, or rendered from the marker
 * view when needed. getAnchor turns the marker direction into the anchor fractions passed to the
 * builder.
 */
package ctrip.android.map.adapter.baidu.overlay;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;

import ctrip.android.map.adapter.baidu.CAdapterBaiduModelConvert;
import ctrip.android.map.adapter.model.CAdapterMapCoordinate;
import ctrip.android.map.adapter.model.CMarkerDirection;
import ctrip.android.map.adapter.model.CMarkerOptions;
import ctrip.android.map.adapter.overlay.markicon.CMarkerDescriptorProducer;
import ctrip.android.map.adapter.util.CAdapterMapUtil;

class CAdapterBaiduMarkersOptionsCreator {
    static OverlayOptions convertMarkerOptions(CMarkerOptions markerOptions) {
        if (markerOptions == null) {
            return null;
        }
        CAdapterMapCoordinate coordinate = markerOptions.getCoordinate();
        String identify = markerOptions.getIdentify();
        int zIndex = markerOptions.getzIndex();
        Bitmap icon = markerOptions.getMarkerIcon();
        // A missing or recycled icon is replaced by a bitmap rendered from the marker view.
        if (icon == null || icon.isRecycled()) {
            icon = CMarkerDescriptorProducer.createBitmapFromView(markerOptions.getMarkerView());
        }
        //options 里的bitmap已经使用，清空掉
        markerOptions.clearSelfCache();

        // The options' cache is cleared before this check, so it is cleared even when null is
        // returned for a missing id, a missing coordinate or an unusable icon.
        if (TextUtils.isEmpty(identify) || coordinate == null
                || icon == null || icon.isRecycled()) {
            return null;
        }

        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(icon);
        if (bitmapDescriptor == null) {
            return null;
        }

        Bundle bundle = new Bundle();
        bundle.putString(CAdapterBaiduMarkersManager.OVERLAY_ID_KEY, identify);

        MarkerOptions options = new MarkerOptions();
        options.extraInfo(bundle);
        options.icon(bitmapDescriptor);
        options.position(CAdapterBaiduModelConvert.convertBD02LatLng(coordinate));
        options.zIndex(zIndex);
        options.rotate(0);
        // Markers are clickable, unlike circles, so taps reach the manager's onMarkerClick, which
        // reads the id from the bundle.
        options.clickable(true);
        if (markerOptions.isPoiCollided()) {
            options.poiCollided(true);
        }
        float[] floats = getAnchor(markerOptions.getDirection());
        // Both anchor fractions come from getAnchor, e.g. a RIGHT marker is anchored at (0, 0.5).
        options.anchor(floats[0], floats[1]);
        if (markerOptions.getOffset() != null) {
            // Offsets are given in dp and converted to pixels; when there is no offset, none is
            // set.
            options.xOffset(CAdapterMapUtil.dp2px(markerOptions.getOffset().getX()));
            options.yOffset(CAdapterMapUtil.dp2px(markerOptions.getOffset().getY()));
        }
        return options;
    }

    /**
     * anchor 和 marker 方向相反
     * 中部：0.5, 0.5；默认：0.5, 1
     */
    private static float[] getAnchor(CMarkerDirection direction) {

        if (direction != null) {
            switch (direction) {

                // DOWN anchors at the top centre (0.5, 0), so the icon hangs below its coordinate.
                case DOWN:
                    return new float[]{0.5f, 0};
                case CENTER:
                    return new float[]{0.5f, 0.5f};
                // LEFT anchors at the middle of the right edge, placing the icon to the left of
                // the point; RIGHT is the mirror case.
                case LEFT:
                    return new float[]{1, 0.5f};
                case RIGHT:
                    return new float[]{0, 0.5f};
            }
        }

        // A null direction, or any value not listed above, gets the default.
        return new float[]{0.5f, 1};
    }
}
