// Stand-in for React Native's manager of views with children.
package com.facebook.react.uimanager;

import android.view.View;
import android.view.ViewGroup;

public abstract class ViewGroupManager<T extends ViewGroup> extends BaseViewManager<T, LayoutShadowNode> {
    @Override
    public LayoutShadowNode createShadowNodeInstance() {
        return new LayoutShadowNode();
    }

    public void addView(T parent, View child, int index) {
        parent.addView(child, index);
    }

    public void removeViewAt(T parent, int index) {
        parent.removeViewAt(index);
    }
}
