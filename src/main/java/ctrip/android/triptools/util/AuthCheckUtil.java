/*
 * Lets a desktop Flipper client authorize a debugging session: pcAuthCheck registers a receiver
 * for the desktop's auth-user message, replies to it, and runs the caller's callback only when the
 * message names an employee. A null connection registers nothing, so the listener never runs.
 */
package ctrip.android.triptools.util;

import com.facebook.flipper.core.FlipperConnection;
import com.facebook.flipper.core.FlipperObject;
import com.facebook.flipper.core.FlipperReceiver;
import com.facebook.flipper.core.FlipperResponder;

import ctrip.android.triptools.functions.Function0;
import ctrip.android.triptools.plugin.FlipperResponderKt;

public final class AuthCheckUtil {

    public static final AuthCheckUtil INSTANCE = new AuthCheckUtil();

    private AuthCheckUtil() {
    }

    private static final String PLUGIN_METHOD_NAME_DESKTOP_SEND_AUTH_USER = "_desktopSendAuthUser";

    /**
     * Each incoming message is checked on its own, so the listener runs once for every message
     * that passes the check.
     */
    public static final void pcAuthCheck(FlipperConnection connection, final Function0 authCheckSuccessListener) {
        if (connection != null) {
            connection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_AUTH_USER, new FlipperReceiver() {
                @Override
                public final void onReceive(FlipperObject param, FlipperResponder flipperResponder) {
                    String desktopEmployee = param != null ? (String) param.get("employee") : null;
                    // A missing param, a missing employee key or an empty string all fail the
                    // check and get the error reply instead.
                    if (desktopEmployee != null && desktopEmployee.length() != 0) {
                        if (flipperResponder != null) {
                            FlipperResponderKt.commonSuccess(flipperResponder, null);
                        }

                        authCheckSuccessListener.invoke();
                    } else if (flipperResponder != null) {
                        FlipperResponderKt.commonError(flipperResponder, "Auth Check Failed");
                    }

                }
            });
        }
    }


}
