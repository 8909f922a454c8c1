// Stand-in for React Native's view manager.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;

import java.util.Map;

/**
 * Makes the native view of one JS component type and takes its props, commands and layout updates.
 */
public abstract class ViewManager<T extends View, C extends ReactShadowNode> {

    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    protected T createViewInstance(int reactTag, ThemedReactContext reactContext,
                                   ReactStylesDiffMap initialProps, StateWrapper stateWrapper) {
        T view = createViewInstance(reactContext);
        view.setId(reactTag);
        return view;
    }

    public C createShadowNodeInstance() {
        return null;
    }

    public void updateExtraData(T view, Object extraData) {
    }

    public void onDropViewInstance(T view) {
    }

    public void receiveCommand(T root, int commandId, ReadableArray args) {
    }

    public Map<String, Integer> getCommandsMap() {
        return null;
    }

    public Map getExportedCustomDirectEventTypeConstants() {
        return null;
    }
}
