/*
 * An EditText that, on press and drag, asks its parent chain not to intercept touch events, so an
 * enclosing scrolling container leaves the gesture to this field. When the static $flashChange is
 * set, onTouchEvent forwards the call to it instead, and super$onTouchEvent reaches the plain
 * EditText handling directly.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.syvero.flash.core.runtime.FlashChange;

public class EditText4ScrollView extends EditText {
    /**
     * 描述 :EditText in scrollview<br>
     */

    public static final long serialVersionUID = -2139991421611966040L;
    public static transient volatile FlashChange $flashChange;

    public EditText4ScrollView(Context context) {
        super(context);
    }

    public EditText4ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Boolean) flashChange._access$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", this, event);
        }

        // The request is made on both DOWN and MOVE; it passes up through every ancestor and holds
        // for the rest of the current gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {

        }
        return super.onTouchEvent(event);
    }

    public boolean super$onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

}
