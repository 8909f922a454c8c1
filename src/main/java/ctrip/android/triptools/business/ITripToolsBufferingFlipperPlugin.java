/*
 * Buffered messages are held as [method, payload] pairs. send writes straight through while
 * connected and otherwise appends to the buffer. runBusiness empties the buffer on every connect.
 */
package ctrip.android.triptools.business;

import com.facebook.flipper.core.FlipperConnection;
import com.facebook.flipper.core.FlipperObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A plugin whose messages sent while no debugger is attached are kept (the latest BUFFER_SIZE)
 * and delivered, in order, when one connects.
 */
public abstract class ITripToolsBufferingFlipperPlugin extends ITripToolsPlugin {
    private static final int BUFFER_SIZE = 500;

    private final List<Object[]> buffer = new ArrayList<>();

    @Override
    public void runBusiness(FlipperConnection connection) {
        List<Object[]> pending;
        synchronized (buffer) {
            // Copies and clears under the lock, then sends outside it, so concurrent send calls do
            // not wait on delivery.
            pending = new ArrayList<>(buffer);
            buffer.clear();
        }
        if (connection == null) {
            // Without a connection, the messages just drained are discarded.
            return;
        }
        for (Object[] message : pending) {
            connection.send((String) message[0], (FlipperObject) message[1]);
        }
    }

    public void send(String method, FlipperObject object) {
        FlipperConnection connection = getConnection();
        if (connection != null) {
            connection.send(method, object);
            return;
        }
        synchronized (buffer) {
            if (buffer.size() >= BUFFER_SIZE) {
                // Dropping the oldest pair keeps the newest BUFFER_SIZE messages.
                buffer.remove(0);
            }
            buffer.add(new Object[]{method, object});
        }
    }
}
