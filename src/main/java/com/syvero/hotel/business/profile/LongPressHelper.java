/*
 * Fires a view's long-click listener after a chosen delay by posting a task on touch down and
 * removing it on touch up or cancel.
 */
package com.syvero.hotel.business.profile;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/** A long press of a chosen length: the listener runs once the finger has stayed down that long. */
public class LongPressHelper {

    public static void bindLongPress(final Handler handler, final View view, final long duration, final View.OnLongClickListener listener) {
        final Runnable fire = new Runnable() {
            @Override
            public void run() {
                listener.onLongClick(view);
            }
        };
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Moving the finger does not cancel the task; only lifting it or a cancel
                        // does.
                        handler.postDelayed(fire, duration);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        handler.removeCallbacks(fire);
                        break;
                    default:
                        break;
                }
                // Claiming DOWN on a view that is neither clickable nor long-clickable keeps the
                // later UP and CANCEL coming here; other views get them through their own touch
                // handling.
                return event.getActionMasked() == MotionEvent.ACTION_DOWN && !v.isClickable() && !v.isLongClickable();
            }
        });
    }
}
