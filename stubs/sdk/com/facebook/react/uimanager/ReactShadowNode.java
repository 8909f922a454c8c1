// Stand-in for React Native's layout node of a view.
package com.facebook.react.uimanager;

/**
 * Its tag, parent and laid-out size (no layout engine runs here, so these stay unset).
 */
public class ReactShadowNode {
    private final int mReactTag = 0;
    private final ReactShadowNode mParent = null;
    private final float mLayoutWidth = 0;
    private final float mLayoutHeight = 0;

    public int getReactTag() {
        return mReactTag;
    }

    public ReactShadowNode getParent() {
        return mParent;
    }

    public float getLayoutWidth() {
        return mLayoutWidth;
    }

    public float getLayoutHeight() {
        return mLayoutHeight;
    }

    public void onCollectExtraUpdates(UIViewOperationQueue uiViewOperationQueue) {
    }
}
