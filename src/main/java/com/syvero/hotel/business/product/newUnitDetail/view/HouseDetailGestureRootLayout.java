/*
 * Routes every touch that reaches this root layout through a GestureDetector, then hands it by
 * hand to the gallery, the content layout or the scroll view. The detector's scroll callback
 * stores the latest per-step scroll distances in two fields. dispatchTouchEvent feeds each event
 * to the detector first and then reads those fields, so the dominant direction of the latest drag
 * picks the target. onFinishInflate looks up the three children and passes the content layout and
 * scroll view to a shared HouseDetailScrollHelper; touch routing and the setters depend on that
 * having run. Each method first forwards to the static $flashChange hook when it is set, returning
 * its result instead of running its own body.
 */
package com.syvero.hotel.business.product.newUnitDetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.view.ObservableScrollView;

import unnamed.DimensionUtils;
import unnamed.HouseDetailScrollHelper;

public class HouseDetailGestureRootLayout extends RelativeLayout {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -9198783912128494136L;
    private GestureDetector gestureDetector;
    /**
     * Only onScroll updates these two fields, so they keep the values of the most recent scroll
     * step until the next one.
     */
    private float scrollDistanceX;
    private float scrollDistanceY;

    private AnchorPositionListener anchorListener;
    private GalleryCoveredListener galleryListener;

    private HouseDetailTopGalleryView galleryView;
    private HouseDetailContentRelativeLayout contentLayout;
    private ObservableScrollView scrollView;
    /**
     * This is the shared instance from HouseDetailScrollHelper.getInstance(). It stays null until
     * onFinishInflate, which is why the setters below check it.
     */
    private HouseDetailScrollHelper controller;

