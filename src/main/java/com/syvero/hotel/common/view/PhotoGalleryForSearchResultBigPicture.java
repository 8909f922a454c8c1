/*
 * Shows a horizontally swipeable set of rounded images, loaded from a list of URLs, inside a pager
 * that fills this layout, and makes it look like an endless loop when there is more than one
 * image. The pager adapter reports a fixed 50 pages and maps each page to an image by taking the
 * page modulo the list size. onMove jumps from either end page to a middle page that shows the
 * same image. Image views move between an active list and a recycled list as pages are created and
 * destroyed. setContent and setCurrentPositionAndViewItem defer their work through one Handler, so
 * their runnables run in call order; calling setContent first lets the item selection see the new
 * page count.
 */
package com.syvero.hotel.common.view;

import com.syvero.widget.roundedImageView.RoundedImageView;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syvero.hotel.business.product.model.ISearchResultAdapter;
import com.syvero.tutui.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils;
import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.LogUtil2;

/**
 * <p>画廊相册效果</p>
 */
public class PhotoGalleryForSearchResultBigPicture extends RelativeLayout implements
        TJViewPagerForSearchResult.OnMoveListener {
    /**
     * Page count used when there is more than one image; onMove and the modulo mapping both depend
     * on it, e.g. 50 pages over 3 images show images 0,1,2,0,... up to page 49, which shows image
     * 1.
     */
    private static int loopCount = 50;
    public TJViewPagerForSearchResult viewPager;
    public Context context;
    /**
     * Null until the first posted setContent runnable has run; getCount then reports 0 pages.
     */
    private ArrayList<String> contentList;
    /**
     * Set by setCurrentPositionAndViewItem; taps and page selections are only reported to it while
     * it is non-null.
     */
    public ISearchResultAdapter adapter;
    /**
     * Position value handed in by setCurrentPositionAndViewItem and passed back to the adapter; it
     * is unrelated to the pager page that getCurrentPosition returns.
     */
    private int currentPosition;

    /**
     * Image views released by destroyItem; instantiateView reuses them oldest first before it
     * creates a new one.
     */
    private List<ImageView> recycledViews;
    /**
     * Image views currently handed out to the pager; resetActiveImages and recycleActiveViews act
     * only on this list.
     */
    private List<ImageView> activeViews;

    /**
     * Created on the constructing thread, so posted work runs on that thread's looper after the
     * current message finishes.
     */
    private Handler handler = new Handler();

    /**
     * While false, only the page equal to the pager's current item loads its URL and the other
     * pages keep the placeholder. onMove and a nonzero item in setCurrentPositionAndViewItem set
     * it to true, and setContent sets it back to false.
     */
    private boolean pendingScroll = false;

    public PhotoGalleryForSearchResultBigPicture(Context context) {
        super(context);
        this.context = context;

        initViews();
    }

    public PhotoGalleryForSearchResultBigPicture(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initViews();
    }

    public PhotoGalleryForSearchResultBigPicture(Context context, AttributeSet attrs, LayoutParams params) {
        super(context, attrs);
        this.context = context;

        initViews();
    }

    public TJViewPagerForSearchResult getmViewPager() {
        return viewPager;
    }


    /**
     * Builds the pager that fills this layout and wires the adapter, page listener, tap listener
     * and move listener; each constructor calls it once.
     */
    public void initViews() {
        LayoutParams lyp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        viewPager = new TJViewPagerForSearchResult(context);

        viewPager.setLayoutParams(lyp);

        addView(viewPager);
        viewPager.setAdapter(pagerAdapter);
        recycledViews = new ArrayList<ImageView>();
        activeViews = new ArrayList<ImageView>();
        viewPager.setOnPageChangeListener(pageChangeListener);
        viewPager.setonTapListener(new TJViewPagerForSearchResult.OnTapListener() {

            @Override
            public void onTap() {
                // Reports currentPosition rather than the pager page, so a tap refers to whatever
                // position setCurrentPositionAndViewItem last supplied.
                if (adapter != null)
                    adapter.onItemClick(currentPosition);
            }
        });
        viewPager.setOnMovListener(this);
    }

    private void setOffscreenPageLimit(ViewPager viewPager) {
        if (viewPager != null) {
            Class<?> superClass = viewPager.getClass().getSuperclass();
            if (superClass != null) {
                try {
                    Field field = superClass.getDeclaredField("mOffscreenPageLimit");
                    if (field != null) {
                        field.setAccessible(true);
                        field.set(viewPager, 0);
                    }
                    LogUtil2.log("acme", "viewPager.getOffscreenPageLimit():" + viewPager.getOffscreenPageLimit());
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                }
            }
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        int currentPage = 0;

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            // Passes both the externally supplied position and the newly selected pager page
            // index.
            if (adapter != null)
                adapter.setCurentViewPageItem(currentPosition, getCurrentPosition());
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            if (currentPage != position) {
                currentPage = position;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return instantiateView(container, position);
        }

        @Override
        public int getCount() {
            // A null or empty list gives no pages, and a single image gives exactly one page, so
            // looping and the onMove jumps never apply to it.
            if (ListUtils.isEmpty(contentList))
                return 0;
            int num = contentList.size();
            // more than one image: expose a fixed number of pages for looping
            if (num > 1)
                return loopCount;
            return num;
        }

        public View instantiateView(ViewGroup container, int position) {
            RoundedImageView imageView;
            // Takes the oldest recycled view if there is one; the cast relies on every recycled
            // view having been created here as a RoundedImageView.
            if (recycledViews.size() > 0) {
                imageView = (RoundedImageView) recycledViews.get(0);
                recycledViews.remove(0);
            } else {
                imageView = new RoundedImageView(context);
            }

            activeViews.add(imageView);

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setCornerRadius(DensityUtils.dpToPx(context, 4.0F));
            imageView.setFocusable(false);
            imageView.setFocusableInTouchMode(false);
            // Consumes every touch event delivered to the image view itself, so the view's own
            // click or touch handling never runs.
            imageView.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            // Maps a loop page to an image, e.g. page 7 with 3 URLs gives index 1.
            int pos = position % contentList.size();

            String imageUrl = contentList.get(pos);
            container.addView(imageView, LayoutParams.MATCH_PARENT, container.getMeasuredHeight());

            // only the current page is loaded until the user starts moving
            if (pendingScroll || position == getCurrentPosition()) {
                ImageLoader.load(imageUrl)
                        .placeholder(R.drawable.default_unit_big)
                        .into(imageView);
            } else {
                imageView.setImageResource(R.drawable.default_unit_big);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Moves the view back to the recycled pool and drops its image before it is removed
            // from the pager.
            activeViews.remove(object);
            recycledViews.add((ImageView) object);
            ((ImageView) object).setImageBitmap(null);
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void notifyDataSetChanged() {
            // Remembers the page count at the moment of the change; getItemPosition below uses it
            // up one call at a time.
            cachedCount = getCount();
            super.notifyDataSetChanged();
        }

        private int cachedCount = 0;

        // forces existing pages to be recreated after a data change
        @Override
        public int getItemPosition(Object object) {
            // Each call made while the counter is positive decrements it and returns
            // POSITION_NONE; once it reaches zero, the default answer is returned instead.
            if (cachedCount > 0) {
                cachedCount--;
                return PagerAdapter.POSITION_NONE;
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

    /**
     * Shows the placeholder on every active view right away, before the posted content swap runs.
     */
    private void resetActiveImages() {
        if (ListUtils.isNotEmpty(activeViews)) {
            int size = activeViews.size();
            for (int i = 0; i < size; i++) {
                activeViews.get(i).setImageResource(R.drawable.default_unit_big);
            }
        }
    }

    /**
     * Clears the bitmap of every active view and empties the active list. The views stay in the
     * pager and only reach the recycled list when destroyItem runs for them.
     */
    public void recycleActiveViews() {
        int count = activeViews.size();
        for (int i = 0; i < count; i++) {
            ImageView view = activeViews.get(i);
            view.setImageBitmap(null);
        }
        activeViews.clear();
    }

    /**
     * Works in two steps: the placeholders and the pendingScroll reset happen now, then on the
     * handler the active views are cleared, the list is replaced and the adapter is notified,
     * which recreates the pages.
     */
    public void setContent(final List<String> contentList) {
        pendingScroll = false;
        resetActiveImages();
        handler.post(new Runnable() {

            @Override
            public void run() {
                recycleActiveViews();
                // An ArrayList is kept as is; any other list is copied into one.
                PhotoGalleryForSearchResultBigPicture.this.contentList = (contentList == null || contentList instanceof ArrayList)
                        ? (ArrayList<String>) contentList : new ArrayList<>(contentList);
                pagerAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * item is a pager page, not an image index, and a value above 0 turns on URL loading for every
     * page. The position, adapter and page are applied together on the handler, after any
     * setContent that was posted earlier.
     */
    public void setCurrentPositionAndViewItem(final int position, final int item, final ISearchResultAdapter adapter) {
        if (item > 0)
            pendingScroll = true;
        handler.post(new Runnable() {

            @Override
            public void run() {
                currentPosition = position;
                PhotoGalleryForSearchResultBigPicture.this.adapter = adapter;
                // Moves without animation, so no intermediate pages are scrolled through.
                viewPager.setCurrentItem(item, false);
            }
        });
    }

    /**
     * Returns the pager page (0 to loopCount-1), not the image index; with 3 images, page 7 shows
     * image 1.
     */
    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentPosition(int position) {
        viewPager.setCurrentItem(position, false);
    }

    // jumps back into the middle of the page range when an edge is reached
    @Override
    public void onMove() {
        if (ListUtils.isNotEmpty(contentList)) {
            if (contentList.size() > 1) {
                // Any move turns on URL loading for every page created from now on.
                pendingScroll = true;
                int position = viewPager.getCurrentItem();
                // Page 0 jumps to page size, which shows the same image because size % size is 0;
                // with 3 images, page 0 goes to page 3.
                if (position == 0) {
                    int newPosition = contentList.size();
                    viewPager.setCurrentItem(newPosition, false);
                } else if (position == loopCount - 1) {
                    position = position % contentList.size();
                    viewPager.setCurrentItem(position, false);
                }
            }
        }
    }

}
