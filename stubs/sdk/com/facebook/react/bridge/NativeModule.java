// Stand-in for React Native's native module contract (a Java object JS calls by name).
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();

    void initialize();

    void onCatalystInstanceDestroy();
}
