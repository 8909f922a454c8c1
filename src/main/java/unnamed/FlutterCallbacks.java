package unnamed;

import io.flutter.plugin.common.PluginRegistry;

/** Callbacks of a Flutter container. */
public class FlutterCallbacks {
    /** Told when the container's plugin registry is ready, so the page can register its plugins on it. */
    public interface PluginRegistryCallback {
        void onPluginsRegistered(PluginRegistry registry);
    }
}
