/*
 * Abstract base for Flutter pages hosted in a fragment on a shared engine. onCreate takes that
 * engine's plugin registry, lets the subclass configure it, then adds the common, page,
 * crash-monitor and system-info plugins once each. onResume reattaches the common plugin to the
 * current activity. After the fragment has been stopped, it also tells Flutter the page resumed
 * when the relevant entry of the page-name stack is a Flutter page. Teardown releases the common
 * plugin, finishes the hosting activity and calls the subclass's releaseResources.
 */
package com.syvero.middleware.base;

import android.os.Bundle;

import com.idlefish.flutterboost.containers.FlutterFragment;
import com.syvero.middleware.plugin.monitor.MonitorPlugin;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.Map;
import java.util.Stack;

import lifecycle.ActivityStackTracker;

import unnamed.MethodCallRouter;
import flutter.plugin.SystemInfoChannelPlugin;
import unnamed.CommonFlutterPlugin;
import unnamed.FlutterEngineProvider;
import unnamed.FlutterMonitor;
import unnamed.PageFlutterPlugin;
import unnamed.FlutterPageContainer;
import unnamed.MethodCallDispatcher;

public abstract class BaseFlutterFragment extends FlutterFragment implements FlutterPageContainer, MethodCallDispatcher {

    // 执行过onStop之后为false，回到前台时据此决定是否通知恢复
    private boolean notStopped = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PluginRegistry pluginRegistry = FlutterEngineProvider.getInstance().getPluginRegistry();
        // configurePlugins runs first so the subclass sees the registry before the shared plugins
        // are added.
        configurePlugins(pluginRegistry);
        registerPlugins(pluginRegistry);
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonFlutterPlugin.attachActivity(getActivity());
        FlutterMonitor.getInstance().init(getContext());
        // Starts empty, so with an empty stack the loop does not run and no resume is sent.
        String pageName = "";
        //后台通知flutter从后台切换到前台，模拟lifecycleState
        Stack<String> stack = ActivityStackTracker.getInstance().getNameStack();
        // Checks the top name and, if it is not a Flutter page, the name beneath it. [A, flutterB]
        // stops at flutterB. [flutterX, nativeY] passes nativeY and settles on flutterX.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (i == stack.size() - 1) {
                pageName = stack.get(i);
            }
            if (pageName != null && pageName.startsWith("flutter")) {
                //栈顶元素为Flutter
                break;
            } else {
                if (i == stack.size() - 2) {
                    pageName = stack.get(i);
                    break;
                }
            }
        }
        if (pageName != null && pageName.startsWith("flutter")) {
            // notStopped is only ever set to false, in onStop. So the first resume after creation
            // sends nothing, and every resume after a stop sends the notice when the page check
            // passes.
            if (!notStopped) {
                CommonFlutterPlugin.notifyPageResumed();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Records that the fragment has been in the background, which onResume checks before
        // notifying.
        notStopped = false;
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, while getContext still returns the attached context.
        CommonFlutterPlugin.release(getContext());
        super.onDestroy();
    }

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

    private void registerPlugins(PluginRegistry registry) {
        // Each check stops a plugin from being registered twice on the shared registry. When the
        // common plugin is already present, it is pointed at this fragment's activity instead.
        if (!registry.hasPlugin(CommonFlutterPlugin.PLUGIN_NAME)) {
            CommonFlutterPlugin.registerWith(registry.registrarFor(CommonFlutterPlugin.PLUGIN_NAME));
        } else {
            CommonFlutterPlugin.attachActivity(getActivity());
        }

        if (!registry.hasPlugin(PageFlutterPlugin.PLUGIN_NAME)) {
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
    public void dispatchMethodCall(MethodChannel.Result result, String channelName, Map<String, Object> channelDict, Map<String, Object> options) {
        // Hands the call to the router for this fragment's context, which answers through result.
        // The overload below also passes the tag.
        MethodCallRouter.of(getContext()).dispatch(result, channelName, channelDict, options);
    }

    @Override
    public void dispatchMethodCall(MethodChannel.Result result, String channelName, Map<String, Object> channelDict, Map<String, Object> options, String tag) {
        MethodCallRouter.of(getContext()).dispatch(result, channelName, channelDict, options, tag);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            // Destroying the view also closes the hosting activity, and only then does the
            // subclass release its own resources.
            getActivity().finish();
        }
        releaseResources();
    }
}
