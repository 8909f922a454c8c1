// Stand-in for React Native's queue of view operations: runs them against the view registry.
package com.facebook.react.uimanager;

public class UIViewOperationQueue {
    private final NativeViewHierarchyManager mNativeViewHierarchyManager;

    public UIViewOperationQueue(NativeViewHierarchyManager nativeViewHierarchyManager) {
        mNativeViewHierarchyManager = nativeViewHierarchyManager;
    }

    public NativeViewHierarchyManager getNativeViewHierarchyManager() {
        return mNativeViewHierarchyManager;
    }

    /** No JS lays views out here, so no shadow node sends extra data to a manager: dropped. */
    public void enqueueUpdateExtraData(int reactTag, Object extraData) {
    }

    public void enqueueUIBlock(UIBlock block) {
        block.execute(mNativeViewHierarchyManager);
    }
}
