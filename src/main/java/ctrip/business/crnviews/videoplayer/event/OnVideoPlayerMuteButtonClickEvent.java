package ctrip.business.crnviews.videoplayer.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * The video view's "onMuteButtonClickCallback" event to JS, with isMute.
 */
public class OnVideoPlayerMuteButtonClickEvent extends Event<OnVideoPlayerMuteButtonClickEvent> {
    private final WritableMap data = Arguments.createMap();

    public OnVideoPlayerMuteButtonClickEvent(int viewId, boolean isMute) {
        super(viewId);
        data.putBoolean("isMute", isMute);
    }

    @Override
    public String getEventName() {
        return "onMuteButtonClickCallback";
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
