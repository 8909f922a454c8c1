/*
 * Chooses between a native screen and a Flutter screen when opening an in-app URL. openSchemeByUrl
 * normalizes the URL in isNativeRouter and asks UrlRouter whether it can resolve it. If it can,
 * UrlRouter opens it; otherwise the URL and its condition map go to
 * SyveroFlutterMainFragmentActivity. Hotel detail requests skip that check and always open the
 * Flutter hotel page.
 */
package com.syvero.hotel.flutter.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.hotel.flutter.page.SyveroFlutterMainFragmentActivity;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.router.UrlRouter;

import java.util.HashMap;
import java.util.Map;

public class FlutterPageRouter {

    private static FlutterPageRouter instance;
    //注册给flutter的页面路径
    public static final String FLUTTER_ROUTER_LANDLORD_LEVEL_URL = "flutter/land_house_level";
    //AB版本划分
    public final static String FLUTTERBUCKET = "B";
    public final static String NATIVEBUCKET = "A";
    //酒店详情页链接
    public static final String HOTEL_INFO_PAGE_URL = "flutter/hotel_info";

    /**
     * Double-brace initialization creates an anonymous HashMap subclass, and each entry maps a
     * route to itself.
     */
    public static final Map<String, String> pageName = new HashMap<String, String>() {
        {
            put("flutter/bed_info", "flutter/bed_info");
            put("flutter/house_info", "flutter/house_info");
        }
    };


    public static FlutterPageRouter getFlutterPageRouter() {
        if (instance == null) {
            instance = new FlutterPageRouter();
        }
        return instance;
    }

    public boolean isFlutter() {
        return AppInsntance.getInstance().isFlutter();
    }


    public boolean isBacket_Flutter() {
        return false;
    }

    /**
     * 通过Url跳转界面
     */
    public static boolean openSchemeByUrl(Context context, String schemeUrl, Map icondition) {
        // Request code 0 is passed on to UrlRouter when the URL resolves natively.
        return openSchemeByUrl(context, schemeUrl, icondition, 0);
    }

    /**
     * 通过Url跳转界面
     */
    public static boolean openSchemeByUrl(Context context, String schemeUrl, Map icondition, int requestCode) {
        if (TextUtils.isEmpty(schemeUrl)) {
            return false;
        }
        try {
            // Any Throwable from parsing, resolving or launching yields false, so true means only
            // that no exception was thrown.
            if (isNativeRouter(schemeUrl, context)) {
                UrlRouter.openUrlForResult(context, schemeUrl, requestCode);
            } else {
                // The unmodified schemeUrl is handed over, not the normalized form built in
                // isNativeRouter. The raw Map is passed unchecked as Map<String, Object>.
                openSyveroFlutter(context, schemeUrl, icondition);
            }
            return true;
        } catch (Throwable throwable) {
            return false;
        }

    }

    /**
     * 是否是Native跳转
     */
    private static boolean isNativeRouter(String schemeUrl, Context context) {
        Uri uri = Uri.parse(schemeUrl);
        if ("syvero".equals(uri.getScheme())) {
            if ("com.syvero.project".equals(uri.getHost())) {
                // Removing the host and its slash turns the first path segment into the host, so
                // path a/b under this host is checked as host a with path b.
                uri = Uri.parse(uri.toString().replace("com.syvero.project/", ""));
            }
        } else if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            // Web links under the app's /go/ prefix are rewritten to the syvero scheme, so the
            // rest of the path is resolved as a native route.
            uri = Uri.parse(uri.toString().replaceAll("(http|https)://app.travel.example/go/", "syvero://"));
        }
        // A URL left without a scheme, such as a bare relative path, is opened in Flutter.
        return uri.getScheme() != null && UrlRouter.canResolve(context, uri);
    }

    /**
     * 酒店详情页跳转
     */
    public static void openHotelInfoByUrl(Context context, String hotelId, String houseId, String startDate, String endDate, String chatId) {
        Map<String, Object> parameter = new HashMap<>();
        // Null or empty arguments are left out of the map rather than sent as empty values. For
        // example, the one-argument overload yields at most a single id entry.
        if (!TextUtils.isEmpty(hotelId)) {
            parameter.put("id", hotelId);
        }
        if (!TextUtils.isEmpty(houseId)) {
            parameter.put("unitId", houseId);
        }
        if (!TextUtils.isEmpty(startDate)) {
            parameter.put("startDate", startDate);
        }
        if (!TextUtils.isEmpty(endDate)) {
            parameter.put("endDate", endDate);
        }
        if (!TextUtils.isEmpty(chatId)) {
            parameter.put("chatId", chatId);
        }
        openSyveroFlutter(context, FlutterPageRouter.HOTEL_INFO_PAGE_URL, parameter);
    }

    /**
     * 酒店详情页跳转
     */
    public static void openHotelInfoByUrl(Context context, String hotelId) {
        openHotelInfoByUrl(context, hotelId, null, null, null, null);
    }


    /**
     * 跳转到Flutter界面
     */
    public static void openSyveroFlutter(Context context, String pageUrl, Map<String, Object> iconditon) {

        SyveroFlutterMainFragmentActivity.startFlutterActivity(context, pageUrl, iconditon);
    }


}
