/*
 * Takes over touch handling for the home screen, routing each gesture to one of four child areas
 * found by id. dispatchTouchEvent handles up and cancel events itself and feeds the other events,
 * plus some ups and cancels, to a GestureDetector. onDown clears the routing flags and sends the
 * down to the content view, when it lands on the search layout, or else to every child. The first
 * scroll, fling or tap then locks the rest of the gesture onto the content view or the top banner.
 * setScrollStatus and setOrder, called from outside, change how unlocked gestures are routed.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syvero.hotel.R;

import unnamed.DisplayUtils;

public class HomeGestureRootLayout extends RelativeLayout {
    static final long serialVersionUID = -5119470136086756014L;
    /**
     * isHomeViewTouch, isScrollTouch, isOrderViewTouch and isTopViewTouch record which target the
     * current gesture is locked to; onDown clears all four.
     */
    private boolean isHomeViewTouch;
    /**
     * When true, touches inside mOrderPagerView count as order touches; set through setOrder.
     */
    private boolean isOrder;
    private boolean isOrderViewTouch;
    /**
     * When true, every unlocked gesture goes to mScrollAndFloatView; set through setScrollStatus.
     */
    private boolean isScrollStatus;
    private boolean isScrollTouch;
    private boolean isTopViewTouch;
    private GestureDetector mGestureDetector;
    private ViewGroup mHomeSearchLayout;
    private ViewGroup mOrderPagerView;
    private ViewGroup mScrollAndFloatView;
    private ViewGroup mTopBannerLayout;
    public static final String TAG = "HomeGstureRootLayout";

    public HomeGestureRootLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public HomeGestureRootLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HomeGestureRootLayout(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each id must resolve among the inflated children; a missing one leaves its field null
        // and the first event routed to it throws NullPointerException.
        this.mTopBannerLayout = (ViewGroup) findViewById(R.id.top_banner_rl);
        this.mOrderPagerView = (ViewGroup) findViewById(R.id.home_order_pager_ll);
        this.mScrollAndFloatView = (ViewGroup) findViewById(R.id.main_content_cl);
        this.mHomeSearchLayout = (ViewGroup) findViewById(R.id.home_search_layout);
        this.mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            static final long serialVersionUID = -30480903948857385L;

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap on a locked gesture goes to its target and reports unhandled. Order
                // touches go to the content view, not to mOrderPagerView directly.
                if (HomeGestureRootLayout.this.isScrollTouch || HomeGestureRootLayout.this.isHomeViewTouch) {
                    HomeGestureRootLayout.this.mScrollAndFloatView.dispatchTouchEvent(e);
                    return false;
                } else if (HomeGestureRootLayout.this.isOrderViewTouch) {
                    HomeGestureRootLayout.this.mScrollAndFloatView.dispatchTouchEvent(e);
                    return false;
                } else if (HomeGestureRootLayout.this.isTopViewTouch) {
                    HomeGestureRootLayout.this.mTopBannerLayout.dispatchTouchEvent(e);
                    return false;
                } else if (HomeGestureRootLayout.this.isScrollStatus) {
                    if (HomeGestureRootLayout.this.isScrollStatus) {
                        HomeGestureRootLayout.this.mScrollAndFloatView.dispatchTouchEvent(e);
                    }
                    return super.onSingleTapUp(e);
                } else {
                    // An unlocked tap always reaches the content view. Inside the order pager with
                    // order mode on, it locks to order and goes to the content view a second time;
                    // otherwise the top banner also gets it.
                    HomeGestureRootLayout.this.mScrollAndFloatView.dispatchTouchEvent(e);
                    if (HomeGestureRootLayout.this.isOrder && HomeGestureRootLayout.this.isTouchViewEffective(HomeGestureRootLayout.this.mOrderPagerView, e)) {
                        HomeGestureRootLayout.this.isOrderViewTouch = true;
                        HomeGestureRootLayout.this.mScrollAndFloatView.dispatchTouchEvent(e);
                    } else {
                        HomeGestureRootLayout.this.mTopBannerLayout.dispatchTouchEvent(e);
                    }
                    return super.onSingleTapUp(e);
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // GestureDetector passes the change since the previous scroll event, not since the
                // down.
                float absDistanceX = Math.abs(distanceX);
                float absDistanceY = Math.abs(distanceY);
                if (HomeGestureRootLayout.this.isScrollTouch || HomeGestureRootLayout.this.isHomeViewTouch) {
                    HomeGestureRootLayout.this.mScrollAndFloatView.dispatchTouchEvent(e2);
                    return false;
                } else if (HomeGestureRootLayout.this.isOrderViewTouch) {
                    HomeGestureRootLayout.this.mScrollAndFloatView.dispatchTouchEvent(e2);
                    return false;
                } else if (HomeGestureRootLayout.this.isTopViewTouch) {
                    HomeGestureRootLayout.this.mTopBannerLayout.dispatchTouchEvent(e2);
                    return false;
                } else if (HomeGestureRootLayout.this.isScrollStatus) {
                    if (HomeGestureRootLayout.this.isScrollStatus) {
                        HomeGestureRootLayout.this.isScrollTouch = true;
                        HomeGestureRootLayout.this.mScrollAndFloatView.dispatchTouchEvent(e2);
                    }
                    return super.onScroll(e1, e2, distanceX, distanceY);
                } else if (absDistanceY > absDistanceX && absDistanceY - absDistanceX > 5.0f) {
                    HomeGestureRootLayout.this.isScrollTouch = true;
                    HomeGestureRootLayout.this.mScrollAndFloatView.dispatchTouchEvent(e2);
                    return super.onScroll(e1, e2, distanceX, distanceY);
                } else {
                    // Horizontal or near-diagonal movement locks to order when it is inside the
                    // pager with order mode on, else to the top banner.
                    if (HomeGestureRootLayout.this.isOrder && HomeGestureRootLayout.this.isTouchViewEffective(HomeGestureRootLayout.this.mOrderPagerView, e2)) {
                        HomeGestureRootLayout.this.isOrderViewTouch = true;
                        HomeGestureRootLayout.this.mScrollAndFloatView.dispatchTouchEvent(e2);
                    } else {
                        HomeGestureRootLayout.this.isTopViewTouch = true;
                        HomeGestureRootLayout.this.mTopBannerLayout.dispatchTouchEvent(e2);
                    }
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Clearing every flag here makes each lock last a single gesture.
                HomeGestureRootLayout.this.isScrollTouch = false;
                HomeGestureRootLayout.this.isOrderViewTouch = false;
                HomeGestureRootLayout.this.isTopViewTouch = false;
                HomeGestureRootLayout.this.isHomeViewTouch = false;
                // A down on the search layout goes only to the content view and locks the gesture
                // there; no other child sees it.
                if (HomeGestureRootLayout.this.isTouchView(HomeGestureRootLayout.this.mHomeSearchLayout, e)) {
                    HomeGestureRootLayout.this.mScrollAndFloatView.dispatchTouchEvent(e);
                    HomeGestureRootLayout.this.isHomeViewTouch = true;
                    return super.onDown(e);
                }
                // Otherwise every direct child gets the down, so whichever one later receives the
                // gesture already has its starting event.
                int childCount = HomeGestureRootLayout.this.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    HomeGestureRootLayout.this.getChildAt(i).dispatchTouchEvent(e);
                }
                return super.onDown(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The same 5 margin as onScroll is applied here, but to velocities in pixels per
                // second. Unlike onScroll, a home-view lock isn't checked first.
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(velocityY);
                if (HomeGestureRootLayout.this.isScrollTouch) {
                    HomeGestureRootLayout.this.mScrollAndFloatView.dispatchTouchEvent(e2);
                    return false;
                } else if (HomeGestureRootLayout.this.isOrderViewTouch) {
                    HomeGestureRootLayout.this.mScrollAndFloatView.dispatchTouchEvent(e2);
                    return false;
                } else if (HomeGestureRootLayout.this.isTopViewTouch) {
                    HomeGestureRootLayout.this.mTopBannerLayout.dispatchTouchEvent(e2);
                    return false;
                } else if (HomeGestureRootLayout.this.isScrollStatus) {
                    if (HomeGestureRootLayout.this.isScrollStatus) {
                        HomeGestureRootLayout.this.isScrollTouch = true;
                        HomeGestureRootLayout.this.mScrollAndFloatView.dispatchTouchEvent(e2);
                    }
                    return super.onFling(e1, e2, velocityX, velocityY);
                } else if (absVelocityY > absVelocityX && absVelocityY - absVelocityX > 5.0f) {
                    HomeGestureRootLayout.this.isScrollTouch = true;
                    HomeGestureRootLayout.this.mScrollAndFloatView.dispatchTouchEvent(e2);
                    return super.onFling(e1, e2, velocityX, velocityY);
                } else {
                    if (HomeGestureRootLayout.this.isOrder && HomeGestureRootLayout.this.isTouchViewEffective(HomeGestureRootLayout.this.mOrderPagerView, e2)) {
                        HomeGestureRootLayout.this.isOrderViewTouch = true;
                        HomeGestureRootLayout.this.mScrollAndFloatView.dispatchTouchEvent(e2);
                    } else {
                        HomeGestureRootLayout.this.isTopViewTouch = true;
                        HomeGestureRootLayout.this.mTopBannerLayout.dispatchTouchEvent(e2);
                    }
                    return super.onFling(e1, e2, velocityX, velocityY);
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // 3 is ACTION_CANCEL and 1 is ACTION_UP. They are routed here before the detector runs, so
        // the target sees the gesture end while the lock flags still hold.
        if (action == 3 || action == 1) {
            // Locked gestures return false here without feeding the detector. onSingleTapUp and
            // onFling therefore fire only for gestures still unlocked when the up arrives.
            if (this.isScrollTouch || this.isHomeViewTouch) {
                this.mScrollAndFloatView.dispatchTouchEvent(ev);
                return false;
            } else if (this.isOrderViewTouch) {
                this.mScrollAndFloatView.dispatchTouchEvent(ev);
                return false;
            } else if (this.isTopViewTouch) {
                this.mTopBannerLayout.dispatchTouchEvent(ev);
                return false;
            } else if (this.isScrollStatus) {
                if (this.isScrollStatus) {
                    this.mScrollAndFloatView.dispatchTouchEvent(ev);
                }
            } else {
                this.mScrollAndFloatView.dispatchTouchEvent(ev);
                // Unlike the gesture callbacks, this path sends an unlocked order touch straight
                // to mOrderPagerView.
                if (this.isOrder && isTouchViewEffective(this.mOrderPagerView, ev)) {
                    this.isOrderViewTouch = true;
                    this.mOrderPagerView.dispatchTouchEvent(ev);
                } else {
                    this.mTopBannerLayout.dispatchTouchEvent(ev);
                }
            }
        }
        // Returning true regardless of the detector keeps this layout receiving the rest of every
        // gesture.
        this.mGestureDetector.onTouchEvent(ev);
        return true;
    }

    public void setScrollStatus(boolean scrollStatus) {
        this.isScrollStatus = scrollStatus;
    }

    public void setOrder(boolean order) {
        this.isOrder = order;
    }

    /**
     * Compares event coordinates, which are local to this layout, with the view's bounds in its
     * own parent. The match is exact only when that parent shares this layout's origin; points on
     * the edges count as inside.
     */
    private boolean isTouchViewEffective(View view, MotionEvent ev) {
        int top = view.getTop();
        int left = view.getLeft();
        int right = view.getRight();
        int bottom = view.getBottom();
        return ev.getX() >= ((float) left) && ev.getX() <= ((float) right) && ev.getY() >= ((float) top) && ev.getY() <= ((float) bottom);
    }

    /**
     * Uses the on-screen position and measured size, so it works for views nested at any depth.
     * For example, with a 24 px status bar an event at y 100 is tested as 124.
     */
    private boolean isTouchView(View view, MotionEvent ev) {
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int viewHeight = view.getMeasuredHeight();
        int viewWidth = view.getMeasuredWidth();
        // The event Y is shifted by the status bar height to compare it with on-screen coordinates
        return ev.getX() >= ((float) viewLocation[0]) && ev.getX() <= ((float) (viewLocation[0] + viewWidth)) && ev.getY() + ((float) DisplayUtils.getStatusBarHeight(view.getContext())) >= ((float) viewLocation[1]) && ev.getY() + ((float) DisplayUtils.getStatusBarHeight(view.getContext())) <= ((float) (viewLocation[1] + viewHeight));
    }
}
