package ctrip.business.crnviews.videoplayer.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * The video view's "onPlayOrPauseClickCallback" event to JS, with isPlay.
 */
public class OnVideoPlayerPlayOrPauseEvent extends Event<OnVideoPlayerPlayOrPauseEvent> {
    private final WritableMap data = Arguments.createMap();

    public OnVideoPlayerPlayOrPauseEvent(int viewId, boolean isPlay) {
        super(viewId);
        data.putBoolean("isPlay", isPlay);
    }

    @Override
    public String getEventName() {
        return "onPlayOrPauseClickCallback";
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
