/*
 * Relays each connectivity broadcast to one listener that can be set, swapped or cleared at any
 * time; the volatile field makes a newly set listener visible to the thread that runs onReceive.
 */
package ctrip.base.ui.videoplayer.player.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Tells its listener of each connectivity broadcast it is registered for. */
public class CTVideoPlayerNetWorkChangeReceiver extends BroadcastReceiver {

    public interface OnNetWorkChangListener {
        void onChange();
    }

    private volatile OnNetWorkChangListener listener;

    public void setNetWorkChangListener(OnNetWorkChangListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Read once into a local, so a listener cleared between the null check and the call cannot
        // throw.
        OnNetWorkChangListener current = listener;
        if (current != null) {
            current.onChange();
        }
    }
}
