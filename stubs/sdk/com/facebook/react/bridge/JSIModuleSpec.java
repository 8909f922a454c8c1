// Stand-in for React Native's description of a JSI module: its kind and factory.
package com.facebook.react.bridge;

public interface JSIModuleSpec<T extends JSIModule> {
    JSIModuleType getJSIModuleType();

    JSIModuleProvider<T> getJSIModuleProvider();
}
