/*
 * Routes every touch gesture on a home screen root layout to one of a few child containers instead
 * of letting Android pick the target. dispatchTouchEvent takes every event and feeds it to a
 * GestureDetector built in onFinishInflate, while sending UP and CANCEL on directly. The detector
 * callbacks pick a target from the gesture direction and from which region was hit, namely the
 * search bar, order pager, top banner or scroll container. They then lock that choice in boolean
 * flags that persist until the next onDown. Whenever the static $flashChange field is set, each
 * method hands its whole call to it with a signature string and skips its own body.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.DensityUtils;

public class HomeGestureRootLayout5 extends RelativeLayout {

    /**
     * When non-null, each method of this class passes its signature and arguments to this object,
     * returns its result and runs none of its own logic.
     */
    public static transient volatile FlashChange $flashChange;

    public static final String TAG = "HomeGstureRootLayout5";

    public static final long serialVersionUID = -1953687386613589851L;

    /**
     * Created in onFinishInflate and used in dispatchTouchEvent, so touch events must not arrive
     * before inflation finishes.
     */
    private GestureDetector mGestureDetector;

    /**
     * These flags and isHomeViewTouch lock where the rest of a gesture goes. onDown clears all
     * four, and later callbacks test them before any direction or region check.
     */
    private boolean isOrderViewTouch;
    private boolean isScrollTouch;
    private boolean isTopViewTouch;
    private NestObserverbleScrollView scrollView;
    private ViewGroup mScrollAndFloatView;
    private ViewGroup mTopBannerLayout;
    private ViewGroup mOrderPagerView;
    private ViewGroup upView;
    private ViewGroup mHomeSearchLayout;

    /**
     * Neither flag is assigned in this file. isScrollStatus sends unlocked gestures straight to
     * the scroll container, and isOrder lets the order pager claim them.
     */
    private boolean isScrollStatus;
    private boolean isOrder;
    /**
     * Scroll threshold for the banner: the banner can claim a gesture only while
     * scrollView.getScrollY() is below this value, for example scrollY 100 against a larger
     * threshold.
     */
    private int height = DensityUtils.dpToPx(177f);
    private boolean isHomeViewTouch;

    public HomeGestureRootLayout5(Context context) {
        super(context);
    }

    public HomeGestureRootLayout5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeGestureRootLayout5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onFinishInflate.()V", new Object[]{this});
            return;
        }
        super.onFinishInflate();
        // Every view lookup below is cast without a null check, so the inflated layout must
        // contain all six ids.
        mTopBannerLayout = (ViewGroup) findViewById(R.id.home_banner_layout);
        upView = ((ViewGroup) findViewById(R.id.swiptListView));
        scrollView = (NestObserverbleScrollView) findViewById(R.id.scrolllayout);
        mOrderPagerView = (ViewGroup) findViewById(R.id.home_order_layout);
        mScrollAndFloatView = (ViewGroup) findViewById(R.id.home_scroll_linear);
        mHomeSearchLayout = (ViewGroup) findViewById(R.id.home_search_layout_inc);
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6356615150275491423L;
            @Override
            public boolean onDown(MotionEvent motionEvent) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (boolean) change._access$dispatch("onDown.(Landroid/view/MotionEvent;)Z", new Object[]{this, motionEvent});
                }
                // Each new gesture starts unlocked, so a lock from the previous gesture cannot
                // leak into this one.
                isScrollTouch = false;
                isOrderViewTouch = false;
                isTopViewTouch = false;
                isHomeViewTouch = false;
                // The search bar test uses screen coordinates through isTouchView, unlike the
                // parent-relative tests used later. A hit sends DOWN only to the scroll container
                // and locks the gesture to it.
                if (isTouchView(mHomeSearchLayout, motionEvent)) {
                    mScrollAndFloatView.dispatchTouchEvent(motionEvent);
                    isHomeViewTouch = true;
                    return super.onDown(motionEvent);
                }
                // Otherwise DOWN goes to every child, so whichever child claims the gesture later
                // has already seen its start.
                int count = getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = getChildAt(i);
                    child.dispatchTouchEvent(motionEvent);
                }
                return super.onDown(motionEvent);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (boolean) change._access$dispatch("onFling.(Landroid/view/MotionEvent;Landroid/view/MotionEvent;FF)Z", new Object[]{this, e1, e2, new Float(velocityX), new Float(velocityY)});
                }
                final float absvx = Math.abs(velocityX);
                final float absvy = Math.abs(velocityY);
                // Once a target is locked, the fling event goes only to it and false is returned,
                // skipping the superclass handler.
                if (isScrollTouch) {
                    mScrollAndFloatView.dispatchTouchEvent(e2);
                    return false;
                } else if (isOrderViewTouch) {
                    mScrollAndFloatView.dispatchTouchEvent(e2);
                    return false;
                } else if (isTopViewTouch) {
                    upView.dispatchTouchEvent(e2);
                    return false;
                } else {
                    // Vertical dominance must exceed 5. For example, vy 30 and vx 20 differ by 10
                    // and lock to the scroll container, while vy 22 and vx 20 differ by 2 and fall
                    // through to the region checks.
                    if (absvy > absvx) {
                        if (absvy - absvx > 5) {
                            isScrollTouch = true;
                            mScrollAndFloatView.dispatchTouchEvent(e2);
                        } else {
                            // Unlike onScroll, fling checks the search bar first and never the
                            // order pager. The banner is used only while scrollY is under the
                            // threshold, and otherwise every child gets the event.
                            if (isTouchViewEffective(mHomeSearchLayout, e2)) {
                                isTopViewTouch = false;
                                mScrollAndFloatView.dispatchTouchEvent(e2);
                            } else if (isTouchViewEffective(mTopBannerLayout, e2) && scrollView.getScrollY() < height) {
                                isTopViewTouch = true;
                                upView.dispatchTouchEvent(e2);
                            } else {
                                int count = getChildCount();
                                for (int i = 0; i < count; i++) {
                                    View child = getChildAt(i);
                                    child.dispatchTouchEvent(e2);
                                }

                            }
                        }
                    } else {
                        // Horizontal-dominant flings use the same region order as the
                        // weak-vertical branch above.
                        if (isTouchViewEffective(mHomeSearchLayout, e2)) {
                            isTopViewTouch = false;
                            mScrollAndFloatView.dispatchTouchEvent(e2);
                        } else if (isTouchViewEffective(mTopBannerLayout, e2) && scrollView.getScrollY() < height) {
                            isTopViewTouch = true;
                            upView.dispatchTouchEvent(e2);
                        } else {
                            int count = getChildCount();
                            for (int i = 0; i < count; i++) {
                                View child = getChildAt(i);
                                child.dispatchTouchEvent(e2);
                            }

                        }
                    }
                    return super.onFling(e1, e2, velocityX, velocityY);
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (boolean) change._access$dispatch("onScroll.(Landroid/view/MotionEvent;Landroid/view/MotionEvent;FF)Z", new Object[]{this, e1, e2, new Float(distanceX), new Float(distanceY)});
                }
                // The values here are per-callback scroll distances, not velocities. The 5-unit
                // margin below compares the same kind of per-step deltas.
                final float absvx = Math.abs(distanceX);
                final float absvy = Math.abs(distanceY);
                // isHomeViewTouch is honoured here, so a drag that began on the search bar keeps
                // going to the scroll container.
                if (isScrollTouch || isHomeViewTouch) {
                    mScrollAndFloatView.dispatchTouchEvent(e2);
                    return false;
                } else if (isTopViewTouch) {
                    upView.dispatchTouchEvent(e2);
                    return false;
                } else {
                    // Scroll status wins over direction and locks the gesture to the scroll
                    // container on the first scroll callback.
                    if (isScrollStatus) {
                        isScrollTouch = true;
                        mScrollAndFloatView.dispatchTouchEvent(e2);
                    } else if (absvy > absvx) {
                        if (absvy - absvx > 5) {
                            isScrollTouch = true;
                            mScrollAndFloatView.dispatchTouchEvent(e2);
                        } else {
                            // The order pager can claim the gesture only when isOrder is set. It
                            // locks isOrderViewTouch, but the event still goes to the scroll
                            // container that contains the pager.
                            if (isOrder && isTouchViewEffective(mOrderPagerView, e2)) {
                                isOrderViewTouch = true;
                                mScrollAndFloatView.dispatchTouchEvent(e2);
                            } else if (isTouchViewEffective(mTopBannerLayout, e2) && scrollView.getScrollY() < height) {
                                isTopViewTouch = true;
                                upView.dispatchTouchEvent(e2);
                            } else {
                                int count = getChildCount();
                                for (int i = 0; i < count; i++) {
                                    View child = getChildAt(i);
                                    child.dispatchTouchEvent(e2);
                                }
                            }
                        }
                    } else {
                        // Horizontal-dominant scrolls try the order pager, then the banner under
                        // the scroll threshold, then every child.
                        if (isOrder && isTouchViewEffective(mOrderPagerView, e2)) {
                            isOrderViewTouch = true;
                            mScrollAndFloatView.dispatchTouchEvent(e2);
                        } else if (isTouchViewEffective(mTopBannerLayout, e2) && scrollView.getScrollY() < height) {
                            isTopViewTouch = true;
                            upView.dispatchTouchEvent(e2);
                        } else {
                            int count = getChildCount();
                            for (int i = 0; i < count; i++) {
                                View child = getChildAt(i);
                                child.dispatchTouchEvent(e2);
                            }
                        }
                    }
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (boolean) change._access$dispatch("onSingleTapUp.(Landroid/view/MotionEvent;)Z", new Object[]{this, e});
                }
                // A tap inside a locked gesture goes only to the locked target.
                if (isScrollTouch || isHomeViewTouch) {
                    mScrollAndFloatView.dispatchTouchEvent(e);
                    return false;
                } else if (isOrderViewTouch) {
                    mScrollAndFloatView.dispatchTouchEvent(e);
                    return false;
                } else if (isTopViewTouch) {
                    upView.dispatchTouchEvent(e);
                    return false;
                } else {
                    // Outside scroll status, the scroll container gets the tap before the region
                    // checks. In the order and fallback branches it is sent the same event again.
                    if (isScrollStatus) {
                        //scrollview dispatchevent
                        mScrollAndFloatView.dispatchTouchEvent(e);
                    } else {
                        //分发事件给子view
                        mScrollAndFloatView.dispatchTouchEvent(e);
                        if (isOrder && isTouchViewEffective(mOrderPagerView, e)) {
                            isOrderViewTouch = true;
                            //重新分发事件给scrollview,让他分别消耗orderview的touch过程
                            mScrollAndFloatView.dispatchTouchEvent(e);
                        } else if (isTouchViewEffective(mTopBannerLayout, e) && scrollView.getScrollY() < height) {
                            // A tap inside the banner that also falls on the search bar goes to
                            // the search layout alone and returns true, so upView never sees it.
                            if (isTouchViewEffective(mHomeSearchLayout, e)) {
                                mHomeSearchLayout.dispatchTouchEvent(e);
                                return true;
                            }
                            upView.dispatchTouchEvent(e);
                        } else {
                            //正常情况下,点击事件的分发,重新交给scrollview处理
                            mScrollAndFloatView.dispatchTouchEvent(e);
                        }
                    }
                    return super.onSingleTapUp(e);
                }

            }

            // These wrappers expose the superclass listener methods, which the $flashChange
            // delegate cannot reach through super.
            public boolean super$onDown(MotionEvent motionEvent) {
                return super.onDown(motionEvent);
            }

            public boolean super$onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return super.onFling(e1, e2, velocityX, velocityY);
            }

            public boolean super$onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            public boolean super$onSingleTapUp(MotionEvent e) {
                return super.onSingleTapUp(e);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("dispatchTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, ev});
        }
        int action = ev.getAction();
        // UP and CANCEL are routed here before the detector runs. They go to the locked target, or
        // by region when none is locked, so the child that took the gesture sees it end.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            if (isScrollTouch || isHomeViewTouch) {
                mScrollAndFloatView.dispatchTouchEvent(ev);
                return false;
            } else if (isOrderViewTouch) {
                mScrollAndFloatView.dispatchTouchEvent(ev);
                return false;
            } else if (isTopViewTouch) {
                upView.dispatchTouchEvent(ev);
                return false;
            } else {
                if (isScrollStatus) {
                    //scrollview dispatchevent
                    mScrollAndFloatView.dispatchTouchEvent(ev);
                } else {
                    //分发事件给子view
                    mScrollAndFloatView.dispatchTouchEvent(ev);
                    // At release, an order pager hit locks isOrderViewTouch and sends the event to
                    // the pager itself, not the scroll container.
                    if (isOrder && isTouchViewEffective(mOrderPagerView, ev)) {
                        isOrderViewTouch = true;
                        mOrderPagerView.dispatchTouchEvent(ev);
                    } else if (isTouchViewEffective(mTopBannerLayout, ev) && scrollView.getScrollY() < height) {
                        upView.dispatchTouchEvent(ev);
                    }
                }
            }
        }
        // Every event, UP and CANCEL included, also reaches the detector. Returning true claims
        // the whole stream, so children get events only through the manual dispatches in this
        // class.
        mGestureDetector.onTouchEvent(ev);
        return true;
    }

    private boolean isTouchViewEffective(View theView, MotionEvent ev) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("isTouchViewEffective.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, theView, ev});
        }
        // The view's bounds come from getTop, getLeft, getRight and getBottom, which are relative
        // to that view's parent. The event coordinates are relative to this layout.
        int top = theView.getTop();
        int left = theView.getLeft();
        int right = theView.getRight();
        int bottom = theView.getBottom();
        // All edges are inclusive. For example, with top 200 and bottom 500, y 500 is a hit and y
        // 501 is a miss.
        return ev.getX() >= left && ev.getX() <= right && ev.getY() >= top && ev.getY() <= bottom ? true : false;
    }

    /**
     * Checks whether the event lies within the view's on-screen bounds,
     * with the event's y shifted by the status bar height.
     */
    private boolean isTouchView(View theView, MotionEvent ev) {

        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("isTouchView.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, theView, ev});
        }
        // With a screen top of 300, a measured height of 150 and a status bar height of 60, event
        // y 240 becomes 300 and hits. The accepted event y range is 240 to 390.
        int[] location = new int[2];
        theView.getLocationOnScreen(location);
        int height
                = theView.getMeasuredHeight();
        int width = theView.getMeasuredWidth();
        return ev.getX() >= location[0]
                && ev.getX() <= location[0]
                + width
                && ev.getY() + DensityUtils.getStatusBarHeight(theView.getContext()) >= location[1]
                && ev.getY() + DensityUtils.getStatusBarHeight(theView.getContext()) <= location[1]
                + height ? true
                : false;
    }

    /**
     * Lets the $flashChange delegate run RelativeLayout's onFinishInflate.
     */
    public void super$onFinishInflate() {
        super.onFinishInflate();
    }
}
