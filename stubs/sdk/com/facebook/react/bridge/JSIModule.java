// Stand-in for React Native's JSI module contract.
package com.facebook.react.bridge;

public interface JSIModule {
}
