// Stand-in for React Native's registry of the native views by React tag.
package com.facebook.react.uimanager;

import android.view.View;

/**
 * No JS creates views on this JVM, so no tag resolves.
 */
public class NativeViewHierarchyManager {
    public View resolveView(int tag) {
        throw new IllegalViewOperationException("Trying to resolve view with tag " + tag + " which doesn't exist");
    }
}
