/*
 * Hosts a Flutter page on a different base fragment, which takes the page name and params through
 * setFlutterData. When the base calls registerPlugins, this class adds a channel plugin and the
 * navigation and image-picker plugins, reusing existing instances when their channels are already
 * registered. onResume points the two plugins at this fragment's activity and child fragment
 * manager again, and onDestroy releases them. Apart from the super$ entry points, each method
 * defers to the static $flashChange hook when it is set.
 */
package com.syvero.hotel.flutter.page;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.middleware.base.TJFlutterFragment;

import io.flutter.plugin.common.PluginRegistry;

import java.util.Map;

import unnamed.ContainerHandlerI;
import unnamed.NavigationHandler;
import unnamed.ImagePickerHandler;
import unnamed.ChannelPlugin;
import unnamed.NavigationPlugin;
import unnamed.ImagePickerPlugin;

public class SyveroFlutterMainFragment extends TJFlutterFragment
{
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6316390423626182140L;

    /**
     * Arguments are set at construction through setFlutterData.
     */
    public static SyveroFlutterMainFragment newInstance(String pageName,Map<String,Object> params)
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            return (SyveroFlutterMainFragment) change._access$dispatch("a.(Ljava/lang/String;Ljava/util/Map;)Lcom/syvero/hotel/flutter/page/SyveroFlutterMainFragment;", pageName, params);
        }

        SyveroFlutterMainFragment syveroFlutterFragment = new SyveroFlutterMainFragment();
        syveroFlutterFragment.setFlutterData(pageName,params);

        return syveroFlutterFragment;
    }

    @Override
    public void registerPlugins(PluginRegistry registry)
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            change._access$dispatch("b.(Lio/flutter/plugin/common/PluginRegistry;)V", this, registry);
            return;
        }

        // The base registers its plugins first. Each check below then adds only a channel that is
        // not yet in the registry.
        super.registerPlugins(registry);

        final String A = ChannelPlugin.CHANNEL;
        if(!registry.hasPlugin(A))
        {
            ChannelPlugin.registerWith(registry.registrarFor(A),new ContainerHandlerI());
        }

        // If the navigation channel is already registered, the shared instance from getInstance()
        // is kept so this fragment can update and release it.
        if(!registry.hasPlugin(NavigationPlugin.CHANNEL))
        {
            navigationPlugin = NavigationPlugin.registerWith(getActivity(),getChildFragmentManager(),registry.registrarFor(NavigationPlugin.CHANNEL),new NavigationHandler());
        }else if(NavigationPlugin.getInstance() != null){
            navigationPlugin = NavigationPlugin.getInstance();
        }

        // A reused instance may last have been set by another fragment, so it is pointed at this
        // fragment's activity and child fragment manager.
        if(navigationPlugin != null ){
            navigationPlugin.setActivity(getActivity());
            navigationPlugin.setFragmentManager(getChildFragmentManager());
        }

        // Follows the same register-or-reuse pattern as the navigation plugin.
        if (!registry.hasPlugin(ImagePickerPlugin.CHANNEL)) {
            imagePickerPlugin = ImagePickerPlugin.registerWith(getActivity(),getChildFragmentManager(),registry.registrarFor(ImagePickerPlugin.CHANNEL),new ImagePickerHandler());
        }else if (ImagePickerPlugin.getInstance() != null){
            imagePickerPlugin = ImagePickerPlugin.getInstance();
        }

        if(imagePickerPlugin != null){
            imagePickerPlugin.setActivity(getActivity());
            imagePickerPlugin.setFragmentManager(getChildFragmentManager());
        }


    }

    private NavigationPlugin navigationPlugin;
    private ImagePickerPlugin imagePickerPlugin;

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }

        // After the base resumes, the current activity and child fragment manager are applied to
        // both shared plugin instances again.
        super.onResume();
        if(imagePickerPlugin!=null){
            imagePickerPlugin.setActivity(getActivity());
            imagePickerPlugin.setFragmentManager(getChildFragmentManager());
        }

        if(navigationPlugin!=null){
            navigationPlugin.setActivity(getActivity());
            navigationPlugin.setFragmentManager(getChildFragmentManager());
        }
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }

        // The releases share one try block, so an exception from one, such as a field that was
        // never set, skips the rest. super.onDestroy still runs.
        try {
            getFlutterDelegate().release();
            navigationPlugin.release();
            imagePickerPlugin.release();
        }catch (Exception e){
            
        }
        super.onDestroy();
    }

    // Entry points that let patched code reach the superclass implementations.
    public void super$b(PluginRegistry registry) {
        super.registerPlugins(registry);
    }

    public void super$onDestroy() {
        super.onDestroy();
    }

    public void super$onResume() {
        super.onResume();
    }
}
