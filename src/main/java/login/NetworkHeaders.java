/*
 * Gives login code a public static way to get the main request headers inherited from
 * NetworkUtils.
 */
package login;

import android.content.Context;

import com.syvero.project.network.NetworkUtils;

import java.util.HashMap;

public class NetworkHeaders extends NetworkUtils {
    public static final long serialVersionUID = -7069920042849855714L;

    public static HashMap<String, String> getHeaders(Context context) {
        return getMainHeaders(context);
    }

}
