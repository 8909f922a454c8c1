/*
 * A SeekBar whose touch handling can be switched off through setCanMove. While enabled, it
 * consumes every touch event and stops its parent from intercepting a drag between the down event
 * and the up or cancel event.
 */
package ctrip.base.ui.videoplayer.player.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class CTVideoPlayerSeekbarView extends SeekBar {
    /**
     * When false, both touch overrides return false before reaching SeekBar, so the thumb cannot
     * be dragged and the event is reported as unhandled.
     */
    private boolean canMove = true;

    public CTVideoPlayerSeekbarView(Context context) {
        super(context);
    }

    public CTVideoPlayerSeekbarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CTVideoPlayerSeekbarView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (!this.canMove) {
            return false;
        }
        super.onTouchEvent(motionEvent);
        int action = motionEvent.getAction();
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL. The parent is blocked
        // from intercepting only for the span of one gesture.
        if (action != 0) {
            if (action == 1 || action == 3) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        } else {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override // android.view.View
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (!this.canMove) {
            return false;
        }
        // The SeekBar result is ignored, so an enabled bar always claims the event.
        super.dispatchTouchEvent(motionEvent);
        return true;
    }
}
