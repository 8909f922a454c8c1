package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import java.util.EnumMap;
import java.util.Map;

/**
 * Swaps a page between its content and a state view (loading, empty, error, no network). The view
 * given to the constructor holds the state views; where it cannot (it is the content itself, or not
 * a container) they go into its parent at its place. The retry listener is set on the error views'
 * buttons, the empty listener on the empty view's action button.
 */
public class PageStateController {

    /** The content view and the state view of each state. */
    public static class StateConfig {
        private View content;
        private final Map<PageState, View> views = new EnumMap<>(PageState.class);

        public StateConfig bindContent(View content) {
            this.content = content;
            return this;
        }

        public StateConfig bindContentView(View content) {
            return bindContent(content);
        }

        public StateConfig setContentView(View content) {
            return bindContent(content);
        }

        public StateConfig setStateView(PageState state, View view) {
            views.put(state, view);
            return this;
        }

        public StateConfig putStateView(PageState state, View view) {
            return setStateView(state, view);
        }

        public StateConfig addStateView(PageState state, View view) {
            return setStateView(state, view);
        }
    }

    private final View holder;
    private final StateConfig config = new StateConfig();
    private View.OnClickListener retryListener;
    private View.OnClickListener emptyActionListener;
    private View loadingView;
    private View shown;

    public PageStateController(View holder) {
        this.holder = holder;
    }

    public StateConfig config() {
        return config;
    }

    public StateConfig getConfig() {
        return config;
    }

    public StateConfig getStateConfig() {
        return config;
    }

    public StateConfig getStateViews() {
        return config;
    }

    public void setOnRetryListener(View.OnClickListener listener) {
        retryListener = listener;
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        setOnRetryListener(listener);
    }

    /** The empty view's action button. */
    public void setOnEmptyActionListener(View.OnClickListener listener) {
        emptyActionListener = listener;
    }

    /** Shows the content as configured. */
    public void apply() {
        showContent();
    }

    public void showContent() {
        show(null);
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = new ProgressBar(holder.getContext());
        }
        show(loadingView);
    }

    public void showEmpty() {
        showEmpty(null);
    }

    /** The empty view, with this text as its message when not empty. */
    public void showEmpty(String text) {
        View view = stateView(PageState.Empty, null);
        if (view instanceof EmptyStateView) {
            if (text != null && text.length() > 0) {
                ((EmptyStateView) view).setMessage(text);
            }
            ((EmptyStateView) view).setOnActionClickListener(emptyActionListener);
        }
        show(view);
    }

    public void showError() {
        showError(null);
    }

    public void showError(String text) {
        View view = stateView(PageState.Error, PageState.Error);
        if (view instanceof EmptyStateView && text != null && text.length() > 0) {
            ((EmptyStateView) view).setMessage(text);
        }
        show(view);
    }

    public void showNetError() {
        show(stateView(PageState.NetError, PageState.NetError));
    }

    /** The configured view of the state, else (for the error states) a plain one made here. */
    private View stateView(PageState state, PageState fallback) {
        View view = config.views.get(state);
        if (view == null && fallback != null) {
            view = fallback == PageState.NetError ? new NetErrorStateView(holder.getContext()) : new ErrorStateView(holder.getContext());
            config.views.put(state, view);
        }
        if (view instanceof EmptyStateView && state != PageState.Empty) {
            ((EmptyStateView) view).setOnActionClickListener(retryListener);
        }
        return view;
    }

    /** Shows this state view in place of the content; null shows the content. */
    private void show(View stateView) {
        View content = config.content != null ? config.content : holder;
        boolean intoHolder = holder != content && holder instanceof ViewGroup && !(holder instanceof AdapterView);
        if (shown != null && shown != stateView && shown.getParent() instanceof ViewGroup) {
            ((ViewGroup) shown.getParent()).removeView(shown);
        }
        shown = stateView;
        content.setVisibility(stateView == null ? View.VISIBLE : View.GONE);
        if (holder != content) {
            holder.setVisibility(stateView == null ? View.GONE : View.VISIBLE);
        }
        if (stateView == null || stateView.getParent() != null) {
            return;
        }
        if (intoHolder) {
            ((ViewGroup) holder).addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (holder.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) holder.getParent();
            parent.addView(stateView, parent.indexOfChild(holder) + 1, holder.getLayoutParams());
        }
    }
}
