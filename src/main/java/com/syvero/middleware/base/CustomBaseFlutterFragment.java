package com.syvero.middleware.base;

import android.os.Bundle;

import com.idlefish.flutterboost.containers.FlutterFragment;

import io.flutter.plugin.common.PluginRegistry;

import java.util.Map;

import unnamed.CrashPlugin;
import unnamed.DeviceInfoPlugin;
import unnamed.FlutterBridge;
import unnamed.FlutterCallbacks;
import unnamed.NavigationPlugin;
import unnamed.PageInfoProvider;

public abstract class CustomBaseFlutterFragment extends FlutterFragment implements PageInfoProvider {

    public abstract void configurePlugins(PluginRegistry registry);

    public abstract void releaseResources();

    public abstract String obtainPageName();

    public abstract Map obtainPageParams();

    @Override
    public String getPageName() {
        return obtainPageName();
    }

    @Override
    public Map params() {
        return obtainPageParams();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback object is created here, and plugin registration happens only inside
        // onPluginsRegistered.
        new FlutterCallbacks.PluginRegistryCallback() {
            @Override
            public void onPluginsRegistered(final PluginRegistry registry) {
                configurePlugins(registry);
                registerPlugins(registry);
            }
        };
    }

    private void registerPlugins(PluginRegistry registry) {
        // Each plugin is registered only if the registry lacks it, so a registry shared across
        // fragments never gets duplicates. Unlike BaseFlutterFragment, there is no activity
        // rebinding when the bridge already exists.
        if (!registry.hasPlugin(FlutterBridge.channelName)) {
            FlutterBridge.registerChannel(registry.registrarFor(FlutterBridge.channelName));
        }
        if (!registry.hasPlugin(NavigationPlugin.channelName)) {
            NavigationPlugin.register(registry.registrarFor(NavigationPlugin.channelName), this);
        }
        if (!registry.hasPlugin("flutter_monitor/crash")) {
            CrashPlugin.register(registry.registrarFor("flutter_monitor/crash"));
        }
        if (!registry.hasPlugin(DeviceInfoPlugin.channelName)) {
            DeviceInfoPlugin.register(registry.registrarFor(DeviceInfoPlugin.channelName));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            // Destroying the Flutter view finishes the host activity as well, then subclass
            // resources are released.
            getActivity().finish();
        }
        releaseResources();
    }
}
