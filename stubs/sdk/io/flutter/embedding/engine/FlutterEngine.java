// Stand-in for the Flutter engine: no Dart VM or renderer here. It holds the messenger (DartExecutor)
// and the registry of the plugins added to it. Like Flutter's engine, a new engine adds the app's plugins
// through io.flutter.plugins.GeneratedPluginRegistrant, found by reflection, when the app has one.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.PluginRegistry;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PluginRegistry plugins;

    public FlutterEngine(Context context) {
        plugins = new PluginRegistry(context == null ? null : context.getApplicationContext(), dartExecutor);
        registerGeneratedPlugins();
    }

    private void registerGeneratedPlugins() {
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                    .getDeclaredMethod("registerWith", FlutterEngine.class).invoke(null, this);
        } catch (ClassNotFoundException e) {
            // no registrant in the build: nothing to add
        } catch (ReflectiveOperationException e) {
            android.util.Log.e("FlutterEngine", "GeneratedPluginRegistrant.registerWith failed", e.getCause() == null ? e : e.getCause());
        }
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }
}
