package unnamed;

import android.app.Activity;
import android.content.Context;

import ctrip.foundation.FoundationContextHolder;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;
import navigation.FlutterBoostNavigator;

import java.util.HashSet;
import java.util.Set;

/**
 * The older (v1) plugin registry of the shared Flutter engine: one registry for all Flutter screens, so
 * a plugin registered once stays registered when the screens are created again. Registrars hand out the
 * shared engine's messenger and the foreground activity.
 */
public class FlutterEngineProvider {
    private static final FlutterEngineProvider INSTANCE = new FlutterEngineProvider();

    private final Set<String> pluginKeys = new HashSet<>();

    private final PluginRegistry registry = new PluginRegistry() {
        @Override
        public boolean hasPlugin(String pluginKey) {
            synchronized (pluginKeys) {
                return pluginKeys.contains(pluginKey);
            }
        }

        @Override
        public Registrar registrarFor(String pluginKey) {
            synchronized (pluginKeys) {
                pluginKeys.add(pluginKey);
            }
            return new Registrar() {
                @Override
                public BinaryMessenger messenger() {
                    FlutterEngine engine = FlutterBoostNavigator.getInstance().getEngine();
                    return engine == null ? null : engine.getDartExecutor().getBinaryMessenger();
                }

                @Override
                public Activity activity() {
                    return FlutterBoostNavigator.getInstance().getCurrentActivity();
                }

                @Override
                public Context context() {
                    return FoundationContextHolder.getContext();
                }
            };
        }
    };

    public static FlutterEngineProvider getInstance() {
        return INSTANCE;
    }

    public PluginRegistry getPluginRegistry() {
        return registry;
    }
}
