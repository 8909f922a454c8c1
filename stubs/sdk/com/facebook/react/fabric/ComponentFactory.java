// Stand-in for React Native's registry of Fabric component descriptors (native, none here).
package com.facebook.react.fabric;

public class ComponentFactory {
}
