package com.syvero.middleware.base;

import android.os.Bundle;

import com.idlefish.flutterboost.containers.FlutterFragment;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.Map;
import java.util.Stack;

import unnamed.ChannelRouter;
import unnamed.CrashPlugin;
import unnamed.DeviceInfoPlugin;
import unnamed.FlutterBridge;
import unnamed.FlutterEngineHolder;
import unnamed.FlutterMonitor;
import unnamed.NavigationPlugin;
import unnamed.PageInfoProvider;
import unnamed.PageStackManager;

public abstract class BaseFlutterFragment extends FlutterFragment implements PageInfoProvider {

    // 执行过onStop之后为false，回到前台时据此决定是否通知恢复
    private boolean notStopped = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Plugins go to the shared engine's registry, so they outlive this fragment.
        // configurePlugins runs before the built-in channels are registered.
        PluginRegistry pluginRegistry = FlutterEngineHolder.getInstance(getContext()).getRegistry();
        configurePlugins(pluginRegistry);
        registerPlugins(pluginRegistry);
    }

    @Override
    public void onResume() {
        super.onResume();
        FlutterBridge.attach(getContext());
        FlutterMonitor.getInstance().init(getContext());
        String pageName = "";
        //后台通知flutter从后台切换到前台，模拟lifecycleState
        Stack<String> stack = PageStackManager.getInstance().getStack();
        // Takes the top of the page stack. If the top is not a flutter page, takes the entry just
        // below it instead. An empty stack leaves pageName as "", and a one-entry stack uses only
        // the top, so nothing is resumed in either case unless that entry starts with "flutter".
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
            // Resume is sent only after this fragment has passed through onStop, meaning it is
            // returning from the background.
            if (!notStopped) {
                FlutterBridge.resume();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        notStopped = false;
    }

    @Override
    public void onDestroy() {
        // Detaches before super.onDestroy, while the context is still available.
        FlutterBridge.detach(getContext());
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
    public Map params() {
        return obtainPageParams();
    }

    private void registerPlugins(PluginRegistry registry) {
        // Each channel is registered only once per engine. When it already exists, the bridge is
        // only rebound to the current activity, so calls reach the visible page.
        if (!registry.hasPlugin(FlutterBridge.channelName)) {
            FlutterBridge.registerChannel(registry.registrarFor(FlutterBridge.channelName));
        } else {
            FlutterBridge.bindActivity(getActivity());
        }

        if (!registry.hasPlugin(NavigationPlugin.channelName)) {
            NavigationPlugin.register(registry.registrarFor(NavigationPlugin.channelName), this);
        }
        // The crash channel name is a literal, unlike the others, so it must match the name used
        // on the Flutter side.
        if (!registry.hasPlugin("flutter_monitor/crash")) {
            CrashPlugin.register(registry.registrarFor("flutter_monitor/crash"));
        }
        if (!registry.hasPlugin(DeviceInfoPlugin.channelName)) {
            DeviceInfoPlugin.register(registry.registrarFor(DeviceInfoPlugin.channelName));
        }
    }

    @Override
    public void invokeChannelMethod(MethodChannel.Result result, String channelName, Map<String, Object> channelDict, Map<String, Object> options) {
        ChannelRouter.getInstance(getContext()).invoke(result, channelName, channelDict, options);
    }

    @Override
    public void invokeChannelMethodWithTag(MethodChannel.Result result, String channelName, Map<String, Object> channelDict, Map<String, Object> options, String tag) {
        ChannelRouter.getInstance(getContext()).invokeWithTag(result, channelName, channelDict, options, tag);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            // Tearing down the Flutter view also finishes the host activity. releaseResources runs
            // after that request, not before it.
            getActivity().finish();
        }
        releaseResources();
    }
}
