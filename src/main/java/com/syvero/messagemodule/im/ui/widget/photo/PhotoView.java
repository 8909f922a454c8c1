package com.syvero.messagemodule.im.ui.widget.photo;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view of chat photos. It reports where it stands (getInfo) so the preview can animate from
 * and back to that place; once enabled it zooms with two fingers, and rotates too when rotation is
 * enabled.
 */
public class PhotoView extends AppCompatImageView implements RotationListener {
    private static final long ANIMA_DURATION = 300;

    private boolean zoomEnabled;
    private boolean rotateEnabled;
    private float scale = 1f;
    private float rotation;
    private ScaleGestureDetector scaleDetector;
    private RotationGestureDetector rotationDetector;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Turns on pinch zoom. */
    public void enable() {
        zoomEnabled = true;
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                applyTransform(detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /** Turns on two-finger rotation. */
    public void enableRotate() {
        rotateEnabled = true;
        rotationDetector = new RotationGestureDetector(this);
    }

    @Override
    public void onRotate(float angle, float cx, float cy) {
        rotation += angle;
        applyTransform(cx, cy);
    }

    private void applyTransform(float px, float py) {
        setPivotX(px);
        setPivotY(py);
        setScaleX(scale);
        setScaleY(scale);
        setRotation(rotation);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (zoomEnabled && scaleDetector != null) {
            scaleDetector.onTouchEvent(event);
            handled = event.getPointerCount() > 1;
        }
        if (rotateEnabled && rotationDetector != null) {
            rotationDetector.onTouchEvent(event);
        }
        return handled || super.onTouchEvent(event);
    }

    /** This view's rect in window coordinates and its scale type. */
    public Info getInfo() {
        int[] location = new int[2];
        getLocationInWindow(location);
        RectF rect = new RectF(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
        return new Info(rect, getScaleType());
    }

    /** Animates from the given place (as getInfo gave it) to where this view stands. */
    public void animaFrom(final Info from) {
        if (from == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                Info to = getInfo();
                if (to.width() <= 0 || to.height() <= 0) {
                    return;
                }
                setPivotX(0);
                setPivotY(0);
                setTranslationX(from.left - to.left);
                setTranslationY(from.top - to.top);
                setScaleX(from.width() / to.width());
                setScaleY(from.height() / to.height());
                animate().translationX(0).translationY(0).scaleX(1f).scaleY(1f).setDuration(ANIMA_DURATION).start();
            }
        });
    }

    /** Animates from where this view stands to the given place, then runs the end action. */
    public void animaTo(Info to, Runnable endAction) {
        Info from = getInfo();
        if (to == null || from.width() <= 0 || from.height() <= 0) {
            if (endAction != null) {
                endAction.run();
            }
            return;
        }
        setPivotX(0);
        setPivotY(0);
        animate().translationX(to.left - from.left).translationY(to.top - from.top)
                .scaleX(to.width() / from.width()).scaleY(to.height() / from.height())
                .setDuration(ANIMA_DURATION).withEndAction(endAction).start();
    }
}
