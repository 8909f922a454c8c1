package ctrip.business.crnviews.videoplayer.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * The video view's "onVideoPlayerStateChangedEvent" event to JS, with status.
 */
public class OnVideoPlayerStateChangedEvent extends Event<OnVideoPlayerStateChangedEvent> {
    private final WritableMap data = Arguments.createMap();

    public OnVideoPlayerStateChangedEvent(int viewId, String status) {
        super(viewId);
        data.putString("status", status);
    }

    @Override
    public String getEventName() {
        return "onVideoPlayerStateChangedEvent";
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
