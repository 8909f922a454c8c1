// Stand-in for React Native's view tree keeper.
package com.facebook.react.uimanager;

import android.util.SparseArray;

/**
 * Shadow nodes by tag (none, as no JS lays out views here) and the operation queue.
 */
public class UIImplementation {
    private final SparseArray<ReactShadowNode> mShadowNodes = new SparseArray<>();
    private final UIViewOperationQueue mOperationsQueue =
            new UIViewOperationQueue(new NativeViewHierarchyManager());

    public UIViewOperationQueue getUIViewOperationQueue() {
        return mOperationsQueue;
    }

    public ReactShadowNode resolveShadowNode(int reactTag) {
        return mShadowNodes.get(reactTag);
    }
}
