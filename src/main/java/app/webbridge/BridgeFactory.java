/*
 * Factory contract for creating a JsBridge bound to a PluginManager.
 */
package app.webbridge;

import com.syvero.hy.plugin.PluginManager;

public interface BridgeFactory {
    JsBridge createBridge(String str, PluginManager pluginManager);
}
