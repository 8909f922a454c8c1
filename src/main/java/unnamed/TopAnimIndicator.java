package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Folds and unfolds the top summary of the intention order detail screen: a tap on the stub
 * slides the top container (and the padding under it) up out of sight, a second tap brings them
 * back.
 */
public class TopAnimIndicator {

    private static final long DURATION = 300L;

    private View topContainer;
    private View paddingLayout;
    private View stubView;
    private Activity activity;
    private boolean folded;

    public TopAnimIndicator setTopContainer(View topContainer) {
        this.topContainer = topContainer;
        return this;
    }

    public TopAnimIndicator setPaddingLayout(View paddingLayout) {
        this.paddingLayout = paddingLayout;
        return this;
    }

    public TopAnimIndicator setStubView(View stubView) {
        this.stubView = stubView;
        return this;
    }

    /** The screen the indicator folds; nothing is animated once it is finishing. */
    public TopAnimIndicator setActivityListener(Activity activity) {
        this.activity = activity;
        return this;
    }

    public void toggle() {
        if (topContainer == null || (activity != null && activity.isFinishing())) {
            return;
        }
        folded = !folded;
        final int visibility = folded ? View.GONE : View.VISIBLE;
        float offset = folded ? -topContainer.getHeight() : 0f;
        topContainer.animate().translationY(offset).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (paddingLayout != null) {
                    paddingLayout.setVisibility(visibility);
                }
            }
        }).start();
        if (stubView != null) {
            stubView.animate().rotation(folded ? 180f : 0f).setDuration(DURATION).start();
        }
    }
}