    /**
     * Static accessor that writes scrollDistanceX and returns the value written, so the anonymous
     * gesture listener can set the private field.
     */
    public static float a(HouseDetailGestureRootLayout houseDetailGestureRootLayout, float distanceX) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(Lcom/syvero/hotel/business/product/newUnitDetail/view/HouseDetailGestureRootLayout;F)F", houseDetailGestureRootLayout, new Float(distanceX))).floatValue();
        }
        houseDetailGestureRootLayout.scrollDistanceX = distanceX;
        return distanceX;
    }

    /**
     * Gives the anonymous gesture listener access to the private controller field.
     */
    public static HouseDetailScrollHelper a(HouseDetailGestureRootLayout houseDetailGestureRootLayout) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (HouseDetailScrollHelper) change._access$dispatch("a.(Lcom/syvero/hotel/business/product/newUnitDetail/view/HouseDetailGestureRootLayout;)Lbnc;", houseDetailGestureRootLayout);
        }
        return houseDetailGestureRootLayout.controller;
    }

    /**
     * Delegates to the private y-position check below for the gesture listener.
     */
    public static boolean a(HouseDetailGestureRootLayout houseDetailGestureRootLayout, MotionEvent motionEvent, int y) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(Lcom/syvero/hotel/business/product/newUnitDetail/view/HouseDetailGestureRootLayout;Landroid/view/MotionEvent;I)Z", houseDetailGestureRootLayout, motionEvent, new Integer(y));
        }
        return houseDetailGestureRootLayout.a(motionEvent, y);
    }

    public static float b(HouseDetailGestureRootLayout houseDetailGestureRootLayout, float distanceY) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("b.(Lcom/syvero/hotel/business/product/newUnitDetail/view/HouseDetailGestureRootLayout;F)F", houseDetailGestureRootLayout, new Float(distanceY))).floatValue();
        }
        houseDetailGestureRootLayout.scrollDistanceY = distanceY;
        return distanceY;
    }

    public static HouseDetailTopGalleryView b(HouseDetailGestureRootLayout houseDetailGestureRootLayout) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (HouseDetailTopGalleryView) change._access$dispatch("b.(Lcom/syvero/hotel/business/product/newUnitDetail/view/HouseDetailGestureRootLayout;)Lcom/syvero/hotel/business/product/newUnitDetail/view/HouseDetailTopGalleryView;", houseDetailGestureRootLayout);
        }
        return houseDetailGestureRootLayout.galleryView;
    }

    public static HouseDetailContentRelativeLayout c(HouseDetailGestureRootLayout houseDetailGestureRootLayout) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (HouseDetailContentRelativeLayout) change._access$dispatch("c.(Lcom/syvero/hotel/business/product/newUnitDetail/view/HouseDetailGestureRootLayout;)Lcom/syvero/hotel/business/product/newUnitDetail/view/HouseDetailContentRelativeLayout;", houseDetailGestureRootLayout);
        }
        return houseDetailGestureRootLayout.contentLayout;
    }

    public HouseDetailGestureRootLayout(Context context) {
        this(context, null);
    }

    public HouseDetailGestureRootLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Every constructor ends here, so the detector exists before any event reaches
     * dispatchTouchEvent.
     */
    public HouseDetailGestureRootLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initGestureDetector(context);
    }

    private void initGestureDetector(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        // Of the detector's callbacks, only onDown and onSingleTapUp dispatch events to children.
        // onScroll only records distances, and onFling adds nothing to the default behaviour.
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4208213921173170207L;

            @Override
            public boolean onDown(MotionEvent motionEvent) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (Boolean) change._access$dispatch("onDown.(Landroid/view/MotionEvent;)Z", this, motionEvent);
                }
                // The down event is replayed to every child, so each has seen the gesture start
                // before later events are routed to just one of them.
                int childCount = HouseDetailGestureRootLayout.this.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    HouseDetailGestureRootLayout.this.getChildAt(i).dispatchTouchEvent(motionEvent);
                }
                return super.onDown(motionEvent);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (Boolean) change._access$dispatch("onSingleTapUp.(Landroid/view/MotionEvent;)Z", this, motionEvent);
                }
                // A tap is split the same way as a horizontal drag. For example, with a gallery
                // bottom of 600, a tap at y 450 goes to the gallery and one at y 700 goes to the
                // content layout.
                if (HouseDetailGestureRootLayout.a(HouseDetailGestureRootLayout.this, motionEvent, HouseDetailGestureRootLayout.a(HouseDetailGestureRootLayout.this).getGalleryBottom())) {
                    HouseDetailGestureRootLayout.b(HouseDetailGestureRootLayout.this).dispatchTouchEvent(motionEvent);
                } else {
                    HouseDetailGestureRootLayout.c(HouseDetailGestureRootLayout.this).dispatchTouchEvent(motionEvent);
                }
                return super.onSingleTapUp(motionEvent);
            }

            @Override
            public boolean onScroll(MotionEvent motionEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (Boolean) change._access$dispatch("onScroll.(Landroid/view/MotionEvent;Landroid/view/MotionEvent;FF)Z", this, motionEvent, moveEvent, new Float(distanceX), new Float(distanceY));
                }
                // GestureDetector reports distance as previous position minus current position. A
                // finger moving down therefore gives a negative distanceY, which
                // dispatchTouchEvent treats as a pull.
                HouseDetailGestureRootLayout.a(HouseDetailGestureRootLayout.this, distanceX);
                HouseDetailGestureRootLayout.b(HouseDetailGestureRootLayout.this, distanceY);
                return super.onScroll(motionEvent, moveEvent, distanceX, distanceY);
            }

            @Override
            public boolean onFling(MotionEvent motionEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (Boolean) change._access$dispatch("onFling.(Landroid/view/MotionEvent;Landroid/view/MotionEvent;FF)Z", this, motionEvent, moveEvent, new Float(velocityX), new Float(velocityY));
                }
                return super.onFling(motionEvent, moveEvent, velocityX, velocityY);
            }

            public boolean super$onDown(MotionEvent motionEvent) {
                return super.onDown(motionEvent);
            }

            public boolean super$onFling(MotionEvent motionEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
                return super.onFling(motionEvent, moveEvent, velocityX, velocityY);
            }

            public boolean super$onScroll(MotionEvent motionEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
                return super.onScroll(motionEvent, moveEvent, distanceX, distanceY);
            }

            public boolean super$onSingleTapUp(MotionEvent motionEvent) {
                return super.onSingleTapUp(motionEvent);
            }
        });
    }

    // True when the touch lies above the given y position.
    private boolean a(MotionEvent motionEvent, int y) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(Landroid/view/MotionEvent;I)Z", this, motionEvent, new Integer(y));
        } else if (motionEvent.getY() < ((float) y)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onFinishInflate() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onFinishInflate.()V", this);
            return;
        }
        // The lookups run after super.onFinishInflate(). If any of the three ids is missing, the
        // field stays null, and dispatchTouchEvent would throw a NullPointerException on the first
        // touch.
        super.onFinishInflate();
        this.contentLayout = (HouseDetailContentRelativeLayout) findViewById(R.id.layout_content);
        this.scrollView = (ObservableScrollView) findViewById(R.id.observableScrollView);
        this.galleryView = (HouseDetailTopGalleryView) findViewById(R.id.topGalleryView);
        // The helper is shared, so this layout gives it the content layout and scroll view. In
        // return it supplies the gallery bottom used for routing.
        this.controller = HouseDetailScrollHelper.getInstance();
        this.controller.setContentLayout(this.contentLayout);
        this.controller.setScrollView(this.scrollView);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("dispatchTouchEvent.(Landroid/view/MotionEvent;)Z", this, motionEvent);
        }
        // The detector must run first so that onScroll can update the distance fields before they
        // are read below.
        this.gestureDetector.onTouchEvent(motionEvent);
        // Comparing absolute values picks the dominant axis. If they are equal, for example 0 and
        // 0 before any scroll, neither directional branch matches, and the event falls to the
        // scroll view or the content layout.
        float abs = Math.abs(this.scrollDistanceX);
        float abs2 = Math.abs(this.scrollDistanceY);
        HouseDetailPullToGalleryLayout houseDetailPullToGalleryLayout = this.contentLayout.getHouseDetailPullToGalleryLayout();
        // Pulling toward the gallery is only allowed for a downward drag while the scroll view is at its top.
        if (this.contentLayout.isPullDisabled()) {
            // The pull layout may be null, so every branch checks it before toggling.
            if (houseDetailPullToGalleryLayout != null) {
                houseDetailPullToGalleryLayout.setDisable(true);
            }
        } else if (abs2 > abs && this.scrollDistanceY < 0.0f && this.scrollView.getScrollY() <= 0) {
            if (houseDetailPullToGalleryLayout != null) {
                houseDetailPullToGalleryLayout.setDisable(false);
            }
        } else if (houseDetailPullToGalleryLayout != null) {
            houseDetailPullToGalleryLayout.setDisable(true);
        }
        if (abs > abs2) {
            // Horizontal drag: the gallery takes touches above its bottom edge.
            if (a(motionEvent, this.controller.getGalleryBottom())) {
                this.galleryView.dispatchTouchEvent(motionEvent);
            } else {
                this.contentLayout.dispatchTouchEvent(motionEvent);
            }
            // The sticky view is reset to 0 during horizontal and scroll-view drags; only a pull
            // below sets it to 4.
            this.contentLayout.setStickyViewVisible(0);
        } else if (abs2 > abs && this.scrollDistanceY < 0.0f && this.scrollView.getScrollY() <= 0) {
            this.contentLayout.dispatchTouchEvent(motionEvent);
            // The sticky view is hidden only when it is showing and the pull distance exceeds
            // dpToPx(30f), so smaller pulls leave it alone.
            if (this.contentLayout.getPullDistance() > DimensionUtils.dpToPx(30.0f) && this.contentLayout.isStickyViewShowing()) {
                this.contentLayout.setStickyViewVisible(4);
            }
        } else if (this.contentLayout.isScrollViewActive()) {
            this.scrollView.dispatchTouchEvent(motionEvent);
            this.contentLayout.setStickyViewVisible(0);
        } else {
            this.contentLayout.dispatchTouchEvent(motionEvent);
        }
        // Returning true without calling super means this layout claims every event. Children
        // receive only what the branches above dispatch.
        return true;
    }

    /**
     * This does nothing before onFinishInflate, because the controller is still null.
     */
    public void setHouseProStatus(boolean status) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setHouseProStatus.(Z)V", this, new Boolean(status));
        } else if (this.controller != null) {
            this.controller.setHouseProStatus(status);
        }
    }

    /**
     * Resets the shared helper; it does nothing before inflation.
     */
    public void a() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
        } else if (this.controller != null) {
            this.controller.reset();
        }
    }

    /**
     * The listener always goes into the field, but it reaches the controller only when the
     * controller exists and the listener is non-null. Passing null does not clear a listener
     * already given to the controller.
     */
    public void setAnchorPositionChangedListener(AnchorPositionListener anchorPositionListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setAnchorPositionChangedListener.(Lcom/syvero/hotel/business/product/newUnitDetail/view/HouseDetailGestureRootLayout$a;)V", this, anchorPositionListener);
            return;
        }
        this.anchorListener = anchorPositionListener;
        if (this.controller != null && anchorPositionListener != null) {
            this.controller.setAnchorPositionChangedListener(anchorPositionListener);
        }
    }

    /**
     * Follows the same rule as the anchor setter: it is forwarded only after inflation, and null
     * is never forwarded.
     */
    public void setGalleryCoveredListener(GalleryCoveredListener galleryCoveredListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setGalleryCoveredListener.(Lcom/syvero/hotel/business/product/newUnitDetail/view/HouseDetailGestureRootLayout$b;)V", this, galleryCoveredListener);
            return;
        }
        this.galleryListener = galleryCoveredListener;
        if (this.controller != null && galleryCoveredListener != null) {
            this.controller.setGalleryCoveredListener(galleryCoveredListener);
        }
    }

    /**
     * Lets the change hook run RelativeLayout.onFinishInflate, which the override above would
     * otherwise shadow.
     */
    public void super$onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * setAnchorPositionChangedListener hands this to the scroll helper.
     */
    public interface AnchorPositionListener {
        void onAnchorPositionChanged(boolean z);
    }

    public interface GalleryCoveredListener {
        void onGalleryCovered();
    }
}
