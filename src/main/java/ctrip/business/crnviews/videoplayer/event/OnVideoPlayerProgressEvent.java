package ctrip.business.crnviews.videoplayer.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * The video view's "onPlayProgressClickCallback" event to JS, with progress, duration.
 */
public class OnVideoPlayerProgressEvent extends Event<OnVideoPlayerProgressEvent> {
    private final WritableMap data = Arguments.createMap();

    public OnVideoPlayerProgressEvent(int viewId, double progress, double duration) {
        super(viewId);
        data.putDouble("progress", progress);
        data.putDouble("duration", duration);
    }

    @Override
    public String getEventName() {
        return "onPlayProgressClickCallback";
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
