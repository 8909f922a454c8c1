/*
 * Shows a list of image URLs as swipeable pages in a custom ViewPager that loops, and reports taps
 * on a page to a click listener set on the gallery. With more than one URL the adapter reports a
 * fixed 50 pages and maps each page to a URL by position modulo the list size. When the pager
 * reports a move, the current page is moved without animation from either end to a page showing
 * the same URL. Page views are kept in a displayed list and, once destroyed, in a recycled list
 * for reuse. setContent swaps the data through a posted Runnable so the old pages are reset before
 * the new list is installed.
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

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.view.RatioImageView;
import com.syvero.hotel.common.view.TJViewPagerForSearchResult;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils;
import unnamed.DensityUtils;
import unnamed.ImageLoader;

public class YPhotoGallery extends RelativeLayout implements TJViewPagerForSearchResult.OnMoveListener {

    public static final long serialVersionUID = 4243558152851167267L;
    /**
     * When this static hook is non-null, every method here forwards its call to _access$dispatch
     * with a signature string and its arguments and skips its own body; the nested classes follow
     * the same pattern with their own hooks.
     */
    public static transient volatile FlashChange $flashChange;

    public TJViewPagerForSearchResult viewPager;

    public Context context;
    private Handler handler = new Handler();

    private ArrayList<String> imageUrls;

    private View.OnClickListener clickListener;
    private List<ImageView> recycledViews;
    private List<ImageView> displayedViews;
    /**
     * Page count reported for two or more URLs; both ends of this range are used by onMove to wrap
     * around.
     */
    private static int loopCount = 50;

    /**
     * Stays false until the first onMove for a multi-image list; while false, createView loads
     * only the current page and gives the others a placeholder.
     */
    private boolean moved = false;


    /**
     * Stores the latest selected or scrolled page in its own field and handles scroll-state
     * changes only through the hook.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        public static final long serialVersionUID = 1712417504354109165L;
        public static transient volatile FlashChange $flashChange;
        private int position = 0;

        @Override
        public void onPageSelected(int position) {
            if (null != $flashChange) {

                $flashChange._access$dispatch("onPageSelected.(I)V", this, new Integer(position));
                return;
            }
            // Instrumentation enter and exit calls bracket the page selection.
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            this.position = position;
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

            if (null != $flashChange) {

                $flashChange._access$dispatch("onPageScrolled.(IFI)V", this, new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels));
                return;
            }
            if (this.position != position) {
                this.position = position;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

            if (null != $flashChange) {

                $flashChange._access$dispatch("onPageScrollStateChanged.(I)V", this, new Integer(state));

                return;
            }
        }
    };

    private PagerAdapter adapter = new PagerAdapter() {

        public static final long serialVersionUID = -1859866653644461592L;
        public static transient volatile FlashChange $flashChange;

        // Set by notifyDataSetChanged to the page count at that moment and decremented by
        // getItemPosition.
        private int pageCount = 0;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            if (null != $flashChange) {

                return $flashChange._access$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;", this, container, new Integer(position));
            }
            return createView(container, position);
        }

        @Override
        public int getCount() {

            if (null != $flashChange) {

                return ((java.lang.Number) $flashChange._access$dispatch("getCount.()I", this)).intValue();
            }
            // For example, null or empty gives 0 pages, one URL gives 1 page and three URLs give
            // loopCount (50) pages.
            if (ListUtils.isEmpty(imageUrls)) {
                return 0;
            }
            int i = imageUrls.size();
            if (i > 1) {
                return loopCount;  //循环的关键size
            }

            return i;
        }

        public View createView(ViewGroup container, int position) {

            if (null != $flashChange) {

                return (View) $flashChange._access$dispatch("a.(Landroid/view/ViewGroup;I)Landroid/view/View;", this, container, new Integer(position));
            }

            // Reuses the first recycled view when one exists, otherwise builds a new
            // RatioImageView with ratio 0.66, and records it as displayed either way.
            RatioImageView img = null;
            if (recycledViews.size() > 0) {
                // The cast holds because every recycled view came back through destroyItem from a
                // view made here.
                img = (RatioImageView) recycledViews.get(0);
                recycledViews.remove(0);
            } else {
                img = new RatioImageView(context, Float.valueOf(0.66f));
            }
            displayedViews.add(img);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setCornerRadius(DensityUtils.dip2px(context, 6.0f));
            img.setFocusable(false);
            img.setFocusableInTouchMode(false);
            img.setClickable(false);

            // getCount is above zero only when the list is non-empty, so the modulo never divides
            // by zero; with three URLs, page 7 shows URL index 1.
            int mod = position % imageUrls.size();
            String imageUrl = imageUrls.get(mod);

            container.addView(img, LayoutParams.MATCH_PARENT, container.getMeasuredHeight());

            //滑动之前只有当前位置的图片才加载
            if (!moved && position != getCurrentPosition()) {
                // Before the first move only the current page loads its URL; any other page keeps
                // the placeholder until it is created again.
                img.setImageResource(R.drawable.default_unit_big);
            } else {
                // 在滑动的时候滑到这张图的时候就加载他 或者下一张就加载
                ImageLoader.load(imageUrl).placeholder(R.drawable.default_unit_big).into(img);
            }
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            if (null != $flashChange) {

                $flashChange._access$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", this, container, new Integer(position), object);
                return;
            }
            // Moves the view from the displayed list to the recycled list and drops its bitmap
            // before detaching it, so createView can reuse it without showing the old image.
            displayedViews.remove(object);
            // 存入缓存
            recycledViews.add((ImageView) object);
            ((ImageView) object).setImageBitmap(null);
            container.removeView((View) object);
        }

        @Override
        public void notifyDataSetChanged() {

            if (null != $flashChange) {

                $flashChange._access$dispatch("notifyDataSetChanged.()V", this);
                return;
            }
            // Records the new count first so getItemPosition can invalidate that many existing
            // pages during the refresh started by super.
            pageCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {

            if (null != $flashChange) {

                return ((java.lang.Number) $flashChange._access$dispatch("getItemPosition.(Ljava/lang/Object;)I", this, object)).intValue();
            }
            // Returns POSITION_NONE for the first pageCount calls after a refresh, so the pager
            // destroys those pages and builds them again from the new list; later calls fall back
            // to the default result.
            if (pageCount > 0) {
                pageCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        public void setPrimaryItem(ViewGroup container, int position, Object object) {

            if (null != $flashChange) {

                $flashChange._access$dispatch("setPrimaryItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", this, container, new Integer(position), object);
                return;
            }
            super.setPrimaryItem(container, position, object);
        }

        public void finishUpdate(ViewGroup container) {

            if (null != $flashChange) {

                $flashChange._access$dispatch("finishUpdate.(Landroid/view/ViewGroup;)V", this, container);
                return;
            }
            super.finishUpdate(container);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {

            if (null != $flashChange) {

                return (Boolean) $flashChange._access$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z", this, arg0, arg1);
            }
            // instantiateItem returns the view itself, so identity comparison matches a page to
            // its view.
            return arg0 == arg1;
        }
    };


    public YPhotoGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public TJViewPagerForSearchResult getmViewPager() {

        if (null != $flashChange) {

            return (TJViewPagerForSearchResult) $flashChange._access$dispatch("getmViewPager.()Lcom/syvero/hotel/common/view/TJViewPagerForSearchResult;", this);
        }
        return viewPager;
    }

    public void init() {

        if (null != $flashChange) {

            $flashChange._access$dispatch("a.()V", this);
            return;
        }
        LayoutParams viewpagerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        viewPager = new TJViewPagerForSearchResult(context);
        viewPager.setLayoutParams(viewpagerParams);

        //头部添加mViewPager
        addView(viewPager);

        // imageUrls is still null here, so getCount returns 0 and no page is built before the two
        // lists below exist.
        viewPager.setAdapter(adapter);

        recycledViews = new ArrayList<>();
        displayedViews = new ArrayList<>();  //目前被显示的 pos id 是7的时候 被显示的应该是6 7 8

        viewPager.setOnPageChangeListener(pageChangeListener);
        viewPager.setOnMovListener(this);
        // Taps come from the pager's tap callback rather than from the layout's own click
        // handling, and are passed on with the gallery as the clicked view.
        viewPager.setonTapListener(new TJViewPagerForSearchResult.OnTapListener() {
            public static final long serialVersionUID = -4969992046722428504L;
            public static transient volatile FlashChange $flashChange;

            @Override
            public void onTap() {

                if (null != $flashChange) {
                    $flashChange._access$dispatch("a.()V", this);

                    return;
                }
                if (clickListener != null) {
                    clickListener.onClick(YPhotoGallery.this);
                }
            }
        });

    }

    public void setContent(final List<String> imageUrls) {

        if (null != $flashChange) {

            $flashChange._access$dispatch("setContent.(Ljava/util/List;)V", this, imageUrls);
            return;
        }
        // Cleared first so that pages built for the new list load only the current image until the
        // user moves again.
        moved = false;

        //首先重置所有正在显示的imageview
        resetDisplayedImages();
        // 还原到初始位置
        setCurrentPosition(0);
        //放到消息队列中稍后执行
        handler.post(new Runnable() {

            public static final long serialVersionUID = -4050493118945997449L;
            public static transient volatile FlashChange $flashChange;

            @Override
            public void run() {

                if (null != $flashChange) {

                    $flashChange._access$dispatch("run.()V", this);
                    return;
                }
                // Runs on a later pass of the handler's looper, after resetDisplayedImages and the
                // jump to page 0 in setContent have already run.
                recycleDisplayedViews();
                // An ArrayList is kept as is; any other list is copied into one.
                YPhotoGallery.this.imageUrls = (imageUrls == null || imageUrls instanceof ArrayList)
                        ? (ArrayList<String>) imageUrls : new ArrayList<>(imageUrls);
                // Refreshing with the new list makes getItemPosition invalidate the existing
                // pages, so each one is rebuilt through createView.
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {

        if (null != $flashChange) {

            $flashChange._access$dispatch("setOnClickListener.(Landroid/view/View$OnClickListener;)V", this, l);
            return;
        }
        // Stores the listener for the tap callback instead of passing it to the superclass, so a
        // click fires only through a tap on the pager.
        clickListener = l;
    }

    /**
     * 重置当前显示的imageview
     */
    private void resetDisplayedImages() {

        if (null != $flashChange) {

            $flashChange._access$dispatch("e.()V", this);
            return;
        }
        // Only swaps images to the placeholder; the views stay in the displayed list and in the
        // pager.
        if (ListUtils.isNotEmpty(displayedViews)) {
            for (int i = 0, len = displayedViews.size(); i < len; i++) {
                ImageView view = displayedViews.get(i);
                view.setImageResource(R.drawable.default_unit_big);
            }
        }
    }

    public void recycleDisplayedViews() {

        if (null != $flashChange) {

            $flashChange._access$dispatch("b.()V", this);
            return;
        }
        // Drops bitmaps and empties the displayed list but does not add the views to the recycled
        // list; they go there later when the pager destroys them through destroyItem.
        for (int i = 0, len = displayedViews.size(); i < len; i++) {
            ImageView view = displayedViews.get(i);
            view.setImageBitmap(null);
        }

        displayedViews.clear();
    }

    public int getCurrentPosition() {

        if (null != $flashChange) {

            return ((java.lang.Number) $flashChange._access$dispatch("getCurrentPosition.()I", this)).intValue();
        }
        return viewPager.getCurrentItem();
    }

    public void setCurrentPosition(int position) {

        if (null != $flashChange) {

            $flashChange._access$dispatch("setCurrentPosition.(I)V", this, new Integer(position));
            return;
        }
        // Passing false moves to the page without a smooth-scroll animation.
        viewPager.setCurrentItem(position, false);
    }

    @Override
    public void onMove() {

        if (null != $flashChange) {

            $flashChange._access$dispatch("c.()V", this);
            return;
        }

        // Called by the pager through OnMoveListener; lists of zero or one URL never wrap and
        // never set moved.
        if (ListUtils.isNotEmpty(imageUrls) && imageUrls.size() > 1) {
            moved = true;
            int curpos = viewPager.getCurrentItem();
            //滑到第一页时 无缝跳到数组长度对应的位置
            if (curpos == 0) {
                // Page 0 and page size both map to URL index 0, so with three URLs the jump from 0
                // to 3 shows the same image and leaves pages to the left.
                curpos = imageUrls.size();
                viewPager.setCurrentItem(curpos, false);
            }
            // 滑到最后一页时 无缝跳回取模后的位置
            else if (curpos == loopCount - 1) {
                // With three URLs, page 49 becomes page 1; both map to index 1, so the image stays
                // the same and pages open up to the right again.
                curpos = curpos % imageUrls.size();
                viewPager.setCurrentItem(curpos, false);
            }

        }

    }

}
