package com.syvero.hotel.common.widget.LoopViewPager.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.widget.LoopViewPager.LoopViewPager;

import java.util.ArrayList;

import unnamed.HintView;

/**
 * [[ Loop PagerAdapter ]]
 * 
 * 基础PagerAdapter类
 * 
 * With two or more real pages it offers a near endless run of pages, page n showing real page n % count, and
 * starts in the middle so the banner can be swiped both ways; it keeps the pager's hint on the real page.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {
    /**
     * When $flashChange is set, calls on this class are routed through it instead of running the
     * local code.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -31133495865708070L;

    private final ArrayList<View> views = new ArrayList<>();
    private final LoopViewPager viewPager;

    public LoopPagerAdapter(LoopViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.getViewPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                HintView hint = LoopPagerAdapter.this.viewPager.getHintView();
                if (hint != null && getRealCount() > 0) {
                    hint.setCurrent(position % getRealCount());
                }
            }
        });
    }

    public abstract View getView(ViewGroup container, int position);

    protected abstract int getRealCount();

    @Override
    public void notifyDataSetChanged() {
        // Cached views belong to the old data: drop them and set the adapter again to rebuild every page.
        views.clear();
        super.notifyDataSetChanged();
        ViewPager pager = viewPager.getViewPager();
        if (pager.getAdapter() == this) {
            pager.setAdapter(this);
            int real = getRealCount();
            if (real > 1) {
                int middle = getCount() / 2;
                pager.setCurrentItem(middle - middle % real, false);
            }
            HintView hint = viewPager.getHintView();
            if (hint != null) {
                hint.setPointCount(real, 0);
            }
        }
    }

    @Override
    public final int getCount() {
        return getRealCount() <= 1 ? getRealCount() : Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = findViewByPosition(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private View findViewByPosition(ViewGroup container, int position) {
        for (View view : views) {
            if ((int) view.getTag() == position && view.getParent() == null) {
                return view;
            }
        }
        View view = getView(container, position);
        view.setTag(position);
        views.add(view);
        return view;
    }
}
