package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syvero.hotel.common.widget.LoopViewPager.LoopViewPager;

import unnamed.HintView;

/**
 * The auto-playing banner pager of the super-landlord module: a {@link LoopViewPager} whose dots are
 * driven by a delegate (the adapter maps its endless pages to real positions), and whose next
 * auto-advance waits a full delay after the user's last touch.
 */
public class SuperLandlordLoopViewPager extends LoopViewPager {

    /** Updates the hint (dots) for the pages of the adapter. */
    public interface HintViewDelegate {
        void setCurrentPosition(int position, HintView hintView);

        void initView(int length, int currentPosition, HintView hintView);
    }

    private HintViewDelegate hintViewDelegate;

    public SuperLandlordLoopViewPager(Context context) {
        this(context, null);
    }

    public SuperLandlordLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintViewDelegate != null) {
                    hintViewDelegate.setCurrentPosition(position, getHintView());
                }
            }
        });
    }

    public void setHintViewDelegate(HintViewDelegate delegate) {
        this.hintViewDelegate = delegate;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (hintViewDelegate != null) {
            hintViewDelegate.initView(adapter.getCount(), getViewPager().getCurrentItem(), getHintView());
        }
    }

    public void stopPlay() {
        pausePlay();
    }

    /** The user just touched or turned the banner: the next auto-advance waits a full delay from now. */
    public void setRecentTouchTime(long time) {
        if (isPlaying()) {
            startPlay();
        }
    }
}
