/*
 * A FlutterBoostFragment that builds its own launch arguments, checks for a FlutterBoost engine
 * when attaching, registers the app's channel plugins on the engine and keeps the status bar white
 * in light mode. instance and setFlutterData normalise the showStatusBarTextDark flag to 1 or 0
 * and pack it, the route and fixed engine options into the arguments bundle. handleStatusBar reads
 * that flag back once the activity is created. If no engine is available at attach, errorFinish
 * notifies an optional RecreateListener, shows a toast and closes the host activity.
 */
package com.syvero.middleware.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import navigation.FlutterBoostNavigator;

import com.idlefish.flutterboost.containers.FlutterBoostFragment;
import unnamed.ToastUtils;
import com.syvero.middleware.plugin.monitor.MonitorPlugin;
import com.syvero.project.utils.StatusBarUtil;

import flutter.plugin.NetworkChannelPlugin;
import flutter.plugin.ReportChannelPlugin;
import flutter.plugin.RouterChannelPlugin;
import flutter.plugin.SystemInfoChannelPlugin;

import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.android.TransparencyMode;
import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;
import java.util.Map;

public class TJFlutterFragment extends FlutterBoostFragment {
    static final long serialVersionUID = 8675045873176199409L;
    public static final String SHOW_STATUS_BAR_TEXT_DARK = "showStatusBarTextDark";
    /**
     * Stays null unless setTJFlutterRecreateListener is called; errorFinish notifies it before
     * anything else.
     */
    public RecreateListener listener = null;

    public interface RecreateListener {
        void onTJFlutterRecreateListener();
    }

    public static TJFlutterFragment instance(String path, Map<String, Object> params) {
        Log.e("TJFlutterFragment", "instance TJFlutterFragment containerName:" + path);
        TJFlutterFragment instance = new TJFlutterFragment();
        instance.setFlutterData(path, params);
        return instance;
    }

    /**
     * params must be non-null and is changed in place, so the caller's map also receives the
     * normalised flag.
     */
    public void setFlutterData(String path, Map<String, Object> params) {
        Bundle bundle = new Bundle();
        HashMap<String, Object> param = new HashMap<>();
        // A missing flag defaults to 1, so the status bar styling is on by default.
        if (!params.containsKey(SHOW_STATUS_BAR_TEXT_DARK)) {
            params.put(SHOW_STATUS_BAR_TEXT_DARK, 1);
        } else {
            boolean temp = false;
            try {
                // Only a Boolean is accepted here. Anything else, such as an Integer 1 already in
                // the map or a null value, throws; the exception is swallowed and 0 is stored.
                temp = (boolean) params.get(SHOW_STATUS_BAR_TEXT_DARK);
            } catch (Exception e) {
            }
            params.put(SHOW_STATUS_BAR_TEXT_DARK, (temp) ? 1 : 0);
        }
        // Copied into a HashMap, the type that handleStatusBar casts back to.
        param.putAll(params);
        bundle.putString("url", path);
        bundle.putSerializable("url_param", param);
        // Fixed options for texture rendering, a transparent view and the cached engine id, passed
        // to the base fragment in the same bundle.
        bundle.putString("flutterview_render_mode", RenderMode.texture.name());
        bundle.putString("flutterview_transparency_mode", TransparencyMode.transparent.name());
        bundle.putBoolean("destroy_engine_with_fragment", true);
        bundle.putBoolean("should_attach_engine_to_activity", true);
        bundle.putString("cached_engine_id", "flutter_boost_default_engine");
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("TJFlutterFragment", "call onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleStatusBar();
    }

    public void handleStatusBar() {
        // Unlike SyveRoFlutterFragment, this defaults to on, so missing arguments or a missing
        // flag still style the status bar.
        boolean shouldSetLight = true;
        Bundle arguments = getArguments();
        if (arguments != null) {
            HashMap<String, Object> bundle = (HashMap<String, Object>) arguments.getSerializable("url_param");
            if (bundle != null && bundle != null && bundle.size() > 0 && bundle.containsKey(SHOW_STATUS_BAR_TEXT_DARK)) {
                // setFlutterData always stores an Integer 1 or 0, so the unboxing cast holds for
                // bundles it built.
                shouldSetLight = (int) bundle.get(SHOW_STATUS_BAR_TEXT_DARK) == 1;
            }
        }
        if (shouldSetLight) {
            StatusBarUtil.setStatusBarColor(getActivity(), Color.WHITE);
            StatusBarUtil.setStatusBarLightMode(getActivity(), true);
        }
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        // Null arguments become route "/" with no parameters, and handleStatusBar then keeps its
        // default and styles the status bar.
        if (args == null) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "/");
            bundle.putSerializable("url_param", null);
            args = bundle;
        }
        super.setArguments(args);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // When no engine exists yet, or attaching throws anything (errors included), only the
        // plain fragment attach (onAttach(Activity)) is completed. The host is closed instead.
        try {
            if (FlutterBoostNavigator.getInstance().getEngine() != null) {
                super.onAttach(context);
                Log.e("TJFlutterFragment", "onAttach Fragment result OK");
            } else {
                Log.e("TJFlutterFragment", "onAttach Fragment result null");
                super.onAttach(getActivity());
                errorFinish();
            }
        } catch (Throwable throwable) {
            Log.e("TJFlutterFragment", "onAttach Fragment result Error :" + throwable.toString());
            throwable.printStackTrace();
            super.onAttach(getActivity());
            errorFinish();
        }
    }

    /**
     * The listener runs even when the fragment has no activity, but the toast and finish need one.
     */
    public void errorFinish() {
        if (listener != null) {
            listener.onTJFlutterRecreateListener();
        }
        if (getActivity() != null) {
            Log.e("TJFlutterFragment", "页面正在初始化，请稍候再试-FlutterEngineInitError finish()");
            ToastUtils.showToast(getContext(), "页面正在初始化，请稍候再试");
            getActivity().finish();
        }
        org.acra.a_2.b().b("FlutterEngineInitError", "open page Error");
    }


    /**
     * Each plugin is registered on the engine's binary messenger only when the engine's plugin
     * registry does not already list its class.
     */
    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        if (!flutterEngine.getPlugins().has(NetworkChannelPlugin.class)) {
            NetworkChannelPlugin.registerWith(flutterEngine.getDartExecutor().getBinaryMessenger());
        }
        if (!flutterEngine.getPlugins().has(RouterChannelPlugin.class)) {
            RouterChannelPlugin.registerWith(flutterEngine.getDartExecutor().getBinaryMessenger());
        }
        if (!flutterEngine.getPlugins().has(ReportChannelPlugin.class)) {
            ReportChannelPlugin.registerWith(flutterEngine.getDartExecutor().getBinaryMessenger());
        }
        if (!flutterEngine.getPlugins().has(MonitorPlugin.class)) {
            MonitorPlugin.register(flutterEngine.getDartExecutor().getBinaryMessenger());
        }
        if (!flutterEngine.getPlugins().has(SystemInfoChannelPlugin.class)) {
            SystemInfoChannelPlugin.registerWith(flutterEngine.getDartExecutor().getBinaryMessenger());
        }
    }

    public void setTJFlutterRecreateListener(RecreateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPostResume() {
        // Runs on every resume and ignores showStatusBarTextDark, so even a flag of 0 ends with a
        // white, light-mode status bar.
        super.onPostResume();
        //最后执行状态栏
        StatusBarUtil.setStatusBarColor(getActivity(), Color.WHITE);
        StatusBarUtil.setStatusBarLightMode(getActivity(), true);
    }

}
