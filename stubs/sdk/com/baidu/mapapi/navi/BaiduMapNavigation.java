// Stand-in for the Baidu map SDK's hand-off to the Baidu Map app: asks the app (by its
// baidumap: link) for directions; with no app to take it, throws as the SDK does.
package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapNavigation {
    public static boolean openBaiduMapNavi(NaviParaOption option, Context context) throws BaiduMapAppNotSupportNaviException {
        if (option == null || option.endPoint == null || context == null) {
            return false;
        }
        StringBuilder uri = new StringBuilder("baidumap://map/direction?destination=latlng:")
                .append(option.endPoint.latitude).append(',').append(option.endPoint.longitude)
                .append("|name:").append(option.endName == null ? "" : option.endName);
        if (option.startPoint != null) {
            uri.append("&origin=latlng:").append(option.startPoint.latitude).append(',').append(option.startPoint.longitude)
                    .append("|name:").append(option.startName == null ? "" : option.startName);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new BaiduMapAppNotSupportNaviException("Baidu Map app is not installed");
        }
        context.startActivity(intent);
        return true;
    }
}
