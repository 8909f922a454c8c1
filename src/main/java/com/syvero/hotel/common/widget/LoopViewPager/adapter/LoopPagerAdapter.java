package com.syvero.hotel.common.widget.LoopViewPager.adapter;

import androidx.viewpager.widget.PagerAdapter;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * [[ Loop PagerAdapter ]]
 * 
 * 基础PagerAdapter类
 * 
 */
public abstract class LoopPagerAdapter extends PagerAdapter {
    /**
     * When $flashChange is set, calls on this class are routed through it instead of running the
     * local code.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -31133495865708070L;

}
