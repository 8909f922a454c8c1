/*
 * Shows banner items in a ViewPager whose adapter repeats the list many times, so swiping goes on
 * in both directions while the dots follow the real index. setValue refills the shared banners
 * list, refreshes the adapter, resets the dots and jumps to the middle copy. Each page is an image
 * built on demand by LoopAdapter from the subclass's three accessors. A tap first tells the
 * listener and then opens the link through the router.
 */
package com.syvero.hotel.common.widget.cardView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.syvero.hotel.R;
import com.syvero.hotel.business.product.home.vp.ViewPager;
import com.syvero.hotel.common.widget.LoopViewPager.hintview.IconHintView;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.project.router.UrlRouter;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;
import unnamed.HintView;

/**
 * A row of picture banners that pages round in a loop, with a dot per banner. A tap reports the
 * banner to the listener and opens its link. Subclasses say where an item keeps its picture, name
 * and link.
 */
public abstract class LoopBannerView<T> extends RelativeLayout {

    public interface OnBannerClickListener {
        void onBannerClick(int index, String name, String url);
    }

    /** The same listener in the form the home modules write it. */
    public interface OnItemClickListener extends OnBannerClickListener {
        /**
         * Implementers write only onItemClick; the inherited onBannerClick forwards to it, so one
         * object serves as either listener type.
         */
        void onItemClick(int index, String title, String url);

        @Override
        default void onBannerClick(int index, String name, String url) {
            onItemClick(index, name, url);
        }
    }

    /** The module's place on its page, for the click log. */
    public int position;

    private final ViewPager viewPager;
    private final IconHintView hintView;
    /**
     * The list is shared with the adapter and the page listener. setValue replaces its contents in
     * place, so both read the current banners without being handed a new list.
     */
    private final List<T> banners = new ArrayList<>();
    private OnBannerClickListener listener;
    private ImageView.ScaleType imageScaleType = ImageView.ScaleType.CENTER_CROP;

    LoopBannerView(Context context) {
        this(context, null);
    }

    LoopBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout pagerFrame = new LinearLayout(context);
        viewPager = new ViewPager(context);
        pagerFrame.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(pagerFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int dot = DensityUtil.dpToPx(6.0F);
        hintView = new IconHintView(context, R.drawable.yoda__order_detail_red, R.drawable.yoda__order_detail_grey, dot, dot);
        LayoutParams hintParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintParams.addRule(ALIGN_PARENT_BOTTOM);
        hintParams.addRule(CENTER_HORIZONTAL);
        addView(hintView, hintParams);
        viewPager.setAdapter(new LoopAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages are counted in loop positions, and the modulo maps them back to a banner:
                // page 1502 of 3 banners lights dot 2 (1502 % 3). The empty check avoids a
                // division by zero.
                if (!banners.isEmpty()) {
                    hintView.setCurrent(position % banners.size());
                }
            }
        });
    }

    abstract String pictureOf(T item);

    abstract String nameOf(T item);

    abstract String urlOf(T item);

    public void setListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        this.imageScaleType = scaleType;
    }

    /** Moves the dots in from the right and bottom edges, in dp. */
    public void setIndicatorMargin(int rightDp, int bottomDp) {
        LayoutParams params = (LayoutParams) hintView.getLayoutParams();
        params.rightMargin = DensityUtil.dpToPx(rightDp);
        params.bottomMargin = DensityUtil.dpToPx(bottomDp);
        hintView.setLayoutParams(params);
    }

    public HintView getHintView() {
        return hintView;
    }

    public ViewPager getBannerViewPager() {
        return viewPager;
    }

    /** Shows these banners from the first; one banner does not loop and shows no dots. */
    public void setValue(List<T> value) {
        banners.clear();
        if (value != null) {
            banners.addAll(value);
        }
        viewPager.getAdapter().notifyDataSetChanged();
        // A count of 0 hides the dots when there is only one banner or none.
        hintView.setPointCount(banners.size() > 1 ? banners.size() : 0, 0);
        // start in the middle of the loop so that paging back works from the first banner too
        viewPager.setCurrentItem(banners.size() > 1 ? banners.size() * LOOPS / 2 : 0, false);
    }

    /**
     * The number of copies of the list the adapter offers. With 3 banners there are 3000 pages,
     * and setValue starts at page 1500, which is banner 0 because 3 * 1000 / 2 is a multiple of 3.
     */
    private static final int LOOPS = 1000;

    private class LoopAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A single banner, or none, gets its real count, so it does not loop and an empty list
            // shows no page.
            return banners.size() > 1 ? banners.size() * LOOPS : banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so pages of replaced banners are not kept.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pager asks only for positions below getCount, which is zero for an empty list,
            // so the list is not empty here. The index passed to the listener is the banner's real
            // index, not the loop page.
            final int index = position % banners.size();
            final T banner = banners.get(index);
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(imageScaleType);
            ImageEngine.load(pictureOf(banner)).into(image);
            // The listener hears of the tap before the link opens, with the same name and link.
            image.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onBannerClick(index, nameOf(banner), urlOf(banner));
                }
                UrlRouter.openUrl(v.getContext(), urlOf(banner));
            });
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are removed as the pager leaves them, so only the pages it keeps exist among
            // the thousands of loop positions.
            container.removeView((View) object);
        }
    }
}
