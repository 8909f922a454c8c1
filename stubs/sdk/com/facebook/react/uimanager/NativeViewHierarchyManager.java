// Stand-in for React Native's registry of the native views by React tag: no JS creates views on
// this JVM, so no tag resolves.
package com.facebook.react.uimanager;

import android.view.View;

public class NativeViewHierarchyManager {
    public View resolveView(int tag) {
        throw new IllegalViewOperationException("Trying to resolve view with tag " + tag + " which doesn't exist");
    }
}
