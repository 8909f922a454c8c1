/*
 * Base for pages hosted in Flutter: subclasses supply the page name, the parameters and any extra
 * plugins, and this class wires them into the shared plugin registry and the container tracking.
 * onCreate registers the subclass plugins before the defaults. onResume attaches the activity to
 * CommonFlutterPlugin and marks it as current. Method calls coming from Flutter are routed through
 * MethodCallRouter. The visible flag links onStop and onResume, so a resume notice is sent only
 * after the page has been stopped.
 */
package com.syvero.middleware.base;

import android.os.Bundle;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.syvero.base.core.FlutterActivityIdHolder;
import com.syvero.middleware.plugin.monitor.MonitorPlugin;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.Map;
import java.util.Stack;

import lifecycle.ActivityStackTracker;

import unnamed.FlutterEngineProvider;
import unnamed.FlutterPageContainer;
import unnamed.MethodCallDispatcher;
import unnamed.MethodCallRouter;
import unnamed.PageFlutterPlugin;
import flutter.plugin.SystemInfoChannelPlugin;
import unnamed.CommonFlutterPlugin;
import unnamed.FlutterContainerManager;

public abstract class BaseFlutterActivity extends BoostFlutterActivity implements FlutterPageContainer, MethodCallDispatcher, FlutterActivityIdHolder {

    /**
     * Starts true and is cleared in onStop; onResume reads it to tell a return to the page from
     * its first display.
     */
    private boolean visible = true;

    public abstract String resolvePageName();

    public abstract Map resolvePageParams();

    public abstract void registerCustomPlugins(PluginRegistry registry);

    @Override
    public String getPageName() {
        return resolvePageName();
    }

    @Override
    public Map getPageParams() {
        return resolvePageParams();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PluginRegistry flutterPluginRegistry = FlutterEngineProvider.getInstance().getPluginRegistry();
        // Custom plugins go first, so a custom plugin registered under a default plugin's name
        // makes registerDefaultPlugins skip that default.
        registerCustomPlugins(flutterPluginRegistry);
        registerDefaultPlugins(flutterPluginRegistry);
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonFlutterPlugin.attachActivity(this);
        FlutterContainerManager.getInstance().setCurrent(this);

        // Picks the page name to check: the top name if it starts with flutter, otherwise the name
        // just below it. For a stack [A, flutterB, nativeC], nativeC fails, so flutterB is taken.
        // An empty stack leaves the empty string, and nothing is sent.
        Stack<String> historyName = ActivityStackTracker.getInstance().getNameStack();
        String lastPageName = "";
        for (int i = historyName.size() - 1; i >= 0; i--) {
            if(i == historyName.size() - 1) {
                lastPageName = historyName.get(i);
            }
            if (lastPageName != null && lastPageName.startsWith("flutter")) {
                break;
            }
            if (i == historyName.size() - 2) {
                lastPageName = historyName.get(i);
                break;
            }
        }
        // The null check covers a null name taken from the stack.
        if(lastPageName != null && lastPageName.startsWith("flutter")) {
            if (!visible) {
                CommonFlutterPlugin.notifyPageResumed();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        visible = false;
    }

    /**
     * 页面销毁,在其生命周期中释放flutter相关资源的操作
     */
    @Override
    public void onDestroy() {
        // Runs before super.onDestroy() tears the activity down.
        CommonFlutterPlugin.release(getContext());
        super.onDestroy();
    }

    private void registerDefaultPlugins(PluginRegistry registry) {
        // The registry is shared through the provider, so this plugin may already exist from an
        // earlier page; in that case only this activity is reattached.
        if (!registry.hasPlugin(CommonFlutterPlugin.PLUGIN_NAME)) {
            CommonFlutterPlugin.registerWith(registry.registrarFor(CommonFlutterPlugin.PLUGIN_NAME));
        } else {
            CommonFlutterPlugin.attachActivity(BaseFlutterActivity.this);
        }

        if (!registry.hasPlugin(PageFlutterPlugin.PLUGIN_NAME)) {
            PageFlutterPlugin.registerWith(
                    registry.registrarFor(PageFlutterPlugin.PLUGIN_NAME),
                    BaseFlutterActivity.this
            );
        }

        if (!registry.hasPlugin("flutter_monitor/crash")) {
            MonitorPlugin.register(registry.registrarFor("flutter_monitor/crash").messenger());
        }

        if (!registry.hasPlugin(SystemInfoChannelPlugin.channelName)) {
            SystemInfoChannelPlugin.registerWith(registry.registrarFor(SystemInfoChannelPlugin.channelName).messenger());
        }
    }

    /**
     * 通过继承BaseFlutterActivity缺省写dispatchMethodCall
     */
    @Override
    public void dispatchMethodCall(MethodChannel.Result result, String pageName, Map<String, Object> pageParams, Map<String, Object> methodCallParams) {
        // Both overloads hand the call to the router built for this activity; this overload
        // carries no method name.
        MethodCallRouter.of(BaseFlutterActivity.this).dispatch(result, pageName, pageParams, methodCallParams);
    }

    @Override
    public void dispatchMethodCall(MethodChannel.Result result, String pageName, Map<String, Object> pageParams, Map<String, Object> methodCallParams, String method) {
        MethodCallRouter.of(BaseFlutterActivity.this).dispatch(result, pageName, pageParams, methodCallParams, method);
    }
}
