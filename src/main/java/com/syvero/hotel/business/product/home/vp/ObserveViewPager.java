package com.syvero.hotel.business.product.home.vp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;


import java.util.ArrayList;
import java.util.List;

/**
 * A view pager (the home {@link ViewPager}) that others follow: each observer added is scrolled along with this pager's pages (an image strip
 * driving a text strip, say), and lands on the same page. A pager set untouchable only moves when it is led.
 */
public class ObserveViewPager extends ViewPager {
    private final List<ObserveViewPager> observers = new ArrayList<>();
    private boolean touchable = true;
    private boolean following;
    private String logTag = "ObserveViewPager";
    private int containerWidth;

    public ObserveViewPager(Context context) {
        this(context, null);
    }

    public ObserveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (following) {
                    return;
                }
                for (ObserveViewPager observer : observers) {
                    observer.follow(position, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (following) {
                    return;
                }
                for (ObserveViewPager observer : observers) {
                    observer.followSelection(position);
                }
            }
        });
    }

    /** observer follows this pager's scrolling and page. */
    public void addObserver(ObserveViewPager observer) {
        if (observer != null && observer != this && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void linkWith(ObserveViewPager other) {
        addObserver(other);
    }

    public void setLinkedViewPager(ObserveViewPager other) {
        addObserver(other);
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    public String getLogTag() {
        return logTag;
    }

    /** The width one page takes in its container, when it differs from this view's width (0: the view's). */
    public void setContainerWidth(int containerWidth) {
        this.containerWidth = containerWidth;
    }

    /** Moves to item with the smooth scroll; the step count is how many pages it passes. */
    public void setCurrentItemInternalSmooth(int item, int steps) {
        setCurrentItem(item, true);
    }

    private int pageWidth() {
        int width = containerWidth > 0 ? containerWidth : getWidth();
        return width + getPageMargin();
    }

    private void follow(int position, float offset) {
        following = true;
        try {
            scrollTo((int) ((position + offset) * pageWidth()), getScrollY());
        } finally {
            following = false;
        }
    }

    private void followSelection(int position) {
        if (getCurrentItem() == position) {
            return;
        }
        following = true;
        try {
            setCurrentItem(position, false);
        } finally {
            following = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return touchable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return touchable && super.onTouchEvent(ev);
    }

    public void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
