/*
 * Builds a page frame on first request and switches which of its parts is visible by page state.
 * getView creates a FrameLayout holding the subclass's content, a centred spinner and a centred
 * message text. setState records the state and, once the frame exists, shows the content only on
 * success, the spinner only while loading, and the message for empty or network-error states. A
 * state set before getView is kept and applied when the frame is built.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds a page's content with its loading spinner and its empty/no-network message, and shows the
 * one that fits the page's state. The content is created once, by the subclass, with the view.
 */
public abstract class StatusLayout {

    public interface OnRetryListener {
        void onRetry(PageState state);
    }

    private final Context context;
    private FrameLayout rootView;
    private View contentView;
    private ProgressBar loadingView;
    private TextView messageView;
    private PageState state;

    public StatusLayout(Context context) {
        this.context = context;
    }

    protected abstract View onCreateContentView();

    /**
     * Children are added content first, so the spinner and message are drawn above it in the
     * FrameLayout.
     */
    public View getView() {
        if (rootView == null) {
            rootView = new FrameLayout(context);
            contentView = onCreateContentView();
            if (contentView != null) {
                rootView.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            loadingView = new ProgressBar(context);
            rootView.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            messageView = new TextView(context);
            messageView.setGravity(Gravity.CENTER);
            rootView.addView(messageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // Replays a state set before the view existed.
            if (state != null) {
                setState(state);
            }
        }
        return rootView;
    }

    public PageState getState() {
        return state;
    }

    public void setState(PageState state) {
        this.state = state;
        if (rootView == null) {
            return;
        }
        if (contentView != null) {
            // Any state other than success hides the content, including a null state, which hides
            // all three parts.
            contentView.setVisibility(state == PageState.success ? View.VISIBLE : View.GONE);
        }
        loadingView.setVisibility(state == PageState.loading ? View.VISIBLE : View.GONE);
        boolean showMessage = state == PageState.success_empty || state == PageState.error_net;
        messageView.setVisibility(showMessage ? View.VISIBLE : View.GONE);
        // Only these two states write text; a custom text from setMessage is replaced when either
        // is set again.
        if (state == PageState.success_empty) {
            messageView.setText("暂无数据");
        } else if (state == PageState.error_net) {
            messageView.setText("网络不给力，请检查网络");
        }
    }

    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * rootView stays non-null, so a later getView returns the empty frame and does not rebuild it.
     */
    public void destroy() {
        if (rootView != null) {
            rootView.removeAllViews();
        }
    }
}
