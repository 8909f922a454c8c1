package ctrip.android.bundle.pluginload.loader;

/**
 * A download listener that also installs the downloaded plugin file; success is reported only
 * when the install succeeds.
 */
public interface PluginLoaderListener extends LoaderBaseListener {
    /** Installs the plugin package at the given path; returns whether it was installed. */
    boolean install(String pluginFilePath);
}
