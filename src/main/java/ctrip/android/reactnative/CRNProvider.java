/*
 * Builds the core CRN plugin list anew on each call, with new plugin objects in a fixed order, so
 * callers share no list or plugin state.
 */
package ctrip.android.reactnative;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.reactnative.plugins.CRNABTestPlugin;
import ctrip.android.reactnative.plugins.CRNDevPlugin;
import ctrip.android.reactnative.plugins.CRNDevicePlugin;
import ctrip.android.reactnative.plugins.CRNDialogPlugin;
import ctrip.android.reactnative.plugins.CRNEncryptPlugin;
import ctrip.android.reactnative.plugins.CRNEventPlugin;
import ctrip.android.reactnative.plugins.CRNLoadingPlugin;
import ctrip.android.reactnative.plugins.CRNNotificationPlugin;
import ctrip.android.reactnative.plugins.CRNPackageInfoPlugin;
import ctrip.android.reactnative.plugins.CRNPagePlugin;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNScreenShotPlugin;
import ctrip.android.reactnative.plugins.CRNStoragePlugin;
import ctrip.android.reactnative.plugins.CRNToastPlugin;
import ctrip.android.reactnative.plugins.CRNUBTPlugin;

/** The CRN framework's own plugins, which the app registers as the core ones. */
public class CRNProvider {

    /**
     * Nothing is cached: two calls give two separate lists of separate plugin objects, and a
     * caller may add to or remove from its ArrayList without affecting another caller's.
     */
    public static List<CRNPlugin> providePlugins() {
        List<CRNPlugin> plugins = new ArrayList<>();
        // The order of these adds is the list's order, so anything walking the result meets the
        // plugins in this sequence.
        plugins.add(new CRNABTestPlugin());
        plugins.add(new CRNDevPlugin());
        plugins.add(new CRNDevicePlugin());
        plugins.add(new CRNDialogPlugin());
        plugins.add(new CRNEncryptPlugin());
        plugins.add(new CRNEventPlugin());
        plugins.add(new CRNLoadingPlugin());
        plugins.add(new CRNNotificationPlugin());
        plugins.add(new CRNPackageInfoPlugin());
        plugins.add(new CRNPagePlugin());
        plugins.add(new CRNScreenShotPlugin());
        plugins.add(new CRNStoragePlugin());
        plugins.add(new CRNToastPlugin());
        plugins.add(new CRNUBTPlugin());
        // The result always holds fourteen plugins and is never null or empty.
        return plugins;
    }
}
