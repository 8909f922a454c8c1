// Stand-in for React Native's kinds of JSI modules.
package com.facebook.react.bridge;

public enum JSIModuleType {
    TurboModuleManager,
    UIManager,
}
