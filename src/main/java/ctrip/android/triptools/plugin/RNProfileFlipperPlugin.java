/*
 * Lets a Flipper desktop query and toggle React Native profiling and receive profile messages from
 * the app. runBusiness first runs the buffering base class setup, then registers three commands.
 * The first reports "started" or "ended" from CRNDebugTool.isCRNLogOpen; the other two write true
 * or false to the "crn_ws_debug_switch" preference. report sends a message through the base class
 * send, and one shared instance is reached through getInstance.
 */
package ctrip.android.triptools.plugin;

import com.facebook.flipper.core.FlipperConnection;
import com.facebook.flipper.core.FlipperObject;
import com.facebook.flipper.core.FlipperReceiver;
import com.facebook.flipper.core.FlipperResponder;

import ctrip.android.reactnative.tools.CRNDebugTool;
import ctrip.android.triptools.business.ITripToolsBufferingFlipperPlugin;

import org.jetbrains.annotations.Nullable;

public final class RNProfileFlipperPlugin extends ITripToolsBufferingFlipperPlugin {

    private static final String PLUGIN_METHOD_NAME_APP_SEND_PROFILE_MESSAGE = "appSendProfileMessage";

    private static final String PLUGIN_METHOD_NAME_DESKTOP_SEND_SYNC_PROFILE_MESSAGE = "desktopSendSyncProfileStatus";

    private static final String PLUGIN_METHOD_NAME_DESKTOP_SEND_PROFILE_START = "desktopSendProfileStart";

    private static final String PLUGIN_METHOD_NAME_DESKTOP_SEND_PROFILE_END = "desktopSendProfileEnd";

    @Override
    public void runBusiness(@Nullable FlipperConnection connection) {
        // Base setup runs before any command is registered.
        super.runBusiness(connection);

        if (connection != null) {
            connection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_SYNC_PROFILE_MESSAGE, new FlipperReceiver() {
                @Override
                public void onReceive(FlipperObject flipperObject, FlipperResponder flipperResponder) throws Exception {
                    FlipperObject.Builder resultBuilder = new FlipperObject.Builder();
                    // The status is read fresh on each request from CRNDebugTool, not from any
                    // state held by this plugin.
                    resultBuilder.put("status", CRNDebugTool.isCRNLogOpen() ? "started" : "ended");
                    if (flipperResponder != null) {
                        FlipperResponderKt.commonSuccess(flipperResponder, resultBuilder.build(), "success");
                    }
                }
            });
        }
        if (connection != null) {
            connection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_PROFILE_START, new FlipperReceiver() {
                @Override
                public void onReceive(FlipperObject flipperObject, FlipperResponder flipperResponder) throws Exception {
                    // apply updates the preference in memory and writes to disk asynchronously, so
                    // success is replied without waiting for the write.
                    CRNDebugTool.getCRNSP().edit().putBoolean("crn_ws_debug_switch", true).apply();
                    if (flipperResponder != null) {
                        FlipperResponderKt.commonSuccess(flipperResponder);
                    }
                }
            });
        }

        if (connection != null) {
            connection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_PROFILE_END, new FlipperReceiver() {
                @Override
                public void onReceive(FlipperObject flipperObject, FlipperResponder flipperResponder) throws Exception {
                    CRNDebugTool.getCRNSP().edit().putBoolean("crn_ws_debug_switch", false).apply();
                    if (flipperResponder != null) {
                        FlipperResponderKt.commonSuccess(flipperResponder);
                    }
                }

            });
        }
    }

    /**
     * Sends the message string as a FlipperObject under appSendProfileMessage via the base class
     * send.
     */
    public final void report(@Nullable String message) {
        send(PLUGIN_METHOD_NAME_APP_SEND_PROFILE_MESSAGE, new FlipperObject(message));
    }

    public RNProfileFlipperPlugin() {
    }

    /**
     * Lazy holder: the instance is created on the first getInstance call.
     */
    private static final class HOLDER {
        private static final RNProfileFlipperPlugin instance = new RNProfileFlipperPlugin();
    }

    public static RNProfileFlipperPlugin getInstance() {
        return HOLDER.instance;
    }

    @Override
    public String getId() {
        return "CTRNProfileFlipperPlugin";
    }
}
