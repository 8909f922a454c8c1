/*
 * Wraps a named React Native event with a WritableMap payload for one view tag. Its dispatch
 * method passes the tag, name and payload to RCTEventEmitter.receiveEvent. It turns coalescing
 * off, so every event is delivered separately.
 */
package ctrip.android.map.adapter.model;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class MapCommonEvent extends Event<MapCommonEvent> {
    public final WritableMap data;
    public final String eventName;

    /**
     * The view id goes to the base Event constructor, and dispatch later reads it back through
     * getViewTag.
     */
    public MapCommonEvent(int viewId, String eventName, WritableMap data) {
        super(viewId);
        this.eventName = eventName;
        this.data = data;
    }

    @Override
    public String getEventName() {
        return this.eventName;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        // Sends the stored name and payload as they are, so each event of a given name reaches the
        // JavaScript side with the map built by its creator.
        rctEventEmitter.receiveEvent(getViewTag(), this.eventName, this.data);
    }

    /**
     * False, so events with the same name and view are not merged; the fixed coalescing key of 0
     * therefore never groups events.
     */
    @Override
    public boolean canCoalesce() {
        return false;
    }

    @Override
    public short getCoalescingKey() {
        return 0;
    }
}
