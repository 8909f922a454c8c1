package navigation;

import android.app.Activity;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;

import ctrip.foundation.FoundationContextHolder;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

/**
 * Entry to the FlutterBoost side: the shared engine and the activity Flutter pages run in.
 */
public class FlutterBoostNavigator {
    private static final String ENGINE_ID = "flutter_boost_default_engine";
    private static final FlutterBoostNavigator INSTANCE = new FlutterBoostNavigator();

    public static FlutterBoostNavigator getInstance() {
        return INSTANCE;
    }

    public FlutterEngine getEngine() {
        return FlutterEngineCache.getInstance().get(ENGINE_ID);
    }

    /** The foreground activity, which Flutter channels use as their context. */
    public Activity getCurrentActivity() {
        return FoundationContextHolder.getCurrentActivity();
    }

    /** The foreground activity when it is a Flutter container, else null. */
    public Activity getTopActivity() {
        Activity activity = getCurrentActivity();
        return activity instanceof BoostFlutterActivity ? activity : null;
    }
}
