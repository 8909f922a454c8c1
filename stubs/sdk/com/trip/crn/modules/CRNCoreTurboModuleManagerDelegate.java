// Stand-in for the CRN core's TurboModule lookup (native engine, none here).
package com.trip.crn.modules;

import com.facebook.react.ReactPackageTurboModuleManagerDelegate;

/** Only its builder is handed to the instance builder. */
public abstract class CRNCoreTurboModuleManagerDelegate extends ReactPackageTurboModuleManagerDelegate {
    public static class Builder extends ReactPackageTurboModuleManagerDelegate.Builder {
    }
}
