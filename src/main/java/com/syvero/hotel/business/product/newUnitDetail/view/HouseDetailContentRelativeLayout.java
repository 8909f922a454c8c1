/*
 * Hosts the house detail content in a RelativeLayout: it finds its section views after inflation,
 * records how far the pull-to-gallery layout has been pulled, and owns a sticky anchor bar. The
 * anchor view is created only on the first setStickyViewMargin call. Until then every anchor
 * method returns without doing anything, and a listener set earlier is held in stickyListener and
 * attached when the view is created. The location getters let callers read the vertical offsets of
 * the comment, booking and recommend sections.
 */
package com.syvero.hotel.business.product.newUnitDetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syvero.hotel.R;
import com.syvero.widget.pullToRefresh.PullToRefreshFrameLayout;

/**
 *         关联的布局，处理上下滑动的事件
 */

public class HouseDetailContentRelativeLayout extends RelativeLayout implements PullToRefreshFrameLayout.OnPullViewTopDistanceChangedListener {

    private final String className = this.getClass().getSimpleName();

    /**
     * topLayout - 标题
     * commentLayout - 报价点评
     * bookingLayout - 订房须知
     * recommendLayout - 推荐房源
     * commentContainer - 报价点评的容器
     * bookingContainer - 订房须知的容器
     * pullToGalleryLayout - 可下拉展开图片的父布局
     * stickyAnchorView - 顶部锚点View
     * stickyListener - 顶部锚点监听器
     * pullViewDisabled - 是否禁止滑动父布局
     * pullDistance - 父布局滑动的距离
     */
    private ViewGroup topLayout;
    private ViewGroup commentLayout;
    private ViewGroup bookingLayout;
    private ViewGroup recommendLayout;
    private ViewGroup commentContainer;
    private ViewGroup bookingContainer;
    private HouseDetailPullToGalleryLayout pullToGalleryLayout;
    private HouseDetailStickyAnchorView stickyAnchorView;
    private HouseDetailStickyAnchorView.OnStickyListener stickyListener;

    private boolean pullViewDisabled;
    private float pullDistance;

    public HouseDetailContentRelativeLayout(Context context) {
        this(context, null);
    }

    public HouseDetailContentRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseDetailContentRelativeLayout(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
    }

    /**
     * The section views come from the inflated XML. pullToGalleryLayout is used without a null
     * check, so that id must exist. Registering this view as its listener is what keeps
     * pullDistance current.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        topLayout = (ViewGroup) findViewById(R.id.topLayout);
        commentLayout = (ViewGroup) findViewById(R.id.product_comment_container);
        bookingLayout = (ViewGroup) findViewById(R.id.product_booking_container);
        recommendLayout = (ViewGroup) findViewById(R.id.recommend_layout);
        commentContainer = (ViewGroup) findViewById(R.id.comment_container);
        bookingContainer = (ViewGroup) findViewById(R.id.booking_container);
        pullToGalleryLayout = (HouseDetailPullToGalleryLayout) findViewById(R.id.rl_pull_to_gallery);
        pullToGalleryLayout.setPullViewTopDistanceChangedListener(this);
    }

    /**
     * 顶部锚点推荐房源是否显示
     */
    public void setRecommendTagVisible(int visibility) {
        if (stickyAnchorView != null) {
            stickyAnchorView.setRecommendTagVisible(visibility);
        }
    }

    public void setCommentNumber(int number) {
        if (stickyAnchorView != null) {
            stickyAnchorView.setCommentNumber(number);
        }
    }

    /**
     * 顶部锚点房客点评是否显示
     */
    public void setCommentTagVisible(int visibility) {
        if (stickyAnchorView != null) {
            stickyAnchorView.setCommentTagVisible(visibility);
        }
    }

    /**
     * 顶部锚点订房须知是否显示
     */
    public void setBookingNoticeTagVisible(int visibility) {
        if (stickyAnchorView != null) {
            stickyAnchorView.setBookingNoticeTagVisible(visibility);
        }
    }

