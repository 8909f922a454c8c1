package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * The pull-down photo header of the unit detail pages. The header container sits on top of the scroll content at
 * its normal height; dragging down opens it up to the expanded height (the whole gallery), dragging up or a release
 * short of the end brings it back. ObservableScrollView feeds it the drags, RootLayout asks it where the header is.
 */
public class FadingActionBarHelper {

    private final View headerView;
    private final ViewGroup headerContainer;
    private final int normalHeight;
    private final int expandedHeight;
    private int currentHeight;
    private boolean animating;

    public FadingActionBarHelper(View headerView, ViewGroup headerContainer, int normalHeight, int expandedHeight) {
        this.headerView = headerView;
        this.headerContainer = headerContainer;
        this.normalHeight = normalHeight;
        this.expandedHeight = Math.max(normalHeight, expandedHeight);
        setHeaderHeight(normalHeight);
    }

    public View getHeaderView() {
        return headerView;
    }

    public ViewGroup getHeaderContainer() {
        return headerContainer;
    }

    /** Whether the point (in the header container's parent) falls on the header. */
    public boolean containsPoint(Point point) {
        Rect rect = new Rect();
        headerContainer.getHitRect(rect);
        return rect.contains(point.x, point.y);
    }

    /** Touches are ignored while the header animates. */
    public boolean isTouchDisabled() {
        return animating;
    }

    public boolean isScrollBlocked() {
        return animating;
    }

    public boolean isHeaderFullyShown() {
        return currentHeight >= expandedHeight;
    }

    public boolean isGalleryExpanded() {
        return isHeaderFullyShown();
    }

    public boolean isGalleryCollapsed() {
        return currentHeight <= normalHeight;
    }

    /** The header is at its normal height, so a drag can only open it. */
    public boolean canExpandHeader() {
        return isGalleryCollapsed();
    }

    /** How far the header can still be pushed up before it is back at its normal height. */
    public float getHeaderThreshold() {
        return currentHeight - normalHeight;
    }

    /** Grows (dy > 0) or shrinks the header by the finger's step, between normal and expanded height. */
    public void scrollHeader(float dy) {
        setHeaderHeight(currentHeight + Math.round(dy));
    }

    /** Keeps the header content centred in the resized container. */
    public void moveHeader(float dy) {
        headerView.setTranslationY((currentHeight - expandedHeight) / 2f);
    }

    /** Brings the header fully open (expand) or back to its normal height; immediate skips the animation. */
    public void animateHeader(boolean expand, boolean immediate) {
        int target = expand ? expandedHeight : normalHeight;
        if (immediate) {
            setHeaderHeight(target);
            moveHeader(0);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(currentHeight, target);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
                moveHeader(0);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }
        });
        animating = true;
        animator.start();
    }

    private void setHeaderHeight(int height) {
        currentHeight = Math.max(normalHeight, Math.min(expandedHeight, height));
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        if (params != null) {
            params.height = currentHeight;
            headerContainer.setLayoutParams(params);
        }
    }
}
