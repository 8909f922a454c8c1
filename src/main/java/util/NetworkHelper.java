/*
 * Reports changes of the system default network to a listener. register() starts the reports, and
 * each newly available network sends the type read from NetworkUtils for the application context.
 * unregister() stops them.
 */
package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.syvero.project.network.NetworkUtils;

/**
 * Reports network changes: the new network's type (NetworkUtils.NetworkState) when one becomes
 * available, and its loss.
 */
public class NetworkHelper {

    public interface NetworkListener {
        void onAvailable(int networkType);

        void onLost();
    }

    private final Context context;
    private final ConnectivityManager manager;
    private final ConnectivityManager.NetworkCallback callback;

    public NetworkHelper(Context context, final NetworkListener listener) {
        // Only the application context is kept, so a passed-in activity isn't held while the
        // callback stays registered.
        this.context = context.getApplicationContext();
        this.manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // The type comes from the device's overall network state; the Network argument is
                // not used.
                listener.onAvailable(NetworkUtils.getNetworkState(NetworkHelper.this.context).getType());
            }

            @Override
            public void onLost(Network network) {
                listener.onLost();
            }
        };
    }

    public void register() {
        // Only the default network is followed, so a second network coming up while the default
        // stays in place sends no report.
        manager.registerDefaultNetworkCallback(callback);
    }

    public void unregister() {
        try {
            // The platform throws IllegalArgumentException for a callback it doesn't hold.
            // Catching it lets unregister be called any number of times.
            manager.unregisterNetworkCallback(callback);
        } catch (IllegalArgumentException notRegistered) {
            // unregister before register, or twice
        }
    }
}
