/*
 * Hosts a Flutter page inside an Android fragment. The page name and an optional parameter map are
 * kept in the fragment's argument bundle and read back through obtainPageName and
 * obtainPageParams. configurePlugins registers the generated plugins and stores the registry.
 * onCreateView then uses that stored registry to add the channel, navigation and image-picker
 * plugins, and onResume points the last two at the current activity and child fragment manager
 * again. Apart from the super$ entry points, each method first checks the static $flashChange hook
 * and, when it is set, forwards the call there instead of running its own body.
 */
package com.syvero.hotel.flutter.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.middleware.base.BaseFlutterFragment;

import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.ContainerHandlerF;
import unnamed.ContainerHandlerG;
import unnamed.ContainerHandlerH;
import unnamed.ContainerHandlerI;
import unnamed.NavigationHandler;
import unnamed.ImagePickerHandler;
import unnamed.ChannelPlugin;
import unnamed.NavigationPlugin;
import unnamed.ImagePickerPlugin;
import unnamed.ChannelPluginR;
import unnamed.ChannelPluginS;
import unnamed.ChannelPluginT;
import unnamed.Logger;

@NBSInstrumented
public class FlutterMainFragment extends BaseFlutterFragment
{
    /**
     * Shared by all instances. While it is null every guarded method runs its local body; once it
     * is set, each guarded call goes to it with its arguments.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4505425684824319085L;

    /**
     * Use this instead of the bare constructor so the arguments bundle holds a page name; without
     * it obtainPageName has nothing to read.
     */
    public static FlutterMainFragment newInstance(String pageName, Map<String, Object> args)
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            return (FlutterMainFragment) change._access$dispatch("a.(Ljava/lang/String;Ljava/util/Map;)Lcom/syvero/hotel/flutter/page/FlutterMainFragment;", pageName, args);
        }

        FlutterMainFragment fragment = new FlutterMainFragment();
        fragment.initArguments(pageName, args);

        return fragment;
    }

    public void initArguments(String pageName, Map<String, Object> args)
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            change._access$dispatch("b.(Ljava/lang/String;Ljava/util/Map;)V", this, pageName, args);
            return;
        }

        // This calls super.setArguments and so bypasses this class's override. A null pageName is
        // stored as null rather than as an empty string.
        Bundle bundle = new Bundle();
        bundle.putString("FlutterMainContainerName", pageName);
        // An empty map is not stored, so obtainPageParams later returns null for it. A stored map
        // is cast back to HashMap on read, so any other map type throws ClassCastException there.
        if (args != null && args.size() > 0)
        {
            bundle.putSerializable("FlutterMainParams", (Serializable) args);
        }

        super.setArguments(bundle);
    }

    @Override
    public void setArguments(final Bundle bundle)
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            change._access$dispatch("setArguments.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }

        // A null bundle is replaced by one with an empty page name and a null params entry, so
        // later getArguments() reads find a bundle and obtainPageName returns "" rather than
        // failing.
        Bundle initBundle = bundle;
        if (bundle == null)
        {
            initBundle = new Bundle();
            initBundle.putString("FlutterMainContainerName", "");
            initBundle.putSerializable("FlutterMainParams", null);
        }

        super.setArguments(initBundle);
    }

    @Override
    public String obtainPageName()
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            return (String) change._access$dispatch("g.()Ljava/lang/String;", this);
        }

        // Requires the arguments to have been set earlier, through newInstance or setArguments.
        return getArguments().getString("FlutterMainContainerName");
    }

    @Override
    public Map obtainPageParams()
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            return (Map) change._access$dispatch("h.()Ljava/util/Map;", this);
        }

        // Returns null, not an empty map, when params are missing or empty. For example, an absent
        // entry gives null, and {"id": 5} gives that same map.
        Map paramMap = new HashMap();
        if(getArguments().getSerializable("FlutterMainParams") != null)
        {
            paramMap = (HashMap) getArguments().getSerializable("FlutterMainParams");
        }

        return paramMap == null || paramMap.size() <= 0 ? null : paramMap;
    }

    @Override
    public void configurePlugins(PluginRegistry registry)
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            change._access$dispatch("a.(Lio/flutter/plugin/common/PluginRegistry;)V", this, registry);
            return;
        }

        // The generated plugins are registered before the registry is stored. onCreateView reads
        // the stored registry and adds the remaining channels to it.
        GeneratedPluginRegistrant.registerWith(registry);
        Logger.log("test", "[test] registerChilePluginWith-isadd = "+ isAdded());


        this.registry = registry;
    }


    /**
     * Set only by configurePlugins. While it is null, onCreateView skips every plugin registration
     * and just builds the superclass view.
     */
    private PluginRegistry registry;
    /**
     * Either created in onCreateView or taken from NavigationPlugin.getInstance() when the channel
     * already exists. onResume refreshes it and onDestroy releases it.
     */
    private NavigationPlugin navigationPlugin;
    private ImagePickerPlugin imagePickerPlugin;

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        // Opens the create-view timing. Each return path below calls the matching end call.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.syvero.hotel.flutter.page.FlutterMainFragment",container);
        try {
            Logger.log("test", "[test] oncreate-isadd = " + isAdded());
            // Without a registry there is nothing to register, so the plain superclass view is
            // returned early.
            if (registry == null) {
                View view = super.onCreateView(inflater, container, savedInstanceState);
                NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.syvero.hotel.flutter.page.FlutterMainFragment");
                return view;
            }
            final String S = ChannelPluginS.CHANNEL;
            // The hasPlugin check registers each channel only once per registry, so building the
            // view again does not register a channel a second time.
            if (!registry.hasPlugin(S)) {
                ChannelPluginS.registerWith(registry.registrarFor(S), new ContainerHandlerG());
            }
    
            final String T = ChannelPluginT.CHANNEL;
            if (!registry.hasPlugin(T)) {
                ChannelPluginT.registerWith(registry.registrarFor(T), new ContainerHandlerH());
            }
            final String R = ChannelPluginR.CHANNEL;
            if (!registry.hasPlugin(R)) {
                ChannelPluginR.registerWith(registry.registrarFor(R), new ContainerHandlerF());
            }
    
            final String A = ChannelPlugin.CHANNEL;
            if (!registry.hasPlugin(A)) {
                ChannelPlugin.registerWith(registry.registrarFor(A), new ContainerHandlerI());
            }
    
    
            // If the navigation channel is already registered, the existing instance from
            // getInstance() is reused so this fragment can still update and release it.
            if (!registry.hasPlugin(NavigationPlugin.CHANNEL)) {
                navigationPlugin = NavigationPlugin.registerWith(getActivity(),
                        getChildFragmentManager(),
                        registry.registrarFor(NavigationPlugin.CHANNEL),
                        new NavigationHandler());
            } else if (NavigationPlugin.getInstance() != null) {
                navigationPlugin = NavigationPlugin.getInstance();
            }
    
            // The plugin is pointed at this fragment's activity and child fragment manager, so a
            // reused instance acts for this fragment rather than for whichever fragment set it
            // last.
            if (navigationPlugin != null) {
                navigationPlugin.setActivity(getActivity());
                navigationPlugin.setFragmentManager(getChildFragmentManager());
            }
    
            // Follows the same register-or-reuse pattern as the navigation plugin above.
            if (!registry.hasPlugin(ImagePickerPlugin.CHANNEL)) {
                imagePickerPlugin = ImagePickerPlugin.registerWith(getActivity(),
                        getChildFragmentManager(),
                        registry.registrarFor(ImagePickerPlugin.CHANNEL),
                        new ImagePickerHandler());
            } else if (ImagePickerPlugin.getInstance() != null) {
                imagePickerPlugin = ImagePickerPlugin.getInstance();
            }
    
            if (imagePickerPlugin != null){
                imagePickerPlugin.setActivity(getActivity());
                imagePickerPlugin.setFragmentManager(getChildFragmentManager());
            }
        } catch (Exception ex) {
            
        }
    
        // Reached after registration or after any exception from it, which the empty catch
        // swallows. The Flutter view is therefore created even if a plugin failed part way, and
        // channels registered before the failure stay registered.
        View flutterView = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.syvero.hotel.flutter.page.FlutterMainFragment");
        return flutterView;
    }


    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.syvero.hotel.flutter.page.FlutterMainFragment");
        // Runs after super.onResume. The current activity and child fragment manager are applied
        // again because the plugin instances are shared through getInstance(), and another
        // fragment may have set its own in the meantime.
        super.onResume();
        if(imagePickerPlugin!=null){
            imagePickerPlugin.setActivity(getActivity());
            imagePickerPlugin.setFragmentManager(getChildFragmentManager());
        }
    
        if(navigationPlugin!=null){
            navigationPlugin.setActivity(getActivity());
            navigationPlugin.setFragmentManager(getChildFragmentManager());
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.syvero.hotel.flutter.page.FlutterMainFragment");
        
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        try {
            // All three releases share one try block. An exception from any of them, including a
            // null plugin field when no registry was present, skips the releases after it.
            // super.onDestroy runs regardless.
            getFlutterDelegate().release();
            navigationPlugin.release();
            imagePickerPlugin.release();
        } catch (Exception ex) {
            
        }
        super.onDestroy();
    }

    @Override
    public void releaseResources() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("i.()V", this);
            return;
        }
    }
    @Override
    
    public void onCreate( Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing starts before super.onCreate and the matching end call follows it, so the timing
        // covers the base class's creation work.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    
    public void onPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
            return;
        }
        // Reports the pause together with the current visibility before the base class pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
        super.onPause();
    }
    @Override
    
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        // The start and end calls bracket super.onStart so its duration is measured.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.syvero.hotel.flutter.page.FlutterMainFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.syvero.hotel.flutter.page.FlutterMainFragment");
    }

    // Entry points that let patched code reach the superclass implementations.
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public View super$onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return super.onCreateView(inflater, group, bundle);
    }

    public void super$onDestroy() {
        super.onDestroy();
    }

    public void super$onPause() {
        super.onPause();
    }

    public void super$onResume() {
        super.onResume();
    }

    public void super$onStart() {
        super.onStart();
    }

    public void super$setArguments(Bundle bundle) {
        super.setArguments(bundle);
    }
}
