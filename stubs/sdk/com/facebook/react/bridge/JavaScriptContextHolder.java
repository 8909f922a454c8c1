// Stand-in for React Native's handle on the JS runtime; none runs here.
package com.facebook.react.bridge;

public class JavaScriptContextHolder {
}
