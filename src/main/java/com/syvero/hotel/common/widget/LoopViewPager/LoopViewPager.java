package com.syvero.hotel.common.widget.LoopViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import com.syvero.hotel.business.product.home.vp.ObserveViewPager;

import unnamed.HintView;

/**
 * A banner pager that turns the page by itself every play delay, with a page hint (dots or icons) along its
 * bottom. Used with a LoopPagerAdapter it goes round endlessly. Touching it holds the auto-play until the finger
 * lifts.
 */
public class LoopViewPager extends RelativeLayout {

    private final ObserveViewPager viewPager;
    private HintView hintView;
    private int playDelay;
    private boolean playing;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (playing && adapter != null && adapter.getCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                postDelayed(this, playDelay);
            }
        }
    };

    public LoopViewPager(Context context) {
        this(context, null);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ObserveViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The inner pager; other pagers can be made to follow it (addObserver). */
    public ObserveViewPager getViewPager() {
        return viewPager;
    }

    public HintView getHintView() {
        return hintView;
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /** Shows the hint (a view) centred along the bottom, in place of the previous one. */
    public void setHintView(HintView hint) {
        if (hintView instanceof View) {
            removeView((View) hintView);
        }
        hintView = hint;
        if (hint instanceof View) {
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.addRule(CENTER_HORIZONTAL);
            addView((View) hint, params);
        }
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    /** Sets the time between pages, in ms, and starts playing. */
    public void setPlayDelay(int delay) {
        playDelay = delay;
        startPlay();
    }

    public void startPlay() {
        removeCallbacks(playTask);
        playing = playDelay > 0;
        if (playing) {
            postDelayed(playTask, playDelay);
        }
    }

    public void pausePlay() {
        playing = false;
        removeCallbacks(playTask);
    }

    public void resume() {
        startPlay();
    }

    public void pause() {
        pausePlay();
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (playing) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(playTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(playTask);
                postDelayed(playTask, playDelay);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }
}
