package unnamed;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

/**
 * The channel all Flutter pages share: knows the native screen in front, closes it when the page
 * asks ("pop"), and tells the Dart side when a Flutter page comes back to the front.
 */
public class CommonFlutterPlugin implements MethodChannel.MethodCallHandler {
    public static final String PLUGIN_NAME = "flutter_common_plugin";
    private static MethodChannel channel;
    private static WeakReference<Activity> activity = new WeakReference<>(null);

    public static void registerWith(PluginRegistry.Registrar registrar) {
        channel = new MethodChannel(registrar.messenger(), PLUGIN_NAME);
        channel.setMethodCallHandler(new CommonFlutterPlugin());
        attachActivity(registrar.activity());
    }

    public static void attachActivity(Activity current) {
        activity = new WeakReference<>(current);
    }

    /** Tells the Dart side that a Flutter page is in front again (after a stop). */
    public static void notifyPageResumed() {
        if (channel != null) {
            channel.invokeMethod("onPageResumed", null);
        }
    }

    /** Forgets the screen when it is the one being destroyed. */
    public static void release(Context context) {
        if (context != null && activity.get() == context) {
            activity = new WeakReference<>(null);
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Activity current = activity.get();
        if ("pop".equals(call.method) && current != null) {
            current.finish();
            result.success(true);
        } else {
            result.notImplemented();
        }
    }
}
