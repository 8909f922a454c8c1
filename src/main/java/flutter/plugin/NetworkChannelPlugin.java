/*
 * Bridges the tjnetwork method channel to FlutterHttpClient. A send or fetch call becomes a
 * request with an api path, an optional host, parameters and headers, and the HTTP client answers
 * the channel result. The plugin can be set up through the embedding lifecycle, which keeps the
 * channel in a field until detach, or through registerWith, which keeps no reference to it. Calls
 * with any other method name are not handled here.
 */
package flutter.plugin;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import navigation.FlutterBoostNavigator;

import flutter.net.FlutterHttpClient;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * 混合网络库请求插件
 */
public class NetworkChannelPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    public static String channelName = "tjnetwork";
    public static String methodSend = "send";
    public static String methodFetch = "fetch";

    public static void registerWith(BinaryMessenger messager) {
        final MethodChannel channel = new MethodChannel(messager, channelName);
        NetworkChannelPlugin instance = new NetworkChannelPlugin();
        channel.setMethodCallHandler(instance);
    }

    public MethodChannel channel;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), channelName);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        channel = null;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Both method names are handled identically. The type argument is required and supplies
        // the api path; host, parameters and headers are optional, and null maps are skipped.
        if (call.method != null && (call.method.equals(methodSend) || call.method.equals(methodFetch))) {
            String api = "";
            Map<String, Object> params = new HashMap<String, Object>();
            if(call.hasArgument("type")) {
                api = (String) call.argument("type");
            } else {
                result.error("api can not be null", null, null);
                return;
            }

            String host = "";
            if(call.hasArgument("host")) {
               host = (String) call.argument("host");
            }
            if(call.hasArgument("parameters") && call.argument("parameters") != null) {
                params.putAll((Map<String, Object>) call.argument("parameters"));
            }

            Map<String, Object> headers = new HashMap<String, Object>();
            if(call.hasArgument("headers") && call.argument("headers") != null) {
                headers.putAll((Map<String, Object>) call.argument("headers"));
            }

            // Normalizes the path so it can be appended straight to the host: "order/list" becomes
            // "/order/list", while "/order/list" is left alone.
            if(!api.startsWith("/")) {
               api = "/" + api;
            }
            if(TextUtils.isEmpty(host)) {
               // The navigator's current activity is the Context for headers, the request and
               // error toasts.
               FlutterHttpClient.create2(FlutterBoostNavigator.getInstance().getCurrentActivity()).request(result, api, headers, params);
            } else {
               FlutterHttpClient.create2(FlutterBoostNavigator.getInstance().getCurrentActivity()).request(result, api, headers, params, host);
            }
        }
    }
}
