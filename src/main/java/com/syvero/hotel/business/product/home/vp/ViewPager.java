package com.syvero.hotel.business.product.home.vp;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home page's pager: the androidx ViewPager under this package's name, as the pager
 * containers, page listeners and layouts of the home and profile screens name it. Given a play
 * delay, it turns to the next page by itself at that interval while it is on screen.
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {

    private int playDelay;

    private final Runnable playNext = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem(getCurrentItem() + 1, true);
            }
            postDelayed(this, playDelay);
        }
    };

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns the page every {@code delayMillis}; 0 or less stops the turning. */
    public void setPlayDelay(int delayMillis) {
        playDelay = delayMillis;
        removeCallbacks(playNext);
        if (playDelay > 0 && isAttachedToWindow()) {
            postDelayed(playNext, playDelay);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(playNext);
        if (playDelay > 0) {
            postDelayed(playNext, playDelay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(playNext);
        super.onDetachedFromWindow();
    }
}
