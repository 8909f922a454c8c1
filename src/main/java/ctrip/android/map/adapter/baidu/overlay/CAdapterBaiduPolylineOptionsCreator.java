/*
 * Turns adapter polyline options into Baidu PolylineOptions that carry the overlay id in their
 * extra-info Bundle. It needs a non-empty id and at least two points. The line then gets width,
 * colour, dash style and z-index, plus an optional image texture. Per-segment textures are tried
 * first, then a single normal texture; both images come from Base64 strings and both set
 * dottedLine to true.
 */
package ctrip.android.map.adapter.baidu.overlay;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;

import ctrip.android.map.adapter.baidu.CAdapterBaiduModelConvert;
import ctrip.android.map.adapter.model.CAdapterMapCoordinate;
import ctrip.android.map.adapter.model.CPolylineOptions;
import ctrip.android.map.adapter.util.CAdapterMapUtil;

import java.util.ArrayList;
import java.util.List;

class CAdapterBaiduPolylineOptionsCreator {

    static OverlayOptions convertOverlayOptions(CPolylineOptions cOptions) {
        if (cOptions == null) {
            return null;
        }

        String identify = cOptions.getIdentify();

        List<LatLng> pointList = new ArrayList<LatLng>();
        List<CAdapterMapCoordinate> coordinateList = cOptions.getPoints();
        if (coordinateList != null) {
            for (CAdapterMapCoordinate coordinate : coordinateList) {
                pointList.add(CAdapterBaiduModelConvert.convertBD02LatLng(coordinate));
            }
        }

        // A single point cannot form a line, so two or more points are required; otherwise null is
        // returned.
        if (TextUtils.isEmpty(identify) || pointList.size() < 2) {
            return null;
        }

        int weight = CAdapterMapUtil.dp2px(cOptions.getStrokeWeight());
        int color = cOptions.getStrokeColor();
        boolean isDottedLine = "dashed".equals(cOptions.getStrokeStyle());
        int zIndex = cOptions.getzIndex();

        Bundle bundle = new Bundle();
        bundle.putString(CAdapterBaiduOverlaysManager.OVERLAY_ID_KEY, identify);

        OverlayOptions options = new PolylineOptions()
                .points(pointList)
                .width(weight)
                .color(weight <= 0 ? 0 : color)
                .dottedLine(isDottedLine)
                .zIndex(zIndex)
                .clickable(false)
                .extraInfo(bundle);
        if (cOptions.getIsThined() != null) {
            cOptions.setIsThined(cOptions.getIsThined());
        }

        boolean isTextureInuse = false;
        List<Integer> iconIndexList = cOptions.getTextureIndexList();
        // Example: indices [0, 2, 1] give max 2, so at least three decoded icons are needed. With
        // only two icons, per-segment texturing is skipped and the normal texture is tried
        // instead.
        if (iconIndexList != null && iconIndexList.size() > 0) {
            Integer maxIndex = findMaxTextureIndex(iconIndexList);
            if (maxIndex != null) {
                List<BitmapDescriptor> iconList = getTextureIconList(cOptions.getTextureIconList());
                if (iconList != null && iconList.size() > maxIndex) {
                    ((PolylineOptions) options).textureIndex(iconIndexList);
                    ((PolylineOptions) options).customTextureList(iconList);
                    ((PolylineOptions) options).dottedLine(true);
                    isTextureInuse = true;
                }
            }
        }

        // The single texture is used only when per-segment textures were not applied. If it fails
        // to decode, the plain coloured line remains.
        if (!isTextureInuse) {
            BitmapDescriptor bd = base642BitmapDescriptor(cOptions.getTextureIconNormal());
            if (bd != null) {
                ((PolylineOptions) options).customTexture(bd);
                ((PolylineOptions) options).dottedLine(true);
            }
        }

        return options;
    }

    /**
     * Returns the largest index in the list, or null for a null or empty list.
     */
    private static Integer findMaxTextureIndex(List<Integer> mapIndexList) {
        if (mapIndexList == null) {
            return null;
        }

        Integer index = null;

        for (Integer i : mapIndexList) {
            if ((index == null) || (index != null && i > index)) {
                index = i;
            }
        }

        return index;
    }

    /**
     * All or nothing: one missing or undecodable icon makes the whole list null, which disables
     * per-segment texturing.
     */
    private static List<BitmapDescriptor> getTextureIconList(List<String> base64IconList) {
        if (base64IconList == null) {
            return null;
        }
        List<BitmapDescriptor> iconList = new ArrayList<BitmapDescriptor>();
        for (String base64 : base64IconList) {
            BitmapDescriptor bd = base642BitmapDescriptor(base64);
            if (bd != null) {
                iconList.add(bd);
            } else {
                return null;
            }
        }
        return iconList;
    }

    /**
     * Returns null for an empty string, for bytes that are not a decodable image, or when decoding
     * throws. Errors are printed, not rethrown.
     */
    private static BitmapDescriptor base642BitmapDescriptor(String base64String) {
        if (TextUtils.isEmpty(base64String)) {
            return null;
        }
        try {
            byte[] b = Base64.decode(base64String, Base64.NO_WRAP);
            Bitmap bitmap = BitmapFactory.decodeByteArray(Base64.decode(base64String, Base64.NO_WRAP), 0, b.length);
            if (bitmap != null) {
                return BitmapDescriptorFactory.fromBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
