// Stand-in for React Native's touch event of a view, carrying the Android motion event.
package com.facebook.react.uimanager.events;

import android.view.MotionEvent;

public class TouchEvent extends Event<TouchEvent> {
    private final String mEventName;
    private final MotionEvent mMotionEvent;

    public TouchEvent(int viewTag, String eventName, MotionEvent motionEvent) {
        super(viewTag);
        mEventName = eventName;
        mMotionEvent = motionEvent;
    }

    @Override
    public String getEventName() {
        return mEventName;
    }

    public MotionEvent getMotionEvent() {
        return mMotionEvent;
    }

    /**
     * Taken from the motion event here; React Native's returns coordinates given when the event is
     * obtained.
     */
    public float getViewX() {
        return mMotionEvent.getX();
    }

    public float getViewY() {
        return mMotionEvent.getY();
    }
}