    public void showStickyView() {
        if (stickyAnchorView != null) {
            stickyAnchorView.hideActionDown();
        }
    }

    public void hideStickyView() {
        if (stickyAnchorView != null) {
            stickyAnchorView.showActionDown();
        }

    }

    /**
     * 选中锚点
     * @param anchorSection 选中的位置
     */
    public void addStickyListener(final HouseDetailStickyAnchorView.AnchorSection anchorSection) {
        if (stickyAnchorView != null) {
            stickyAnchorView.selectAnchor(anchorSection);
        }
    }

    /**
     *  设置顶部锚点的View显示隐藏
     */
    public void setStickyViewVisible(int visibility) {
        if (stickyAnchorView != null) {
            stickyAnchorView.setVisibility(visibility);
        }
    }

    /**
     * Adds the container's top to the section's top, both measured against their own parents; e.g.
     * a container at 800 and a section at 120 give 920. Before layout both values are 0.
     */
    public int getCommentLayoutLocationY() {
        return commentContainer.getTop() + commentLayout.getTop();
    }

    public int getBookingLayoutLocationY() {
        return bookingContainer.getTop() + bookingLayout.getTop();
    }

    public int getRecommendLayoutLocationY() {
        return bookingContainer.getTop() + recommendLayout.getTop();
    }

    /**
     * Returns false when the gallery layout was not found; otherwise it compares the gallery's
     * status code.
     */
    public boolean isGalleryExpanded() {
        if (pullToGalleryLayout != null) {
            return pullToGalleryLayout.getmStatus() == 1;
        } else {
            return false;
        }
    }

    public boolean isGalleryCollapsed() {
        if (pullToGalleryLayout != null) {
            return pullToGalleryLayout.getmStatus() == 2;
        } else {
            return false;
        }
    }

    public HouseDetailPullToGalleryLayout getHouseDetailPullToGalleryLayout() {
        return pullToGalleryLayout;
    }

    /**
     * This class only stores the flag; it never reads it.
     */
    public boolean isPullViewDisabled() {
        return pullViewDisabled;
    }

    public void setPullViewDisable(boolean disable) {
        this.pullViewDisabled = disable;
    }

    /**
     * Holds the last value reported by the gallery layout, and 0 until the first callback.
     */
    public float getPullDistance() {
        return pullDistance;
    }

    /**
     *  设置顶部锚点View的纵向偏移
     */
    public void setStickyViewMargin(float topMargin) {
        // Lazy creation: addView puts the anchor view last, so it draws above the other children.
        // The stored listener is attached at once, and translationY moves the view without a new
        // layout pass.
        if (stickyAnchorView == null) {
            stickyAnchorView = new HouseDetailStickyAnchorView(getContext());
            addView(stickyAnchorView);
            stickyAnchorView.setOnStickyListener(stickyListener);
        }
        stickyAnchorView.setTranslationY(topMargin);
    }

    /**
     * Returns 0 before the anchor view exists or before it has been measured.
     */
    public int getStickyViewHeight() {
        if (stickyAnchorView != null) {
            return stickyAnchorView.getMeasuredHeight();
        }
        return 0;
    }

    /**
     *  设置顶部锚点的监听器
     */
    public void setOnStickyListener(HouseDetailStickyAnchorView.OnStickyListener listener) {
        // The listener is stored so it also reaches an anchor view created later.
        stickyListener = listener;
        if (stickyAnchorView != null) {
            stickyAnchorView.setOnStickyListener(listener);
        }
    }

    /**
     * Called by the pull-to-gallery layout registered in onFinishInflate; it only records the
     * value for getPullDistance.
     */
    @Override
    public void onPullDistanceChanged(float pullDistance) {
        this.pullDistance = pullDistance;
    }

    public int getDetailLayoutLocationY() {
        return 0;
    }
}
