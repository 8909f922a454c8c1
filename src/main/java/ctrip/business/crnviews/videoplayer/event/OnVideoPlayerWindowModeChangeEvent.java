package ctrip.business.crnviews.videoplayer.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * The video view's "onWindowModeChangedEvent" event to JS, with windowMode.
 */
public class OnVideoPlayerWindowModeChangeEvent extends Event<OnVideoPlayerWindowModeChangeEvent> {
    private final WritableMap data = Arguments.createMap();

    public OnVideoPlayerWindowModeChangeEvent(int viewId, String windowMode) {
        super(viewId);
        data.putString("windowMode", windowMode);
    }

    @Override
    public String getEventName() {
        return "onWindowModeChangedEvent";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), data);
    }

    @Override
    public boolean canCoalesce() {
        return false;
    }

    @Override
    public short getCoalescingKey() {
        return 0;
    }
}
