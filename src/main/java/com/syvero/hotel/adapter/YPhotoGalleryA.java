/*
 * Hosts a TJViewPagerForSearchResultA that pages through image URLs, one rounded, center-cropped
 * image view per page, and forwards taps on the pager to the listener given to setOnClickListener.
 * setContent moves back to page 0, drops the current images and swaps in a copy of the URL list
 * before notifying the adapter. The inner PagerAdapter takes views from recycledViews before
 * creating new ones, tracks live ones in activeViews and moves them back to the pool in
 * destroyItem. As the pager's movement listener, onMoving posts a jump from the first page to the
 * last or from the last to the first when there are at least two images, giving wrap-around
 * paging.
 */
package com.syvero.hotel.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.util.ListUtils;
import app.util.ScreenUtils;

import com.syvero.hotel.common.view.TJViewPagerForSearchResultA;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.tav.R;
import com.syvero.merchantcenter.main.view.RatioImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以左右滑动的图片组件
 *
 * */
public class YPhotoGalleryA extends RelativeLayout
        implements TJViewPagerForSearchResultA.MovingListener {

    private static int defaultSize = 50;
    private ArrayList<String> imageUrls;
    /**
     * Pool of image views taken off the pager in destroyItem; instantiateItem reuses the first one
     * before creating a new view.
     */
    private List<ImageView> recycledViews;
    /**
     * Views currently handed to the pager; setContent clears their images and empties the list.
     */
    private List<ImageView> activeViews;

    private OnClickListener clickListener;

    private Handler handler = new Handler();
    private boolean moving = false;

    public Context context;

    public YPhotoGalleryA(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public TJViewPagerForSearchResultA mViewPager;

    public TJViewPagerForSearchResultA getmViewPager() {
        return mViewPager;
    }

    public void init() {
        // Both dimensions wrap content inside this layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        mViewPager = new TJViewPagerForSearchResultA(context);
        mViewPager.setLayoutParams(params);

        addView(mViewPager);

        // Setting the adapter before the lists exist works here because imageUrls is still null,
        // so getCount is 0 and no page is instantiated yet.
        mViewPager.setAdapter(pagerAdapter);

        recycledViews = new ArrayList<>();
        activeViews = new ArrayList<>();

        mViewPager.setOnPageChangeListener(pageChangeListener);
        mViewPager.setOnMovListener(this);

        // Taps arrive through the pager's own listener and are passed on with this gallery as the
        // clicked view.
        mViewPager.setonTapListener(new TJViewPagerForSearchResultA.TapListener() {
            @Override
            public void onTap() {
                if (clickListener != null) {
                    clickListener.onClick(YPhotoGalleryA.this);
                }
            }
        });
    }

    public void setContent(List<String> imageUrls) {

        moving = false;

        resetImages();

        // Jumps to page 0 without animation while the old list is still in place.
        setCurrentPosition(0);

        clearImageViewCash();

        // The list is copied into an ArrayList, so any List implementation is accepted here.
        this.imageUrls = imageUrls == null ? null : new ArrayList<>(imageUrls);

        // Goes through the adapter's overridden notifyDataSetChanged, which records the new page
        // count so existing pages are rebuilt.
        pagerAdapter.notifyDataSetChanged();

    }

    @Override
    public void setOnClickListener(@Nullable
    OnClickListener clickListener) {
        // The listener is only stored and not passed to the parent view, so it runs only for pager
        // taps.
        this.clickListener = clickListener;
    }

    /**
     * 给图片组件设置默认背景
     *
     * */
    private void resetImages() {
        if (ListUtils.isNotEmpty(activeViews)) {
            for (int i = 0, len = activeViews.size(); i < len; i++) {
                activeViews.get(i).setImageResource(R.drawable.default_unit_big);
            }
        }
    }

    /*
     * 清楚图片缓存
     */
    public void clearImageViewCash() {
        for (int i = 0, len = activeViews.size(); i < len; i++) {
            activeViews.get(i).setImageBitmap(null);
        }
        activeViews.clear();

    }

    public int getCurrentPosition() {
        return mViewPager.getCurrentItem();
    }

    public void setCurrentPosition(int position) {
        // The false argument makes the change immediate, with no scroll animation.
        mViewPager.setCurrentItem(position, false);
    }

    /**
     * 触摸可移动时的监听
     *
     * */
    @Override
    public boolean onMoving(int state) {

        // Wrapping needs at least two images. Example with 4 images: on page 0 with state 1 a jump
        // to page 3 is posted; on page 3 with any other state a jump to page 0 is posted. Returns
        // true only when a jump was posted.
        if (ListUtils.isNotEmpty(imageUrls) && imageUrls.size() > 1) {

            moving = true;
            int current = mViewPager.getCurrentItem();
            if (state == 1) {
                if (current == 0) {
                    final int lastIndex = imageUrls.size() - 1;
                    // The jump runs 100 ms later on the pager's message queue, not during the
                    // current touch handling.
                    mViewPager.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mViewPager.setCurrentItem(lastIndex, false);
                        }
                    }, 100);

                    return true;
                }
            } else {
                if (current == imageUrls.size() - 1) {
                    mViewPager.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mViewPager.setCurrentItem(0, false);
                        }
                    }, 100);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onMoving() {
        // Marks movement only; no page change is posted here.
        if (ListUtils.isNotEmpty(imageUrls) && imageUrls.size() > 1) {
            moving = true;
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener =
            new ViewPager.OnPageChangeListener() {

                private int lastIndex = 0;

                @Override
                public void onPageSelected(int position) {
                    lastIndex = position;
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // 内部滑动时，若两页不相等，置为选中页
                    if (lastIndex != position) {
                        lastIndex = position;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int scrollState) {
                }
            };

    private PagerAdapter pagerAdapter = new PagerAdapter() {

        private int mChildCount = 0;

        @Override
        public int getCount() {
            // A null or empty list gives zero pages.
            return ListUtils.isNullOrEmpty(imageUrls) ? 0 : imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the image view itself as the page key, so identity
            // comparison is enough.
            return (arg0 == arg1);
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            RatioImageView imageView;

            // The cast holds because only RatioImageView instances are created below and only
            // those views come back through destroyItem.
            if (recycledViews.size() > 0) {
                imageView = (RatioImageView) recycledViews.get(0);
                recycledViews.remove(0);
            } else {
                imageView = new RatioImageView(context, 0f);
            }
            activeViews.add(imageView);
            // Scale, corner radius and focus flags are set on every use, because a pooled view may
            // come back with changed state.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setCornerRadius(ScreenUtils.dpToPx(context, 6f));
            imageView.setFocusable(false);
            imageView.setFocusableInTouchMode(false);
            imageView.setClickable(false);

            // With the page count equal to the list size, pos equals position; e.g. for 3 URLs,
            // position 2 gives index 2.
            final int pos = position % imageUrls.size();
            String url = imageUrls.get(pos);

            // Width fills the container; height is the container's measured height at this moment.
            container.addView(imageView, LayoutParams.MATCH_PARENT, container.getMeasuredHeight());
            ImageEngine.load(url).placeholder(R.drawable.default_unit_big).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view leaves the active list, joins the pool with its image cleared, and is
            // detached from the pager.
            activeViews.remove(object);
            recycledViews.add((ImageView) object);
            ((ImageView) object).setImageBitmap(null);
            container.removeView((View) object);

        }

        @Override
        public void notifyDataSetChanged() {
            // The count is recorded before the parent call so getItemPosition can see it when the
            // pager asks about its pages.
            this.mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // After each data change, the next mChildCount calls return POSITION_NONE, so the
            // pager destroys and rebuilds those pages. Example: setting 3 URLs makes the next 3
            // calls return POSITION_NONE and later calls use the default.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }

            return super.getItemPosition(object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
        }
    };
}
