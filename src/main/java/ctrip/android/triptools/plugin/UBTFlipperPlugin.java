/*
 * Exposes UBT debug controls to a Flipper desktop. runBusiness registers three commands: init
 * replies with the UBT agent's vid, and start and end turn magnet debugging on and off through
 * FlipperBusinessUtil. onDisconnect turns it off as well, so it does not stay on after the desktop
 * goes away. getInstance returns one shared, lazily created instance.
 */
package ctrip.android.triptools.plugin;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.facebook.flipper.core.FlipperConnection;
import com.facebook.flipper.core.FlipperObject;
import com.facebook.flipper.core.FlipperReceiver;
import com.facebook.flipper.core.FlipperResponder;

import ctrip.android.triptools.business.ITripToolsPlugin;
import ctrip.flipper.business.FlipperBusinessUtil;

public final class UBTFlipperPlugin extends ITripToolsPlugin {
    private static final String PLUGIN_ID = "CTUBTFlipperPlugin";

    private static final String PLUGIN_METHOD_NAME_DESKTOP_SEND_LISTEN_INIT = "desktopSendListenInit";

    private static final String PLUGIN_METHOD_NAME_DESKTOP_SEND_LISTEN_START = "desktopSendListenStart";

    private static final String PLUGIN_METHOD_NAME_DESKTOP_SEND_LISTEN_ENE = "desktopSendListenEnd";

    @Override
    public void runBusiness(FlipperConnection flipperConnection) {
        // Each command is registered only when a connection is given; a null connection leaves the
        // plugin with no handlers.
        if (flipperConnection != null) {
            flipperConnection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_LISTEN_INIT, new FlipperReceiver() {
                @Override
                public void onReceive(FlipperObject flipperObject, FlipperResponder flipperResponder) throws Exception {
                    FlipperObject.Builder builder = new FlipperObject.Builder();
                    // Read at request time, so each init returns the agent's current value.
                    builder.put("vid", UBTMobileAgent.getInstance().getVid());
                    if (flipperResponder != null) {
                        FlipperResponderKt.commonSuccess(flipperResponder, builder.build());
                    }
                }
            });
        }
        if (flipperConnection != null) {
            flipperConnection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_LISTEN_START, new FlipperReceiver() {
                @Override
                public void onReceive(FlipperObject flipperObject, FlipperResponder flipperResponder) throws Exception {
                    FlipperBusinessUtil.INSTANCE.startMagnetDebug();
                    if (flipperResponder != null) {
                        FlipperResponderKt.commonSuccess(flipperResponder);
                    }
                }
            });
        }
        if (flipperConnection != null) {
            flipperConnection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_LISTEN_ENE, new FlipperReceiver() {
                @Override
                public void onReceive(FlipperObject flipperObject, FlipperResponder flipperResponder) throws Exception {
                    FlipperBusinessUtil.INSTANCE.stopMagnetDebug();
                    if (flipperResponder != null) {
                        FlipperResponderKt.commonSuccess(flipperResponder);
                    }
                }

            });
        }
    }

    public UBTFlipperPlugin() {
        super();
    }

    /**
     * Runs on every disconnect, whether or not a start command was received.
     */
    @Override
    public void onDisconnect() {
        FlipperBusinessUtil.INSTANCE.stopMagnetDebug();
    }

    /**
     * Lazy holder: the shared instance is created on the first getInstance call.
     */
    private static final class HOLDER {
        private static final UBTFlipperPlugin INSTANCE = new UBTFlipperPlugin();
    }

    public static UBTFlipperPlugin getInstance() {
        return HOLDER.INSTANCE;
    }

    @Override
    public String getId() {
        return PLUGIN_ID;
    }


}
