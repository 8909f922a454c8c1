// Stand-in for React Native's registration of the core Fabric components (native, none here).
package com.facebook.react.fabric;

public class CoreComponentsRegistry {
    public static CoreComponentsRegistry register(ComponentFactory componentFactory) {
        return new CoreComponentsRegistry();
    }
}
