package ctrip.android.reactnative.plugins;

/**
 * A native capability that CRN pages call by name. CRNPluginManager registers every public
 * method annotated with {@link CRNPluginMethod} under "pluginName.function".
 */
public interface CRNPlugin {
    String getPluginName();
}
