// Stand-in for React Native's holder of a view's native state (Fabric); none is kept here.
package com.facebook.react.uimanager;

public interface StateWrapper {
}
