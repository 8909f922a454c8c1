// Stand-in for React Native's factory of a JSI module.
package com.facebook.react.bridge;

public interface JSIModuleProvider<T extends JSIModule> {
    T get();
}
