package com.syvero.publishhouse.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A pager whose pages run round: with more than one page its adapter holds a copy of the last page
 * before the first and a copy of the first after the last, and when a swipe settles on a copy the
 * pager jumps to the page it copies. Page changes are reported with the real page's position. Pager
 * items are the adapter's: item 0 is the copy of the last page, item 1 the first page.
 */
public class TJLoopViewPager extends ViewPager {

    /** An adapter whose pages run round: its count holds the two copies, getRealCount does not. */
    public interface LoopAdapter {
        int getRealCount();
    }

    public TJLoopViewPager(Context context) {
        super(context);
    }

    public TJLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnPageChangeListener(final OnPageChangeListener listener) {
        super.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(toRealPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE) {
                    jumpOffCopy();
                }
                listener.onPageScrollStateChanged(state);
            }
        });
    }

    private int realCount() {
        PagerAdapter adapter = getAdapter();
        return adapter instanceof LoopAdapter ? ((LoopAdapter) adapter).getRealCount() : (adapter == null ? 0 : adapter.getCount());
    }

    private boolean looping() {
        PagerAdapter adapter = getAdapter();
        return adapter != null && adapter.getCount() > realCount();
    }

    private int toRealPosition(int item) {
        int count = realCount();
        if (!looping() || count == 0) {
            return item;
        }
        return (item - 1 + count) % count;
    }

    private void jumpOffCopy() {
        if (!looping()) {
            return;
        }
        int item = getCurrentItem();
        int count = realCount();
        if (item == 0) {
            setCurrentItem(count, false);
        } else if (item == count + 1) {
            setCurrentItem(1, false);
        }
    }
}
