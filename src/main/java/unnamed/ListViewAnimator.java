package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.hotel.R;

/**
 * Slides the search result screen's header block (search bar, hot filters, filter bar) in and out over the result
 * list. The list (the animated view) sits below the header with a top margin of the header's height while it is
 * shown, and moves up to margin 0 (only the list, the filter fixed above it) while it is hidden.
 */
public class ListViewAnimator {

    private static final long DURATION = 300;

    private View headerView;
    private View animatedView;
    private ListAnimationListener animationListener;
    private boolean shown = true;
    private ValueAnimator animator;

    /** Takes the header block and the list from the screen's root layout. */
    public void attach(ViewGroup parent) {
        headerView = parent.findViewById(R.id.ll_header_container);
        animatedView = parent.findViewById(R.id.searchResultList);
    }

    public void setAnimationListener(ListAnimationListener listener) {
        this.animationListener = listener;
    }

    /** The list, whose top margin follows the header. */
    public View getAnimatedView() {
        return animatedView;
    }

    public boolean isShown() {
        return shown;
    }

    public void show() {
        if (shown) {
            return;
        }
        shown = true;
        animateHeader(0, headerView != null ? headerView.getHeight() : 0);
        if (animationListener != null) {
            animationListener.onShow();
        }
    }

    public void hide() {
        if (!shown) {
            return;
        }
        shown = false;
        animateHeader(headerView != null ? -headerView.getHeight() : 0, 0);
        if (animationListener != null) {
            animationListener.onHide();
        }
    }

    /** New results: the header comes back in place and the listener is told of the refresh. */
    public void refresh() {
        show();
        if (animationListener != null) {
            animationListener.onRefresh();
        }
    }

    private void animateHeader(final float headerTranslation, final int listTopMargin) {
        if (headerView == null || animatedView == null) {
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        final float startTranslation = headerView.getTranslationY();
        final int startMargin = ((ViewGroup.MarginLayoutParams) animatedView.getLayoutParams()).topMargin;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                headerView.setTranslationY(startTranslation + (headerTranslation - startTranslation) * f);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) animatedView.getLayoutParams();
                lp.topMargin = (int) (startMargin + (listTopMargin - startMargin) * f);
                animatedView.setLayoutParams(lp);
            }
        });
        animator.start();
    }

    /** Stops a running slide and lets the views go. */
    public void detach() {
        if (animator != null) {
            animator.cancel();
        }
        animationListener = null;
        headerView = null;
        animatedView = null;
    }
}
