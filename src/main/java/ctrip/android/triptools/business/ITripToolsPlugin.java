package ctrip.android.triptools.business;

import com.facebook.flipper.core.FlipperConnection;
import com.facebook.flipper.core.FlipperPlugin;

/**
 * Base of the trip tools' desktop-debugger plugins: keeps the connection while the debugger is
 * attached and hands it to runBusiness, where a plugin registers its receivers.
 */
public abstract class ITripToolsPlugin implements FlipperPlugin {
    private FlipperConnection connection;

    @Override
    public void onConnect(FlipperConnection connection) throws Exception {
        this.connection = connection;
        runBusiness(connection);
    }

    /** Called on each connect with the new connection. */
    public void runBusiness(FlipperConnection connection) {
    }

    @Override
    public void onDisconnect() {
        connection = null;
    }

    @Override
    public boolean runInBackground() {
        return false;
    }

    public FlipperConnection getConnection() {
        return connection;
    }

    public boolean isConnected() {
        return connection != null;
    }
}
