// Stand-in for React Native's base of view managers (shared view props).
package com.facebook.react.uimanager;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the hooks that are told when a view gets its test id.
 */
public abstract class BaseViewManager<T extends View, C extends LayoutShadowNode> extends ViewManager<T, C> {
    private static final List<TestIDHooker> sTestIDHookers = new ArrayList<>();

    public static void addTestIDHooker(TestIDHooker hooker) {
        sTestIDHookers.add(hooker);
    }

    public interface TestIDHooker {
        void onSetTestId(View view, String testId, TestData testData, Map<String, String> pageInfoMap);
    }

    public static class TestData {
    }
}
