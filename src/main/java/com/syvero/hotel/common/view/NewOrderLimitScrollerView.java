/*
 * Shows one item at a time from a ScrollerAdapter. On a main-thread timer it slides the next item
 * up into view while the current one fades out upward. Two stacked LinearLayouts take turns:
 * currentLayout holds the visible item, nextLayout is filled only during a transition, and
 * finishTransition swaps them and advances both positions. setAdapter and notifyDataChanged go
 * through showCurrentItem, which sizes the container to the item and schedules the first scroll;
 * each finished transition schedules the next one, so the loop runs until stop, release or detach
 * removes the pending post.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvero.flash.core.runtime.FlashChange;

public class NewOrderLimitScrollerView extends RelativeLayout {
    /**
     * When set, each method that reads this field hands its call and arguments to it and returns
     * without running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 9128150926564820384L;

    /**
     * Holds the item on screen; it trades places with nextLayout when each transition ends, so the
     * two references alternate between the same two child views.
     */
    private LinearLayout currentLayout;
    /**
     * Empty and GONE at rest; it is filled with the incoming item only while a transition runs.
     */
    private LinearLayout nextLayout;
    private ScrollerAdapter adapter;
    /**
     * Adapter index of the shown item; nextPosition is kept at (currentPosition + 1) modulo the
     * count, e.g. a count of 3 and a current index of 2 give a next index of 0.
     */
    private int currentPosition = 0;
    private int nextPosition = 1;
    /**
     * Delay in milliseconds given to postDelayed; a new value applies from the next post onward.
     */
    private long interval = 3000;
    /**
     * Bound to the main looper, so scrollToNext and every timer post run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single shared instance, so removeCallbacks in start, stop and showCurrentItem can find and
     * drop the pending post.
     */
    private final Runnable scrollRunnable = this::scrollToNext;
    /**
     * True from the start of scrollToNext until finishTransition or cancelTransition clears it;
     * scrollToNext returns at once while it is set.
     */
    private boolean animating = false;
    private OnItemClickListener itemClickListener;
    private OnItemChangedListener itemChangedListener;


    /**
     * createItemView is called each time a position is displayed, including repeat visits to the
     * same position.
     */
    public interface ScrollerAdapter {
        int getCount();

        View createItemView(Context context, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemChangedListener {
        void onItemChanged(int position);
    }

    public NewOrderLimitScrollerView(Context context) {
        this(context, null);
    }

    public NewOrderLimitScrollerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewOrderLimitScrollerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }

        currentLayout = new LinearLayout(getContext());
        currentLayout.setOrientation(LinearLayout.VERTICAL);
        currentLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        currentLayout.setGravity(Gravity.CENTER_VERTICAL);

        nextLayout = new LinearLayout(getContext());
        nextLayout.setOrientation(LinearLayout.VERTICAL);
        nextLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        nextLayout.setGravity(Gravity.CENTER_VERTICAL);

        // nextLayout is added after currentLayout, so it draws on top within the RelativeLayout;
        // it stays GONE until scrollToNext fills it.
        addView(currentLayout);
        addView(nextLayout);

        nextLayout.setVisibility(View.GONE);
    }

    public void setAdapter(ScrollerAdapter adapter) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setAdapter.(Lcom/syvero/hotel/common/view/NewOrderLimitScrollerView$a;)V", this, adapter);
            return;
        }
        // Restarts from the first item; nextPosition 1 matters only when the count is above 1,
        // since scrollToNext returns for counts of 0 or 1.
        this.adapter = adapter;
        currentPosition = 0;
        nextPosition = 1;
        showCurrentItem();
    }

    public void notifyDataChanged() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("notifyDataChanged.()V", this);
            return;
        }

        // With no adapter or zero items, nothing is reset and the current view is left in place;
        // otherwise the display restarts at 0, e.g. a count of 1 gives nextPosition 0.
        if (adapter != null && adapter.getCount() > 0) {
            currentPosition = 0;
            nextPosition = (currentPosition + 1) % adapter.getCount();
            showCurrentItem();
        }
    }

    public void setInterval(long interval) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setInterval.(J)V", this, interval);
            return;
        }
        this.interval = interval;
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOnItemClickListener.(Lcom/syvero/hotel/common/view/NewOrderLimitScrollerView$c;)V", this, listener);
            return;
        }
        this.itemClickListener = listener;
    }

    public void setOnItemChangedListener(OnItemChangedListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOnItemChangedListener.(Lcom/syvero/hotel/common/view/NewOrderLimitScrollerView$b;)V", this, listener);
            return;
        }
        this.itemChangedListener = listener;
    }

    private void showCurrentItem() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }

        // Cancels the pending scroll and any running transition first, so the rebuilt item never
        // overlaps an old timer or animation.
        handler.removeCallbacks(scrollRunnable);
        cancelTransition();
        currentLayout.removeAllViews();

        // With no adapter or an empty one, the layout stays empty and no scroll is scheduled.
        if (adapter != null && adapter.getCount() != 0) {
            View itemView = adapter.createItemView(getContext(), currentPosition);
            currentLayout.addView(itemView);
            currentLayout.setAlpha(1f);
            currentLayout.setTranslationY(0);
            currentLayout.setVisibility(View.VISIBLE);

            // The click listener is checked when the view is built, so a listener set later
            // reaches only items built after that.
            if (itemClickListener != null) {
                itemView.setOnClickListener(v -> onCurrentItemClick(v));
            }

            // Before the first layout the width is 0, and measureView uses the width as an exact
            // size, so sizing and the first timer post wait for a global layout pass.
            if (getWidth() == 0 || getHeight() == 0) {
                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 3356524081007403427L;

                    @Override
                    public void onGlobalLayout() {
                        FlashChange change1 = $flashChange;
                        if (change1 != null) {
                            change1._access$dispatch("onGlobalLayout.()V", this);
                            return;
                        }

                        // Removed on its first call, so each registration sizes the view and posts
                        // the timer once.
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        adjustHeight(itemView);
                        handler.postDelayed(scrollRunnable, interval);
                    }
                });
            } else {
                adjustHeight(itemView);
                handler.postDelayed(scrollRunnable, interval);
            }
        }
    }

    /**
     * Reads currentPosition at click time, not at the time the view was built.
     */
    private void onCurrentItemClick(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.(Landroid/view/View;)V", this, view);
            return;
        }
        itemClickListener.onItemClick(currentPosition);
    }

    /**
     * Sets this view's own height to the item's measured height; if there are no layout params
     * yet, the height is left unchanged.
     */
    private void adjustHeight(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;)V", this, view);
            return;
        }

        measureView(view);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = view.getMeasuredHeight();
            setLayoutParams(params);
        }
    }

    /**
     * Uses this view's current width as an exact width and leaves the height unspecified, so
     * getMeasuredHeight returns the item's natural height at that width.
     */
    private void measureView(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Landroid/view/View;)V", this, view);
            return;
        }

        view.measure(
                MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        );
    }

    /**
     * Called by the timer. It places nextLayout one current-height below (e.g. 120 px) and slides
     * it to 0, while currentLayout fades out and slides to -120, both over 500 ms. Only
     * currentLayout's end action calls finishTransition.
     */
    private void scrollToNext() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }

        // Needs at least two items; the animating check keeps a stray post from starting an
        // overlapping transition.
        if (animating || adapter == null || adapter.getCount() <= 1) return;
        animating = true;
        View nextView = adapter.createItemView(getContext(), nextPosition);
        nextLayout.removeAllViews();
        nextLayout.addView(nextView);
        nextLayout.setAlpha(0f);
        nextLayout.setTranslationY(currentLayout.getHeight());
        nextLayout.setVisibility(View.VISIBLE);
        // Measured before the animation starts, so finishTransition can size the container to the
        // incoming item.
        measureView(nextView);
        int nextHeight = nextView.getMeasuredHeight();

        if (itemClickListener != null) {
            nextView.setOnClickListener(v -> onNextItemClick(v));
        }

        nextLayout.animate()
                .alpha(1f)
                .translationY(0)
                .setDuration(500)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();

        currentLayout.animate()
                .alpha(0f)
                .translationY(-currentLayout.getHeight())
                .setDuration(500)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .withEndAction(() -> finishTransition(nextHeight))
                .start();
    }

    private void onNextItemClick(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.(Landroid/view/View;)V", this, view);
            return;
        }
        // 动画结束后该视图已成为当前项
        itemClickListener.onItemClick(animating ? nextPosition : currentPosition);
    }

    /**
     * Runs only when currentLayout's animation ends normally; cancelTransition stops the animation
     * without reaching here.
     */
    private void finishTransition(int nextHeight) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", this, nextHeight);
            return;
        }

        // 交换布局
        LinearLayout temp = currentLayout;
        currentLayout = nextLayout;
        nextLayout = temp;

        // The outgoing layout is cleared and hidden, so it is empty for the next scrollToNext.
        nextLayout.removeAllViews();
        nextLayout.setVisibility(View.GONE);

        // Example: with a count of 3, moving from 2 to 0 sets currentPosition to 0 and
        // nextPosition to 1; a null or empty adapter yields a nextPosition of 0.
        currentPosition = nextPosition;
        nextPosition = (adapter != null && adapter.getCount() > 0)
                ? (currentPosition + 1) % adapter.getCount()
                : 0;

        // 调整容器高度
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = nextHeight;
            setLayoutParams(params);
        }

        // Called after the positions are updated, so the listener receives the new
        // currentPosition.
        if (itemChangedListener != null) {
            itemChangedListener.onItemChanged(currentPosition);
        }

        // Clears the flag and schedules the next scroll, which continues the timer chain.
        animating = false;
        handler.postDelayed(scrollRunnable, interval);
    }

    /**
     * Drops any pending post before adding one, so two calls in a row leave one pending scroll.
     */
    public void start() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("start.()V", this);
            return;
        }
        handler.removeCallbacks(scrollRunnable);
        handler.postDelayed(scrollRunnable, interval);
    }

    /**
     * Removes only the pending post; a transition that is already running still ends in
     * finishTransition, which posts again.
     */
    public void stop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("stop.()V", this);
            return;
        }
        handler.removeCallbacks(scrollRunnable);
    }

    public void release() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("release.()V", this);
            return;
        }
        // Drops every pending message on this handler and cancels any running transition, so
        // nothing re-posts the timer.
        handler.removeCallbacksAndMessages(null);
        cancelTransition();
    }

    /**
     * Cancels a running transition without its end action and restores the resting layout state.
     */
    private void cancelTransition() {
        currentLayout.animate().cancel();
        nextLayout.animate().cancel();
        nextLayout.removeAllViews();
        nextLayout.setVisibility(View.GONE);
        currentLayout.setAlpha(1f);
        currentLayout.setTranslationY(0);
        animating = false;
    }

    @Override
    public void onDetachedFromWindow() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDetachedFromWindow.()V", this);
            return;
        }
        super.onDetachedFromWindow();
        release();
    }

    /**
     * Calls RelativeLayout's onDetachedFromWindow directly, skipping this class's override and its
     * $flashChange check.
     */
    public void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


}
