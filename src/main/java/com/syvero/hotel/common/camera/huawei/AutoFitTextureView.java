/*
 * Sizes a camera preview texture to a chosen aspect ratio and turns two-finger pinches on it into
 * a clamped zoom value. setAspectRatio stores the ratio and asks for a new layout, and onMeasure
 * then enlarges one side so the ratio is kept. setZoomCallBack sets the zoom bounds, stores the
 * callback and attaches the touch listener. That listener forwards single-finger events to the
 * camera touch listener and reads and writes the zoom state only through the static accessors.
 * Every method except the constructors and super$onMeasure first checks $flashChange and, when it
 * is set, hands the call to it and skips its own body.
 */
package com.syvero.hotel.common.camera.huawei;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.camera.base.BasicCameraView;

/**
 * A {@link TextureView} that can be adjusted to a specified aspect ratio.
 */
public class AutoFitTextureView extends TextureView {
    /**
     * When this is non-null, each method that reads it passes its arguments to _access$dispatch
     * under a descriptor string and returns that result in place of running its own code.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 4014950196662692600L;
    /**
     * A value of 0 in either ratio field means no ratio is set, and onMeasure then keeps the
     * measured size unchanged.
     */
    private int ratioWidth = 0;
    private int ratioHeight = 0;

    /**
     * The pinch path runs only while maxZoom is above 1, so with this starting value of 0 pinching
     * does nothing until setZoomCallBack supplies the bounds.
     */
    private float maxZoom = 0.0f;
    private float minZoom = 1.0f;

    private float zoom = 1.0f;
    /**
     * Distance in pixels between the first two pointers at the last pinch event; a value of 0 or
     * less makes the next move event record the distance instead of scaling.
     */
    private float lastSpacing;

