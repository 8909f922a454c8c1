/*
 * Dragging works as a chain of moves. onTouch keeps the last raw finger position between events
 * and turns each move into a change of the view's translation, leaving its layout position alone.
 */
package ctrip.base.ui.imageeditor.multipleedit.tags;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import ctrip.business.pic.edit.tags.CTAddTagModel;

/** Drags a tag label with the finger, keeping the whole label inside the image's bounds. */
public class CTImageEditLableMoveHelper {

    private final View view;
    private float lastRawX;
    private float lastRawY;

    public CTImageEditLableMoveHelper(View view) {
        this.view = view;
    }

    /** Moves the label by the finger's travel; true while a drag is under way. */
    public boolean onTouch(MotionEvent event, CTAddTagModel model, RectF bounds) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves under the finger,
                // which would skew positions taken relative to the view.
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastRawX;
                float dy = event.getRawY() - lastRawY;
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                float left = view.getLeft() + view.getTranslationX() + dx;
                float top = view.getTop() + view.getTranslationY() + dy;
                // Clamps against bounds in the parent's coordinates. For example, with bounds
                // 0..500 and width 100, a left of 430 becomes 400. When the label is wider than
                // the bounds, max wins and the label pins to bounds.left.
                left = Math.max(bounds.left, Math.min(left, bounds.right - view.getWidth()));
                top = Math.max(bounds.top, Math.min(top, bounds.bottom - view.getHeight()));
                view.setTranslationX(left - view.getLeft());
                view.setTranslationY(top - view.getTop());
                return true;
            default:
                // Up, cancel and any other action end the drag by returning false.
                return false;
        }
    }
}
