/*
 * Handles navigation requests from Flutter on the tjrouter channel: opening app route URLs with or
 * without a reply, opening web pages in the app browser, reading the names on the activity stack
 * and closing top activities. Route URLs can carry a params map, which buildUrlWithParams appends
 * as query parameters before UrlRouter resolves them. Each action uses the navigator's current
 * activity as its Context. The channel is a static field, so the last registration or engine
 * attachment replaces it.
 */
package flutter.plugin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.github.mzule.activityrouter.router.RouterCallback;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.project.router.UrlRouter;

import navigation.FlutterBoostNavigator;

import lifecycle.ActivityStackTracker;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 混合路由插件
 */
public class RouterChannelPlugin implements FlutterPlugin,MethodChannel.MethodCallHandler {
    public static String channelName = "tjrouter";
    public static MethodChannel channel;
    public static String methodOpenUrl = "openUrl";
    public static String methodOpenUrlWithCallback = "openUrlWithCallback";
    public static String methodOpenH5 = "openH5";
    public static String methodGetStack = "getStack";
    public static String methodBackPageByNumber = "backPageByNumber";

    public static void registerWith(BinaryMessenger messager) {
        channel = new MethodChannel(messager, channelName);
        RouterChannelPlugin instance = new RouterChannelPlugin();
        channel.setMethodCallHandler(instance);
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        channel= new MethodChannel(flutterPluginBinding.getBinaryMessenger(), channelName);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // openUrl sends no reply to Flutter, while openUrlWithCallback answers through the router
        // callbacks; the two share the same URL building steps.
        if (call.method != null && call.method.equals(methodOpenUrl)) {
            openRoute(call);
        } else if(call.method != null && call.method.equals(methodOpenUrlWithCallback)) {
            openUrlWithCallback(call, result);
        } else if(call.method != null && call.method.equals(methodOpenH5)) {
            String url = "";
            if(call.hasArgument("url")){
                url = (String) call.argument("url");
            }

            if(TextUtils.isEmpty(url)) {
                return;
            }

            // A missing or empty url returns before the browser is asked. In both branches the
            // reply of true is sent from the opener's callback rather than right away.
            if(FlutterBoostNavigator.getInstance().getCurrentActivity() != null) {
                BrowserOpener.createBuilder(FlutterBoostNavigator.getInstance().getCurrentActivity()).open(url, ()->{
                    replyTrueForH5(result);
                });
            } else {
                BrowserOpener.createBuilder(FlutterBoostNavigator.getInstance().getCurrentActivity()).open(url, ()->{
                    replyTrue(result);
                });
            }
        } else if(call.method != null && call.method.equals(methodGetStack)) {
            List<String> list = ActivityStackTracker.getInstance().getActivityNames();
            // A null or empty stack is answered with an empty list, so Flutter receives a list in
            // either case.
            if(list == null || list.size() <= 0) {
                result.success(new ArrayList<String>());
            } else {
                result.success(list);
            }
        } else if(call.method != null && call.method.equals(methodBackPageByNumber)) {
            int backNumber = 0;
            if(call.hasArgument("backNumber")){
                backNumber= (int)call.argument("backNumber");
            }
            // A missing or zero backNumber does nothing; any other value is passed to
            // finishTopActivities.
            if(backNumber == 0) {
                return;
            }
            ActivityStackTracker.getInstance().finishTopActivities(backNumber);
        }
    }

    private static void replyTrueForH5(MethodChannel.Result result) {
        result.success(true);
    }

    private static void replyTrue(MethodChannel.Result result) {
        result.success(true);
    }

    private void openUrlWithCallback(MethodCall call, MethodChannel.Result result) {
        String url = "";
        if(call.hasArgument("url")){
            url = (String) call.argument("url");
        }
        Map<String, Object> params = null;
        if(call.hasArgument("params")) {
            params = (Map<String, Object>) call.argument("params");

        }
        if(params != null && params.size() > 0) {
            url = buildUrlWithParams(url, params);
        }

        // The router callback decides the reply. afterOpen sends the opened uri as a string,
        // notFound sends ROUTE_NOT_FOUND, and error sends ROUTE_ERROR with the exception message;
        // both error replies carry the uri string as details when present.
        Uri uri =  UrlRouter.normalizeUri(Uri.parse(url));
        UrlRouter.routeWithCallback(FlutterBoostNavigator.getInstance().getCurrentActivity(), uri, new RouterCallback() {
            @Override
            public void error(Context context, Uri uri, Throwable e) {
                result.error("ROUTE_ERROR", e != null ? e.getMessage() : null, uri != null ? uri.toString() : null);
            }

            @Override
            public boolean beforeOpen(Context context, Uri uri) {
                // Returning false does not stop the route; afterOpen replies with the uri, and
                // error or notFound reply with an error.
                return false;
            }

            @Override
            public void afterOpen(Context context, Uri uri) {
                result.success(uri.toString());
            }

            @Override
            public void notFound(Context context, Uri uri) {
                result.error("ROUTE_NOT_FOUND", "Route not found", uri != null ? uri.toString() : null);
            }
        });
    }

    private void openRoute(MethodCall call) {
        String url = "";
        if(call.hasArgument("url")){
            url = (String) call.argument("url");
        }
        Map<String, Object> params = null;
        if(call.hasArgument("params")) {
            params = (Map<String, Object>) call.argument("params");

        }
        if(params != null && params.size() > 0) {
            url = buildUrlWithParams(url, params);
        }

        if(FlutterBoostNavigator.getInstance().getCurrentActivity() != null) {
            UrlRouter.openUrl(FlutterBoostNavigator.getInstance().getCurrentActivity(), url);
        } else {
            UrlRouter.openUrl(FlutterBoostNavigator.getInstance().getCurrentActivity(), url);
        }
    }


    @SuppressLint("NewApi")
    public String buildUrlWithParams(String url, Map<String, Object> params) {
        // An empty url yields null rather than the empty string.
        if(TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            if(params != null && params.size() > 0) {
                StringBuilder sb = new StringBuilder(url);
                Uri uri = Uri.parse(url);
                for (String key : params.keySet()) {
                    if (!TextUtils.isEmpty(key)) {
                        if(uri.getQueryParameterNames() != null && uri.getQueryParameterNames().size() > 0){
                            sb.append("&");
                        }else{
                            sb.append("?");
                        }
                        if (!TextUtils.isEmpty(String.valueOf(params.get(key)))) {
                            if(params.get(key) instanceof String) {
                                sb.append(key + "=" + URLEncoder.encode((String)params.get(key), "UTF-8"));
                            }else {
                                sb.append(key + "=" + params.get(key));
                            }

                        }
                    }
                    // Reparsing after each key lets the next key see the ? just added and switch
                    // to &.
                    uri = Uri.parse(sb.toString());
                }
                return sb.toString();
            }
        }catch (Exception e) {
        }
        // Any exception while building returns the url unchanged, without any of the params.
        return url;
    }
}
