package ctrip.business.crnviews.videoplayer.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * The video view's "onVideoPlayerCacheResultCallback" event to JS, with success.
 */
public class OnVideoPlayerCacheResultCallback extends Event<OnVideoPlayerCacheResultCallback> {
    private final WritableMap data = Arguments.createMap();

    public OnVideoPlayerCacheResultCallback(int viewId, boolean success) {
        super(viewId);
        data.putBoolean("success", success);
    }

    @Override
    public String getEventName() {
        return "onVideoPlayerCacheResultCallback";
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
