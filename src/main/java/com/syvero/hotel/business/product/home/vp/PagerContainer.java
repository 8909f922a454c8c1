/*
 * Wraps a single ViewPager child in a FrameLayout that takes every touch itself and tells taps
 * from drags. Depending on where a tap lands, it forwards the event to the pager, jumps the pager
 * to a page tapped beside it, or reports a tap on the centre page to an item listener. Children
 * are not clipped, so pages beside the pager stay visible and tappable. Its page-change callbacks
 * redraw the container while a scroll is under way and, when overlap is enabled, raise the
 * selected page above its neighbours by elevation. Methods other than the constructors and
 * findCurrentPage first hand the call to the static $flashChange hook when it is set, and skip
 * their own body.
 */
package com.syvero.hotel.business.product.home.vp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.flash.core.runtime.FlashChange;

import androidx.fragment.app.Fragment;
import unnamed.DensityUtils2;
import unnamed.ViewUtils;

@NBSInstrumented
public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * Static hook shared by all instances; while it is null, each method runs its own body,
     * otherwise the call and its boxed arguments go to the hook.
     */
    public static transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;
    public static final long serialVersionUID = -7286830714597141829L;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Touch X of the last down and up events, in this container's coordinates.
     */
    private float downX, upX;
    /**
     * True from ACTION_DOWN until a horizontal move beyond 1dp; only a still-pending touch can
     * count as a tap on ACTION_UP.
     */
    private boolean tapPending;
    private long downTime;
    /**
     * Recomputed from the pager on every touch event: half the pager width, halved as an integer
     * (301 becomes 150), and the X of the pager's centre within this container.
     */
    private float halfWidth, centerX;
    private ViewPager viewPager;
    /**
     * Set by onPageScrollStateChanged for any non-idle state; gates the redraw in onPageScrolled.
     */
    public boolean scrolling = false;
    public boolean overlapEnabled = false;
    private boolean enableClickSwitch = false;
    private OnItemClickListener itemClickListener;
    /**
     * Multiplies the pager width to give the step length used to turn a side tap into a page
     * count; 1.0 means one page per full pager width.
     */
    private float scale = 1.0f;

    public void setScale(float scale) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setScale.(F)V", this, new Float(scale));
            return;
        }
        this.scale = scale;
    }

    public PagerContainer(Context context) {
        super(context);
        init();
    }

    private Point center = new Point();

    /**
     * Returns true for every event, so no child receives touches directly; onTouchEvent gets them
     * all and decides what reaches the pager.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z", this, ev);
        }
        return true;
    }
    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Shared setup run by all three constructors.
     */
    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        //Disable clipping of children so non-selected pages are visible
        setClipChildren(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void setOverlapEnabled(boolean overlapEnabled) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOverlapEnabled.(Z)V", this, new Boolean(overlapEnabled));
            return;
        }
        this.overlapEnabled = overlapEnabled;
    }

    public void setEnableClickSwitch(boolean enableClickSwitch) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setEnableClickSwitch.(Z)V", this, new Boolean(enableClickSwitch));
            return;
        }
        this.enableClickSwitch = enableClickSwitch;
    }

    public void setPageItemClickListener(OnItemClickListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setPageItemClickListener.(Lcom/syvero/hotel/business/product/home/vp/PagerContainer$a;)V",
                    this, listener);
            return;
        }
        itemClickListener = listener;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onFinishInflate() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onFinishInflate.()V", this);
            return;
        }
        try {
            viewPager = (ViewPager) this.getChildAt(0);
        } catch (Exception e) {
            throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
        }
    }

    public ViewPager getViewPager() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ViewPager) change._access$dispatch("getViewPager.()Lcom/syvero/hotel/business/product/home/vp/ViewPager;",
                    this);
        }
        return viewPager;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onSizeChanged.(IIII)V", this, new Integer(w), new Integer(h), new Integer(oldw),
                    new Integer(oldh));
            return;
        }
        center.x = w / 2;
        center.y = h / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", this, event);
        }
        // The pager's left edge is centerX - halfWidth and its right edge is centerX + halfWidth,
        // both in this container's coordinates.
        halfWidth = viewPager.getWidth() / 2;
        centerX = viewPager.getX() + halfWidth;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Start of a possible tap: record the time, the position and the pending flag.
                downTime = System.currentTimeMillis();
                tapPending = true;
                downX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // A tap needs under 100 ms between down and up, no move beyond 1dp in between, and
                // a net shift under 6 px.
                if (System.currentTimeMillis() - downTime < 100 && tapPending) {
                    upX = event.getX();
                    float value = Math.abs(upX - downX);
                    if (value < 6) {
                        int curIdx = viewPager.getCurrentItem();
                        // Tap to the right of the pager: with a pager width of 600, scale 1 and a
                        // pager X of 60, the right edge is at 660; a tap at 700 gives ceil(40 /
                        // 600) = 1 page forward, and one at 1300 gives ceil(640 / 600) = 2.
                        // Without enableClickSwitch, the tap is only passed on to the pager.
                        if (upX > (centerX + halfWidth) && curIdx < viewPager.getAdapter().getCount()) {
                            if (enableClickSwitch) {
                                int times = (int) Math.ceil(((upX - centerX - halfWidth) / (viewPager.getWidth() * scale)));
                                // An ObserveViewPager gets the smooth internal jump with an extra
                                // argument of 2; any other pager uses setCurrentItem.
                                if (viewPager instanceof ObserveViewPager) {
                                    ((ObserveViewPager) viewPager).setCurrentItemInternalSmooth(curIdx + times,2);
                                } else {
                                    viewPager.setCurrentItem(curIdx + times);
                                }
                            }
                            // Leaving the switch still dispatches this up event to the pager at
                            // the end of the method.
                            break;
                        } else if (upX < (centerX - halfWidth) && curIdx > 0) {
                            if (enableClickSwitch) {
                                // Mirror of the right-side case, counting pages back from the
                                // pager's left edge; it is only taken when curIdx is above 0.
                                int times = (int) Math.ceil(((centerX - halfWidth - upX) / (viewPager.getWidth() * scale)));
                                if (viewPager instanceof ObserveViewPager) {
                                    ((ObserveViewPager) viewPager).setCurrentItemInternalSmooth(curIdx - times,2);
                                } else {
                                    viewPager.setCurrentItem(curIdx - times);
                                }
                            }
                            break;
                        } else if (upX < (centerX + halfWidth) && upX > (centerX - halfWidth) && itemClickListener != null) {
                            // The page is the pager child laid out at the current scroll position.
                            itemClickListener.onItemClick(findCurrentPage(), curIdx);
                            // A tap strictly inside the pager edges, with a listener set, ends
                            // here; returning true consumes the up event, so the pager does not
                            // receive it.
                            return true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Any horizontal drift beyond 1dp from the down point cancels the tap for the rest
                // of the gesture.
                if (tapPending && Math.abs(event.getX() - downX) > DensityUtils2.dip2px(getContext(), 1.0f)) {
                    tapPending = false;
                }
                break;
        }
        // Every event not consumed above, side taps included, reaches the pager, so swipes keep
        // working; the pager's result becomes this method's result.
        return viewPager.dispatchTouchEvent(event);
    }

    /**
     * Picks the pager child whose left edge is nearest the scroll position plus left padding. With
     * scrollX 1200, padding 0 and children at 600, 1200 and 1800, it returns the child at 1200. On
     * a tie the earlier child wins, and with no children it returns null.
     */
    private View findCurrentPage() {
        View page = null;
        int best = Integer.MAX_VALUE;
        int target = viewPager.getScrollX() + viewPager.getPaddingLeft();
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);
            int distance = Math.abs(child.getLeft() - target);
            if (distance < best) {
                best = distance;
                page = child;
            }
        }
        return page;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPageScrolled.(IFI)V", this, new Integer(position), new Float(positionOffset),
                    new Integer(positionOffsetPixels));
            return;
        }
        // Redraws the container only while the scrolling flag is set, so callbacks outside a
        // scroll do nothing.
        if (scrolling) {
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPageSelected.(I)V", this, new Integer(position));
            return;
        }
        // The enter and exit calls bracket the whole selection handling; the early hook return
        // above skips both.
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        if (overlapEnabled) {
            // Visits positions position-2 through position+1 that lie within the adapter count:
            // for position 5 that is 3 to 6, for position 0 only 0 and 1.
            for (int i = (position >= 2 ? position - 2 : 0); i < viewPager.getAdapter().getCount() && i < position + 2; i++) {
                // instantiateItem yields the page object for index i; the selected one gets
                // elevation 8 and the others 0, so it draws above overlapping neighbours.
                Object object = viewPager.getAdapter().instantiateItem(viewPager, i);
                if (object instanceof Fragment) {
                    Fragment fragment = (Fragment) object;
                    if (i == position) {
                        ViewUtils.setElevation(fragment.getView(), 8.0f);
                    } else {
                        ViewUtils.setElevation(fragment.getView(), 0.0f);
                    }
                } else {
                    // Any page that is not a Fragment must be a ViewGroup, or this cast
                    // fails.
                    ViewGroup view = (ViewGroup) object;
                    if (i == position) {
                        ViewUtils.setElevation(view, 8.0f);
                    } else {
                        ViewUtils.setElevation(view, 0.0f);
                    }
                }

            }
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPageScrollStateChanged.(I)V", this, new Integer(state));
            return;
        }
        // state 0 is idle
        scrolling = state == 0 ? false : true;
    }

}
