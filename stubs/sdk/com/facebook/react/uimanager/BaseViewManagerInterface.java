// Stand-in for React Native's typed setters of the shared view props (none are called here).
package com.facebook.react.uimanager;

import android.view.View;

public interface BaseViewManagerInterface<T extends View> {
}
