/*
 * Abstract base for Flutter pages in a fragment, with page name and params supplied by the
 * subclass's obtain methods. Plugin setup is written as a PluginRegistryCallback whose body runs
 * configurePlugins and then registerPlugins on the registry it receives. registerPlugins adds the
 * common, page, crash-monitor and system-info plugins only when the registry lacks them.
 * Destroying the view finishes the hosting activity before calling releaseResources.
 */
package com.syvero.middleware.base;

import android.os.Bundle;

import com.idlefish.flutterboost.containers.FlutterFragment;
import com.syvero.middleware.plugin.monitor.MonitorPlugin;

import io.flutter.plugin.common.PluginRegistry;

import java.util.Map;

import flutter.plugin.SystemInfoChannelPlugin;
import unnamed.CommonFlutterPlugin;
import unnamed.FlutterCallbacks;
import unnamed.PageFlutterPlugin;
import unnamed.FlutterPageContainer;
import unnamed.MethodCallDispatcher;

public abstract class CustomBaseFlutterFragment extends FlutterFragment implements FlutterPageContainer, MethodCallDispatcher {

    public abstract void configurePlugins(PluginRegistry registry);

    public abstract void releaseResources();

    public abstract String obtainPageName();

    public abstract Map obtainPageParams();

    @Override
    public String getPageName() {
        return obtainPageName();
    }

    @Override
    public Map getPageParams() {
        return obtainPageParams();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new FlutterCallbacks.PluginRegistryCallback() {
            @Override
            public void onPluginsRegistered(final PluginRegistry registry) {
                // Subclass configuration comes before registration so it sees the registry before
                // the shared plugins are added.
                configurePlugins(registry);
                registerPlugins(registry);
            }
        };
    }

    private void registerPlugins(PluginRegistry registry) {
        // An already registered common plugin is left as it is here, not reattached to the current
        // activity.
        if (!registry.hasPlugin(CommonFlutterPlugin.PLUGIN_NAME)) {
            CommonFlutterPlugin.registerWith(registry.registrarFor(CommonFlutterPlugin.PLUGIN_NAME));
        }
        if (!registry.hasPlugin(PageFlutterPlugin.PLUGIN_NAME)) {
            // Registered with this fragment as its page container, through which getPageName and
            // getPageParams are available.
            PageFlutterPlugin.registerWith(registry.registrarFor(PageFlutterPlugin.PLUGIN_NAME), this);
        }
        if (!registry.hasPlugin("flutter_monitor/crash")) {
            MonitorPlugin.register(registry.registrarFor("flutter_monitor/crash").messenger());
        }
        if (!registry.hasPlugin(SystemInfoChannelPlugin.channelName)) {
            SystemInfoChannelPlugin.registerWith(registry.registrarFor(SystemInfoChannelPlugin.channelName).messenger());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            // The hosting activity is finished before the subclass releases its resources.
            getActivity().finish();
        }
        releaseResources();
    }
}
