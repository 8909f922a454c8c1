/*
 * Answers the systemInfo call on the system_info_channel with one map describing the app, user,
 * device and display. Values come from the AppInsntance singleton, Android Build constants,
 * FlutterRouter's debug flag and the default display's refresh rate. The Context used for the
 * refresh rate is the application from AppInsntance under registerWith, or the binding's
 * application context when attached to an engine. Other method names get no reply.
 */
package flutter.plugin;

import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.syvero.project.modle.AppInsntance;

import flutter.FlutterRouter;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取App的系统信息
 */
public class SystemInfoChannelPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    public static String channelName = "system_info_channel";
    public static MethodChannel channel;
    public static String methodSystemInfo = "systemInfo";
    /**
     * Set on registration or engine attachment; if it is still null, getRefreshRate2 returns the
     * 60 fallback.
     */
    private  Context context;

    public static void registerWith(BinaryMessenger messager) {
        // Overwrites the static channel. The instance's context comes from the application
        // singleton because no binding is available on this path.
        channel = new MethodChannel(messager, channelName);
        SystemInfoChannelPlugin instance = new SystemInfoChannelPlugin();
        instance.context = AppInsntance.getInstance().getApplication();
        channel.setMethodCallHandler(instance);
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        context = flutterPluginBinding.getApplicationContext();
        channel= new MethodChannel(flutterPluginBinding.getBinaryMessenger(), channelName);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method != null && call.method.equals(methodSystemInfo)) {
           Map<String, Object> systemInfo = new HashMap<>();
           // A double read from the default display, or 60 when that lookup fails.
           systemInfo.put("systemFPS", getRefreshRate2(context));
           // pid is a fixed string, while gid and uid both carry the device ID.
           systemInfo.put("pid", "1001");
           systemInfo.put("cid", AppInsntance.getInstance().getChannelCode());
           systemInfo.put("userId", AppInsntance.getInstance().getUserId());
           systemInfo.put("gid", AppInsntance.getInstance().getDeviceID());
           systemInfo.put("uid", AppInsntance.getInstance().getDeviceID());
           systemInfo.put("sessionId", AppInsntance.getInstance().getSessionId());
           systemInfo.put("vid", AppInsntance.getInstance().getVersionName());
           systemInfo.put("osversion", Build.VERSION.RELEASE);
           systemInfo.put("brand", Build.BRAND);
           systemInfo.put("model", Build.MODEL);
           systemInfo.put("BUILD_TAG", AppInsntance.getInstance().getBuildTag());
           // Reflects the last value passed to FlutterRouter.setDebug, which is false by default.
           systemInfo.put("isDebug", FlutterRouter.debug);
           systemInfo.put("isOversea", AppInsntance.getInstance().isMerchantOverSea());

           result.success(systemInfo);
        }
    }
    /**
     * Any failure, including a null context, a missing WindowManager or a missing display, is
     * caught and reported as 60.
     */
    private double getRefreshRate2(Context context) {
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            return display.getRefreshRate();
        } catch (Exception e) {
            return 60;
        }
    }
}
