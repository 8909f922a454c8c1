/*
 * Supplies the default bridge: unless the static hook is set, each createBridge call returns a new
 * WebViewJsBridge wired to the given PluginManager, and the string argument is not used.
 */
package app.webbridge;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.PluginManager;

/**
 * 默认工厂类
 */
public class DefaultBridgeFactory implements BridgeFactory {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3476073906094915990L;

    @Override
    public JsBridge createBridge(String str, PluginManager pluginManager) {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (JsBridge) flashChange._access$dispatch("a.(Ljava/lang/String;Lcom/syvero/hy/plugin/i;)Ldj/c;", this, str, pluginManager) : new WebViewJsBridge(pluginManager);
    }
}
