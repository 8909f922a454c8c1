// Stand-in for React Native's UI manager contract of the JSI (Fabric) renderer.
package com.facebook.react.bridge;

public interface UIManager extends JSIModule {
}
