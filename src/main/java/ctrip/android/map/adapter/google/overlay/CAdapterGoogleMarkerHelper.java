/*
 * Turns a CMarkerOptions into Google web-view marker options whose icon is an inline HTML image.
 * createMarkerOptions takes the icon bitmap, or renders the marker view when the icon is missing
 * or recycled. It checks identify, coordinate and bitmap, then Base64-encodes the bitmap into an
 * img tag sized in dp. Any failed step returns null instead of throwing.
 */
package ctrip.android.map.adapter.google.overlay;

import android.graphics.Bitmap;
import android.text.TextUtils;

import ctrip.android.map.adapter.google.model.CAdapterGoogleCoordinate;
import ctrip.android.map.adapter.google.model.CAdapterGoogleMapMarkerOptions;
import ctrip.android.map.adapter.model.CMarkerOptions;
import ctrip.android.map.adapter.overlay.markicon.CMarkerDescriptorProducer;
import ctrip.android.map.adapter.util.CAdapterMapUtil;
import ctrip.foundation.util.BitmapUtil;
import ctrip.foundation.util.LogUtil;

public class CAdapterGoogleMarkerHelper {

    public static CAdapterGoogleMapMarkerOptions createMarkerOptions(CMarkerOptions markerOptions) {
        if (markerOptions == null) {
            return null;
        }
        long markerbeginTime = System.currentTimeMillis();
        CAdapterGoogleCoordinate coordinate;
        String identify;
        int zIndex;
        Bitmap bitmap;
        coordinate = CAdapterGoogleCoordinate.convertGoogleCoordinate(markerOptions.getCoordinate());
        identify = markerOptions.getIdentify();
        zIndex = markerOptions.getzIndex();
        bitmap = markerOptions.getMarkerIcon();
        // A recycled icon counts as missing, so the marker view is rendered instead.
        if (bitmap == null || bitmap.isRecycled())
            bitmap = CMarkerDescriptorProducer.createBitmapFromView(markerOptions.getMarkerView());
        // The cache is cleared only after both the icon and the view have been read; moving this
        // line earlier would leave nothing to draw.
        markerOptions.clearSelfCache();  //原来的MarkerIcon和MarkerView使用后立即清除

        // Zero width is rejected here because the height calculation below divides by the width.
        if (TextUtils.isEmpty(identify)
                || coordinate == null
                || bitmap == null
                || bitmap.isRecycled()
                || bitmap.getWidth() == 0) {
            LogUtil.d(" check identify,coordinate,bitmap error");
            return null;
        }

        LogUtil.d("createMarkerOptions google bitmap end:" + (System.currentTimeMillis() - markerbeginTime));
        double webViewWidth = CAdapterMapUtil.px2dip(bitmap.getWidth());
        // Height keeps the bitmap's aspect ratio: a 200x100 px bitmap gets a height of half its dp
        // width.
        double webViewHeight = webViewWidth * bitmap.getHeight() / bitmap.getWidth();
        String encodeString = BitmapUtil.bitmapToBase64(bitmap);
        LogUtil.d("createMarkerOptions google bitmapToBase64:" + (System.currentTimeMillis() - markerbeginTime));
        // An empty encoding yields null, so the caller drops this marker.
        if (TextUtils.isEmpty(encodeString)) {
            return null;
        } else {
            CAdapterGoogleMapMarkerOptions mapMarkerOptions = new CAdapterGoogleMapMarkerOptions();
            mapMarkerOptions.identify = identify;
            mapMarkerOptions.coordinate = coordinate;
            mapMarkerOptions.html = "<img src='data:image/png;base64," + encodeString + "'" + createImageSizeHtml(webViewWidth, webViewHeight) + "/>";
            mapMarkerOptions.zIndex = zIndex;
            mapMarkerOptions.poiCollided = markerOptions.isPoiCollided();
            mapMarkerOptions.offset = markerOptions.getOffset();
            mapMarkerOptions.markerWidth = webViewWidth;
            mapMarkerOptions.markerHeight = webViewHeight;
            // A missing direction is sent as 0.
            mapMarkerOptions.direction = markerOptions.getDirection()!=null?markerOptions.getDirection().getValue():0;
            LogUtil.d("createMarkerOptions google end:" + (System.currentTimeMillis() - markerbeginTime));
            return mapMarkerOptions;
        }
    }

    /**
     * The doubles are appended as they are, so width 50.0 and height 25.0 give " width=50.0
     * height=25.0 ". The spaces on both sides separate it from the src attribute and the closing
     * slash.
     */
    private static String createImageSizeHtml(double width, double height) {
        StringBuilder builder = new StringBuilder();
        builder.append(" width=").append(width).append(" height=").append(height).append(" ");
        return builder.toString();
    }

}
