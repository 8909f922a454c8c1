/*
 * Makes a small set of pages look endless in a ViewPager. With two or more real pages it reports
 * Integer.MAX_VALUE pages and maps each pager position to a real index by modulo. Subclasses
 * supply getRealCount and getView. Built views are cached with their real index as tag and reused
 * once detached. The constructor registers a hint delegate so indicator dots follow the real
 * index. The class also carries two coordinate tables that subclasses read for tag placement.
 */
package com.syvero.hotel.business.product.home.view;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import androidx.viewpager.widget.PagerAdapter;
import unnamed.HintView;

/**
 * 循环播放的Adapter
 */

public abstract class SuperLandLordLoopPagerAdapter extends PagerAdapter {

    private ArrayList<View> mViewList = new ArrayList<>();
    /**
     * With three real pages, pager position 7 maps to real page 7 % 3 = 1.
     */
    private int mCount = Integer.MAX_VALUE;//近似无限的页数，用于循环滚动
    /**
     * The banner subclass reads each pair as x and y dp offsets, using this five-slot table or the
     * three-slot table below.
     */
    public int[][] locationPosition = {{80, 46}, {191, 60}, {38, 107}, {237, 110}, {120, 98}};
    public int[][] locationPositionMin = {{153, 57}, {75, 85}, {206, 104}};


    private SuperLandlordLoopViewPager mViewPager;

    public SuperLandLordLoopPagerAdapter(SuperLandlordLoopViewPager viewPager) {
        mViewPager = viewPager;
        mViewPager.setHintViewDelegate(new LoopHintViewDelegate());
    }

    public class LoopHintViewDelegate implements SuperLandlordLoopViewPager.HintViewDelegate {
        public static final long serialVersionUID = 4701525811723083847L;

        private LoopHintViewDelegate() {}

        @Override
        public void setCurrentPosition(int position, HintView hintView) {
            if (hintView != null) {
                hintView.setCurrent(position % getRealCount());
            }
        }

        @Override
        public void initView(int length, int currentPosition, HintView hintView) {
            if (hintView != null) {
                // The length argument is not used; the indicator always gets one dot per real
                // page.
                hintView.setPointCount(getRealCount(), currentPosition);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Dropping cached views and re-setting the adapter makes the pager rebuild every page from
        // current data instead of reusing views bound to old items.
        mViewList.clear();
        mViewPager.getViewPager().setAdapter(this);
        super.notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The removed view stays in mViewList, so a later instantiateItem for the same real index
        // can reuse it.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = findViewByPosition(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    private View findViewByPosition(ViewGroup container, int position) {
        for (View view : mViewList) {
            //找到第一个，看看是否加入到了parent
            if ((int) view.getTag() == position && view.getParent() == null) {
                return view;
            }
        }

        View view = getView(container, position);
        view.setTag(position);
        mViewList.add(view);
        return view;
    }

    public abstract  View getView(ViewGroup container, int position);

    @Override
    public final int getCount() {
        // Zero or one real page reports the exact count, so nothing loops. Zero pages means
        // instantiateItem never runs its modulo.
        return getRealCount() <= 1 ?  getRealCount() : mCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public abstract int getRealCount();
}
