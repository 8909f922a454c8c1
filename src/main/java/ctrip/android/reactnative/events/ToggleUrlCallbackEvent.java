package ctrip.android.reactnative.events;

import com.facebook.react.bridge.Callback;

/** Posted when the CRN page opened by a URL shows: its opener's callback can be answered now. */
public class ToggleUrlCallbackEvent {
    public final Callback callback;

    public ToggleUrlCallbackEvent(Callback callback) {
        this.callback = callback;
    }
}
