/*
 * Keeps a list and its state panels in one FrameLayout. ensureFrame builds the frame lazily: on
 * first need it swaps the list out of its parent for the frame, at the same index and with the
 * list's layout params, then adds a spinner and an error text. Each show method then leaves one
 * frame child visible and hides the rest. The empty panel comes from Configs and joins the frame
 * the first time it is shown. Until the list has a ViewGroup parent, only showContent has any
 * effect.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.Map;

/**
 * The states of a favourites list shown in its place: the list, a spinner, an error that retries
 * when tapped, or the panel configured for {@link ViewState#Empty} (its action button reports to
 * the empty action listener). On first use the list is put into a frame, in its own place in its
 * parent, that holds the panels.
 */
public class EmptyViewManager {
    private final View contentView;
    private final Configs configs = new Configs();
    private FrameLayout frame;
    private ProgressBar loadingView;
    private TextView errorView;
    private View.OnClickListener retryListener;
    private View.OnClickListener emptyActionListener;

    /** The panel for each state. */
    public class Configs {
        /**
         * Keyed by state; putting a state again replaces its panel, and an older panel already in
         * the frame just stays hidden.
         */
        private final Map<ViewState, EmptyViewConfig> panels = new EnumMap<>(ViewState.class);

        public void put(ViewState state, EmptyViewConfig config) {
            panels.put(state, config);
            // The wrapper reads emptyActionListener at tap time, so setEmptyActionListener works
            // whether it is called before or after put.
            config.setOnActionClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (emptyActionListener != null) {
                        emptyActionListener.onClick(v);
                    }
                }
            });
        }

        public void setConfig(ViewState state, EmptyViewConfig config) {
            put(state, config);
        }
    }

    public EmptyViewManager(View contentView) {
        this.contentView = contentView;
    }

    public Configs getConfigs() {
        return configs;
    }

    public void setRetryListener(View.OnClickListener listener) {
        this.retryListener = listener;
    }

    public void setEmptyActionListener(View.OnClickListener listener) {
        this.emptyActionListener = listener;
    }

    public void showContent() {
        show(contentView);
    }

    public void showLoading() {
        // If the list is not yet in a parent, nothing changes and the list stays as it was.
        if (ensureFrame()) {
            show(loadingView);
        }
    }

    public void showError() {
        if (ensureFrame()) {
            errorView.setText("加载失败，点击重试");
            show(errorView);
        }
    }

    /** The error panel with the server's message, or the default text when it gave none. */
    public void showError(String message) {
        if (ensureFrame()) {
            // Null or "" falls back to the default text; for example, showError("") shows
            // "加载失败，点击重试".
            errorView.setText(android.text.TextUtils.isEmpty(message) ? "加载失败，点击重试" : message);
            show(errorView);
        }
    }

    public void showNetworkError() {
        if (ensureFrame()) {
            errorView.setText("网络连接失败，请重试");
            show(errorView);
        }
    }

    public void showEmpty() {
        // With no panel configured for Empty, showEmpty does nothing.
        EmptyViewConfig panel = configs.panels.get(ViewState.Empty);
        if (panel != null && ensureFrame()) {
            View view = panel.getView();
            // Added only once, because adding a view that already has a parent throws.
            if (view.getParent() == null) {
                frame.addView(view, matchParent());
            }
            show(view);
        }
    }

    private void show(View shown) {
        // The list is set apart from the loop so that showContent works even before any frame
        // exists.
        contentView.setVisibility(shown == contentView ? View.VISIBLE : View.GONE);
        if (frame == null) {
            return;
        }
        // Walks every child rather than fixed fields, so panels added later by showEmpty are
        // hidden too.
        for (int i = 0; i < frame.getChildCount(); i++) {
            View child = frame.getChildAt(i);
            if (child != contentView) {
                child.setVisibility(child == shown ? View.VISIBLE : View.GONE);
            }
        }
    }

    private static FrameLayout.LayoutParams matchParent() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private boolean ensureFrame() {
        if (frame != null) {
            return true;
        }
        // Returns false without building anything; the next show call tries again once the list is
        // attached.
        if (!(contentView.getParent() instanceof ViewGroup)) {
            return false;
        }
        ViewGroup parent = (ViewGroup) contentView.getParent();
        int index = parent.indexOfChild(contentView);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // The list is removed first because a view can have only one parent; the frame then takes
        // its index and params so the layout around it is unchanged.
        parent.removeViewAt(index);
        frame = new FrameLayout(contentView.getContext());
        parent.addView(frame, index, params);
        frame.addView(contentView, matchParent());
        loadingView = new ProgressBar(contentView.getContext());
        frame.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorView = new TextView(contentView.getContext());
        errorView.setGravity(Gravity.CENTER);
        // retryListener is read at tap time, so it may be set after the frame exists.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onClick(v);
                }
            }
        });
        frame.addView(errorView, matchParent());
        return true;
    }
}
