// Stand-in for React Native's TurboModule lookup over the packages (needs the native engine);
// only its builder type is handed around.
package com.facebook.react;

public abstract class ReactPackageTurboModuleManagerDelegate {
    public abstract static class Builder {
    }
}
