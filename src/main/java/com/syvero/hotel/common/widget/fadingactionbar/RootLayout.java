/*
 * A RelativeLayout that takes touches over the helper's header area and sends each drag either to
 * the header container or to the scroll view. The first non-zero move of a drag picks the target:
 * mostly sideways goes to the container, otherwise to the scroll view. Every handled event also
 * feeds a gesture detector, whose single tap tells a PhotoGallery header's callback whether the
 * gallery was expanded or collapsed. setHelper must run before touches arrive, and onFinishInflate
 * must find the scroll view. Until setDataLoaded(true), touches are consumed and ignored.
 */
package com.syvero.hotel.common.widget.fadingactionbar;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.common.widget.PhotoView.PhotoGallery;

import unnamed.FadingActionBarHelper;

public class RootLayout extends RelativeLayout {
    /**
     * flash change 必须加的
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2718522964336994601L;


    /**
     * Found by id in onFinishInflate; it receives the vertical drags.
     */
    private ObservableScrollView scrollView;
    /**
     * Taken once from the helper in setHelper; it receives the horizontal drags.
     */
    private ViewGroup container;

    private GestureDetector.SimpleOnGestureListener gestureListener;
    private GestureDetector gestureDetector;

    private FadingActionBarHelper helper;

    /**
     * While false, onTouchEvent consumes every event and does nothing with it.
     */
    private boolean dataLoaded;
    /**
     * Last seen touch position, updated on each move before a target is chosen, so the delta is
     * measured between consecutive events.
     */
    private float downX;
    private float downY;
    private float deltaX;
    private float deltaY;
    /**
     * Which target the current gesture belongs to, and whether one has been chosen; both are
     * cleared on UP or CANCEL.
     */
    private boolean horizontalScroll;
    private boolean dispatching;

    /**
     * A single Point reused for every hit test.
     */
    private Point touchPoint = new Point();

    /**
     * Static accessor used by the anonymous gesture listener, which reads the helper through it.
     */
    public static FadingActionBarHelper getHelper(RootLayout rootLayout){
        FlashChange change = $flashChange;
        if (change != null) {
            return (FadingActionBarHelper) change._access$dispatch("a.(Lcom/syvero/hotel/common/widget/fadingactionbar/RootLayout;)Lbxv;", rootLayout);
        }else {

            return rootLayout.helper;
        }
    }

    public RootLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The two shorter constructors chain here, so the gesture detector is built whichever
        // constructor inflation uses.
        initGesture();
    }

    public RootLayout(Context context) {
        this(context, null);
    }

    public RootLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initGesture() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;

        }

        gestureListener = new GestureDetector.SimpleOnGestureListener() {
            /**
             * flash change 必须加的
             */
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8886514559558117232L;

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (Boolean) change._access$dispatch("onSingleTapUp.(Landroid/view/MotionEvent;)Z", this, e);
                }
                // An expanded gallery header gets onTapExpanded, and a collapsed one gets
                // onTapCollapsed; any other state or header type does nothing beyond the default.
                if (getHelper(RootLayout.this).isGalleryExpanded() && getHelper(RootLayout.this).getHeaderView() instanceof PhotoGallery) {
                    PhotoGallery.PhotoGalleryCallback callBack = ((PhotoGallery) getHelper(RootLayout.this).getHeaderView()).getCallBack();
                    if (callBack != null) {
                        callBack.onTapExpanded();
                    }
                } else if (getHelper(RootLayout.this).isGalleryCollapsed() && getHelper(RootLayout.this).getHeaderView() instanceof PhotoGallery) {
                    PhotoGallery.PhotoGalleryCallback callBack = ((PhotoGallery) getHelper(RootLayout.this).getHeaderView()).getCallBack();
                    if (callBack != null) {
                        callBack.onTapCollapsed();
                    }

                }
                return super.onSingleTapUp(e);
            }

            // Exposes the superclass tap handler so the hook can call it.
            public boolean super$onSingleTapUp(MotionEvent e) {
                return super.onSingleTapUp(e);
            }
        };
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    @Override
    public void onFinishInflate() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onFinishInflate.()V", this);
            return;

        }

        super.onFinishInflate();
        // Looks up the scroll child by its layout id once the children exist; the touch forwarding
        // below relies on it.
        scrollView = (ObservableScrollView) findViewById(R.id.scrollview);
    }

    public void setHelper(FadingActionBarHelper helper) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setHelper.(Lbxv;)V", this, helper);
            return;

        }

        this.helper = helper;
        // The container is copied once here, so a later change to the helper's header container is
        // not picked up.
        container = this.helper.getHeaderContainer();
    }

    public void setDataLoaded(boolean load) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDataLoaded.(Z)V", this, new Boolean(load));
            return;

        }

        this.dataLoaded = load;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z", this, ev);
        }

        touchPoint.set((int) ev.getX(), (int) ev.getY());
        // The layout intercepts only when the touch falls inside the helper's area and touches are
        // enabled; once it intercepts, the rest of the gesture comes to onTouchEvent.
        return helper.containsPoint(touchPoint) && !helper.isTouchDisabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", this, event);
        }

        // Returning true before data loads swallows the gesture without forwarding it or feeding
        // the gesture detector.
        if (!dataLoaded) {
            return true;
        }

        if (helper.isTouchDisabled()) {
            return false;
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                touchPoint.set((int) downX, (int) downY);
                // Declining a DOWN outside the helper's area means Android sends no more events of
                // this gesture to this view.
                if (!helper.containsPoint(touchPoint)) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a target is chosen, each further move goes straight to it.
                if (dispatching) {
                    if (horizontalScroll)
                        container.dispatchTouchEvent(event);
                    else
                        scrollView.dispatchTouchEvent(event);
                } else {
                    // Example: DOWN at (100,200) and a move to (130,210) give deltaX 30 and deltaY
                    // 10; since 30 > 10, the container gets the gesture and horizontalScroll
                    // becomes true.
                    deltaX = event.getX() - downX;
                    deltaY = event.getY() - downY;
                    downX = event.getX();
                    downY = event.getY();

                    // A move with no distance leaves the choice open until a later move.
                    if (deltaX != 0 || deltaY != 0) {
                        // the first move of a gesture decides which view receives the rest of it
                        if (!dispatching) {
                            // This event is rewritten to DOWN so the chosen target sees a gesture
                            // start; the same rewritten event is then also passed to the gesture
                            // detector below.
                            event.setAction(MotionEvent.ACTION_DOWN);
                            // A tie, such as 5 and 5, goes to the scroll view.
                            if (Math.abs(deltaX) > Math.abs(deltaY)) {
                                container.dispatchTouchEvent(event);
                                horizontalScroll = true;
                            } else {
                                scrollView.dispatchTouchEvent(event);
                            }
                            dispatching = true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // If no target was ever chosen, horizontalScroll is still false, so the scroll
                // view receives the ending event.
                if (horizontalScroll)
                    container.dispatchTouchEvent(event);
                else
                    scrollView.dispatchTouchEvent(event);

                // Clears all per-gesture state so the next DOWN starts fresh.
                deltaX = deltaY = 0;
                downX = downY = 0;
                dispatching = horizontalScroll = false;
                break;
        }

        // Every event that reaches this point goes to the detector, so taps are detected alongside
        // the forwarding.
        gestureDetector.onTouchEvent(event);

        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Exposes the superclass method so the hook can call it.
     */
    public void super$onFinishInflate() {
        super.onFinishInflate();
    }

}
