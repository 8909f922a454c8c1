package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Switches a list between its content and a status view (loading, empty, error) laid over the
 * same place: the status view shows its message in its first text view and hides the target
 * (the list) it is bound to; showContent brings the target back.
 */
public class EmptyViewHolder {
    private static final String LOADING = "加载中…";

    private final View statusView;
    private View target;
    private View.OnClickListener retryListener;

    public EmptyViewHolder(View statusView) {
        this.statusView = statusView;
    }

    /** The status view's setup, to bind it to its target. */
    public EmptyViewHolder getEmptyLayout() {
        return this;
    }

    public EmptyViewHolder getBuilder() {
        return this;
    }

    public EmptyViewHolder getConfig() {
        return this;
    }

    public EmptyViewHolder getContentBinder() {
        return this;
    }

    public EmptyViewHolder bindTo(View target) {
        this.target = target;
        return this;
    }

    public EmptyViewHolder setTargetView(View target) {
        return bindTo(target);
    }

    public EmptyViewHolder bindContentView(View target) {
        return bindTo(target);
    }

    public EmptyViewHolder bind(View target) {
        return bindTo(target);
    }

    /** Called when the status view is tapped while it shows an error. */
    public void setRetryListener(View.OnClickListener listener) {
        this.retryListener = listener;
    }

    public void showLoading() {
        showStatus(LOADING);
    }

    public void showEmpty(String message) {
        showStatus(message);
    }

    public void showError(String message) {
        showStatus(message);
        if (statusView != null && retryListener != null) {
            statusView.setOnClickListener(retryListener);
        }
    }

    public void showContent() {
        if (statusView != null) {
            statusView.setVisibility(View.GONE);
        }
        if (target != null) {
            target.setVisibility(View.VISIBLE);
        }
    }

    private void showStatus(String message) {
        if (statusView != null) {
            statusView.setOnClickListener(null);
        }
        if (target != null) {
            target.setVisibility(View.GONE);
        }
        if (statusView == null) {
            return;
        }
        statusView.setVisibility(View.VISIBLE);
        TextView text = firstText(statusView);
        if (text != null) {
            text.setText(message);
        }
    }

    private static TextView firstText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = firstText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
