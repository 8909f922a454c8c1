/*
 * Registration goes through the shared plugin registry. Asking it for a registrar under the
 * channel key records that key, and the plugin is wired to that registrar's messenger.
 */
package unnamed;

import android.content.Context;

import com.syvero.middleware.plugin.monitor.MonitorPlugin;

import io.flutter.plugin.common.PluginRegistry;

/** Makes sure the Flutter crash monitor channel is on the shared engine's registry, once per process. */
public class FlutterMonitor {
    private static final FlutterMonitor INSTANCE = new FlutterMonitor();
    public static final String CRASH_CHANNEL = "flutter_monitor/crash";
    private boolean initialized;

    public static FlutterMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        // A null context leaves the flag unset, so a later call that passes a context still
        // registers.
        if (initialized || context == null) {
            return;
        }
        PluginRegistry registry = FlutterEngineProvider.getInstance().getPluginRegistry();
        if (!registry.hasPlugin(CRASH_CHANNEL)) {
            MonitorPlugin.register(registry.registrarFor(CRASH_CHANNEL).messenger());
        }
        initialized = true;
    }
}
