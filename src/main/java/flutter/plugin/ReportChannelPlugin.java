/*
 * Receives tracking events from Flutter on the action_report_channel and writes them to the TAV
 * log. A report call carries a map with a content string, which ProtocolGenerator rewrites with
 * setEndWithRole. The result is then written through the TAVLog instance tied to the application.
 * The activity lifecycle callbacks and engine detach do nothing, and every failure inside the
 * handler is swallowed.
 */
package flutter.plugin;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.syvero.project.modle.AppInsntance;
import com.syvero.tav.protocol.ProtocolGenerator;
import com.syvero.tav.uelog.TAVLog;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

/**
 * 埋点上报
 *
 */
public class ReportChannelPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    public static String channelName = "action_report_channel";
    public static String methodReport = "report";

    /**
     * Builds the channel locally and keeps no reference to it, unlike onAttachedToEngine, which
     * stores it in the public field.
     */
    public static void registerWith(BinaryMessenger messager) {
        final MethodChannel channel = new MethodChannel(messager, channelName);
        ReportChannelPlugin instance = new ReportChannelPlugin();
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
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
    }

    @Override
    public void onDetachedFromActivity() {
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        try {
            if (call.method != null && call.method.equals(methodReport)) {
                // Arguments must arrive as a HashMap that holds a boolean isNewAum. A missing
                // isNewAum unboxes null and throws, which the catch below absorbs, so such a call
                // writes nothing.
                HashMap<String, Object> argumentMap = (HashMap<String, Object>) call.arguments;
                boolean isNewAum = (boolean) argumentMap.get("isNewAum");
                String content = (String) argumentMap.get("content");
                // Empty or missing content ends the call before anything is logged.
                if (TextUtils.isEmpty(content)) {
                    return;
                }

                String newContent = ProtocolGenerator.getInstance().setEndWithRole(content);

                TAVLog.getInstance(AppInsntance.getInstance().getApplication()).writeLog(newContent);

            }
        } catch (Exception e) {
            // 上报失败时忽略
        }
    }
}
