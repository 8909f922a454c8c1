// Stand-in for React Native's TurboModule lookup over the packages (needs the native engine).
package com.facebook.react;

/**
 * Only its builder type is handed around.
 */
public abstract class ReactPackageTurboModuleManagerDelegate {
    public abstract static class Builder {
    }
}
