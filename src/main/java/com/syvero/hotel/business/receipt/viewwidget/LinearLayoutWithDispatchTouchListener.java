/*
 * A LinearLayout that notifies an optional listener at the start of each touch event dispatched to
 * it, before its children or itself handle the event. The listener learns only that a dispatch
 * happened: it cannot see or consume the event, and it does not change the return value. The
 * guarded methods forward to $flashChange when that static field is set.
 */
package com.syvero.hotel.business.receipt.viewwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.syvero.flash.core.runtime.FlashChange;

public class LinearLayoutWithDispatchTouchListener extends LinearLayout {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5410614866071172992L;
    private TouchEventListener listener;

    public LinearLayoutWithDispatchTouchListener(Context context) {
        super(context);
    }

    public LinearLayoutWithDispatchTouchListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutWithDispatchTouchListener(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs for every MotionEvent (down, each move, up), so onDispatch fires many times per
     * gesture. The result is always whatever LinearLayout's dispatch returns.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("dispatchTouchEvent.(Landroid/view/MotionEvent;)Z", this, ev);
        }

        if (listener != null) {
            listener.onDispatch();
        }

        return super.dispatchTouchEvent(ev);
    }

    public void setDispatchTouchEventListener(TouchEventListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDispatchTouchEventListener.(Lcom/syvero/hotel/business/receipt/viewwidget/LinearLayoutWithDispatchTouchListener$a;)V", this, listener);
            return;
        }
        this.listener = listener;
    }

    /**
     * Dispatches without notifying the listener and without the $flashChange check.
     */
    public boolean super$dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A no-argument callback: implementers get no event data.
     */
    public interface TouchEventListener {
        void onDispatch();
    }
}