    private CameraKitBasicVideoActivity.ZoomCallBack zoomCallBack;
    private BasicCameraView.CameraTouchListener cameraViewTouchListener;

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 1137494287117590845L;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Boolean) change._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z",
                        this, v, event);
            }
            AutoFitTextureView self = AutoFitTextureView.this;
            // Single-pointer events never reach the zoom code: they go to the camera touch
            // listener, if one is set, and are consumed here.
            if (event.getPointerCount() == 1) {
                if (AutoFitTextureView.getCameraViewTouchListener(self) != null) {
                    AutoFitTextureView.getCameraViewTouchListener(self).onTouch(v, event);
                }
                return true;
            }
            //zoom
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (event.getPointerCount() >= 2) {
                        // Resets the baseline distance when a second finger lands, so the first
                        // move scales from this spacing rather than from an older pinch.
                        AutoFitTextureView.setLastSpacing(self, AutoFitTextureView.fingerSpacing(self, event));
                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() >= 2) {
                        if (AutoFitTextureView.getMaxZoom(self) > 1.0f) {
                            float spacing = AutoFitTextureView.fingerSpacing(self, event);
                            // No baseline yet, so this event only records the spacing and the zoom
                            // stays as it is.
                            if (AutoFitTextureView.getLastSpacing(self) <= 0.0f) {
                                AutoFitTextureView.setLastSpacing(self, spacing);

                            } else {
                                // Zoom grows by the ratio of the new to the old spacing; for
                                // example, spacing going from 200 to 300 gives a scale of 1.5,
                                // which turns zoom 2.0 into 3.0 before clamping.
                                float scale = spacing / AutoFitTextureView.getLastSpacing(self);
                                AutoFitTextureView.setZoom(self, AutoFitTextureView.getZoom(self) * scale);
                                AutoFitTextureView.setLastSpacing(self, spacing);
                                // Clamps to [minZoom, maxZoom] after scaling; with maxZoom 6 a
                                // zoom of 7.5 becomes 6, and the stored baseline has already moved
                                // on, so later moves scale from the clamped value.
                                if (AutoFitTextureView.getZoom(self) > AutoFitTextureView.getMaxZoom(self)) {
                                    AutoFitTextureView.setZoom(self, AutoFitTextureView.getMaxZoom(self));
                                }
                                if (AutoFitTextureView.getZoom(self) < AutoFitTextureView.getMinZoom(self)) {
                                    AutoFitTextureView.setZoom(self, AutoFitTextureView.getMinZoom(self));
                                }
                                // The callback gets the clamped zoom after every scaling step,
                                // including steps where clamping leaves it unchanged.
                                if (AutoFitTextureView.getZoomCallBack(self) != null) {
                                    AutoFitTextureView.getZoomCallBack(self).onZoomChanged(AutoFitTextureView.getZoom(self));

                                }
                                Log.e("Camera1", "修改焦距-----" + AutoFitTextureView.getZoom(self));
                            }

                        }

                    }

                    break;
                default:
                    break;


            }
            // Multi-pointer events are always consumed, whether or not they changed the zoom.
            return true;

        }
    };

    /** Stores the last finger spacing. */
    public static float setLastSpacing(AutoFitTextureView view, float spacing) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(Lcom/syvero/hotel/common/camera/huawei/AutoFitTextureView;F)F",
                    view, new Float(spacing))).floatValue();
        }
        // Returns the value just stored so the call can also be used as an expression.
        view.lastSpacing = spacing;
        return spacing;
    }

    /** Computes the spacing between the first two pointers. */
    public static float fingerSpacing(AutoFitTextureView view, MotionEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(Lcom/syvero/hotel/common/camera/huawei/AutoFitTextureView;Landroid/view/MotionEvent;)F",
                    view, event)).floatValue();
        }
        // Needs at least two pointers on the event; the listener calls it only after checking the
        // pointer count.
        return view.fingerSpacing(event);
    }

    /** Returns the single-finger touch listener. */
    public static BasicCameraView.CameraTouchListener getCameraViewTouchListener(AutoFitTextureView view) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (BasicCameraView.CameraTouchListener) change._access$dispatch("a.(Lcom/syvero/hotel/common/camera/huawei/AutoFitTextureView;)Lcom/syvero/hotel/common/camera/base/BasicCameraView$a;",
                    view);
        }
        return view.cameraViewTouchListener;
    }

    /** Returns the maximum zoom. */
    public static float getMaxZoom(AutoFitTextureView view) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("b.(Lcom/syvero/hotel/common/camera/huawei/AutoFitTextureView;)F",
                    view)).floatValue();
        }
        return view.maxZoom;
    }

    /** Stores the current zoom. */
    public static float setZoom(AutoFitTextureView view, float zoom) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("b.(Lcom/syvero/hotel/common/camera/huawei/AutoFitTextureView;F)F",
                    view, new Float(zoom))).floatValue();
        }
        view.zoom = zoom;
        return zoom;
    }

    /** Returns the last finger spacing. */
    public static float getLastSpacing(AutoFitTextureView view) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("c.(Lcom/syvero/hotel/common/camera/huawei/AutoFitTextureView;)F",
                    view)).floatValue();
        }
        return view.lastSpacing;
    }

    /** Returns the current zoom. */
    public static float getZoom(AutoFitTextureView view) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("d.(Lcom/syvero/hotel/common/camera/huawei/AutoFitTextureView;)F",
                    view)).floatValue();
        }
        return view.zoom;
    }

    /** Returns the minimum zoom. */
    public static float getMinZoom(AutoFitTextureView view) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("e.(Lcom/syvero/hotel/common/camera/huawei/AutoFitTextureView;)F",
                    view)).floatValue();
        }
        return view.minZoom;
    }

    /** Returns the zoom callback. */
    public static CameraKitBasicVideoActivity.ZoomCallBack getZoomCallBack(AutoFitTextureView view) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CameraKitBasicVideoActivity.ZoomCallBack) change._access$dispatch("f.(Lcom/syvero/hotel/common/camera/huawei/AutoFitTextureView;)Lcom/syvero/hotel/common/camera/huawei/CameraKitBasicVideoActivity$a;",
                    view);
        }
        return view.zoomCallBack;
    }

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAspectRatio(int width, int height) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setAspectRatio.(II)V", this, new Integer(width), new Integer(height));
            return;
        }
        // Zero is allowed and switches off the ratio; only negative values are rejected.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        ratioWidth = width;
        ratioHeight = height;
        // The new ratio only takes effect in the onMeasure pass that this layout request triggers.
        requestLayout();
    }

    /**
     * Calling this is what attaches the touch listener, so neither pinch zoom nor single-finger
     * forwarding works until it has run; the camera touch listener is read at event time and can
     * be set before or after.
     */
    public void setZoomCallBack(float requestedMaxZoom, float requestedMinZoom, CameraKitBasicVideoActivity.ZoomCallBack zoomCallBack) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setZoomCallBack.(FFLcom/syvero/hotel/common/camera/huawei/CameraKitBasicVideoActivity$a;)V",
                    this, new Float(requestedMaxZoom), new Float(requestedMinZoom), zoomCallBack);
            return;
        }
        float maxZoom2 = requestedMaxZoom;
        float minZoom2 = requestedMinZoom;
        Log.i("Camera1", "setZoomCallBack maxZoom=" + maxZoom2 + ", minZoom=" + minZoom2);
        this.zoomCallBack = zoomCallBack;
        // The upper bound is capped at 6, so a requested maximum of 10 becomes 6, while smaller
        // values pass through unchanged.
        if (maxZoom2 >= 6.0f) {
            maxZoom2 = 6.0f;
        }
        // The lower bound is raised to at least 0.8, so a requested 0.5 becomes 0.8.
        if (minZoom2 < 0.8d) {
            minZoom2 = 0.8f;
        }
        this.minZoom = minZoom2;
        this.maxZoom = maxZoom2;
        // Pulls the current zoom back inside the new bounds; for example, a zoom of 1.0 with
        // bounds [1.2, 6] becomes 1.2.
        if (this.zoom < this.minZoom) {
            this.zoom = this.minZoom;
        } else if (this.zoom > this.maxZoom) {
            this.zoom = this.maxZoom;
        }
        setOnTouchListener(this.touchListener);
    }

    private float fingerSpacing(MotionEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(Landroid/view/MotionEvent;)F", this, event)).floatValue();
        }
        // Euclidean distance between pointers 0 and 1; pointers at (0,0) and (300,400) give 500.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((double) ((x * x) + (y * y)));
    }

    /**
     * Enlarges one side so that the view fills the measured area with the requested aspect ratio.
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMeasure.(II)V", this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec));
            return;
        }
        // The superclass pass runs first, and setMeasuredDimension below replaces whatever size it
        // recorded.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Without a ratio the view takes the full size offered by both measure specs.
        if (ratioWidth == 0 || ratioHeight == 0) {
            setMeasuredDimension(width, height);
            return;
        }

        float ratio = ((float) ratioWidth) / ratioHeight;
        float widthRatio = ((float) width) / height;
        int newWidth;
        int newHeight;
        // If the wanted ratio is wider than the offered area, the height is kept and the width
        // grows; 4:3 in 1080x1920 gives 1.333 > 0.5625, so the size becomes 2560x1920, wider than
        // offered.
        if (ratio > widthRatio) {
            newWidth = Math.round(height * ratio);
            newHeight = height;
        } else {
            // Otherwise the width is kept and the height grows; 9:16 in 1080x1080 gives 0.5625 ≤
            // 1, so the size becomes 1080x1920.
            newWidth = width;
            newHeight = Math.round(width / ratio);
        }
        Log.i("Camera1", "onMeasure [Simple Crop]: New dimensions (" + newWidth + ", " + newHeight + ")");
        setMeasuredDimension(newWidth, newHeight);
    }

    public void setCameraViewTouchListener(BasicCameraView.CameraTouchListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCameraViewTouchListener.(Lcom/syvero/hotel/common/camera/base/BasicCameraView$a;)V",
                    this, listener);
            return;
        }
        // The touch listener reads this field on each single-finger event, so replacing or
        // clearing it affects the very next touch.
        this.cameraViewTouchListener = listener;
    }

    /** Lets patched code reach the superclass measurement. */
    public void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
