package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows a list's state in its place: the content, a loading spinner, or an error message that
 * retries when tapped; with the content, a list with no rows shows the empty view inflated from a
 * layout (its button wired to a listener). On first
 * use the content view is put into a frame, in its own place in its parent, that holds the panels.
 */
public class EmptyLayoutHelper {
    private final Context context;
    private final View contentView;
    private FrameLayout frame;
    private ProgressBar loadingView;
    private TextView errorView;
    private View emptyView;
    private View.OnClickListener retryListener;

    public EmptyLayoutHelper(View contentView) {
        this(contentView.getContext(), contentView);
    }

    public EmptyLayoutHelper(Context context, View contentView) {
        this.context = context;
        this.contentView = contentView;
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        this.retryListener = listener;
    }

    /** The empty state's view: the layout inflated, with the click listener on its button. */
    public void setEmptyView(int layoutId, int buttonId, View.OnClickListener listener) {
        emptyView = LayoutInflater.from(context).inflate(layoutId, null);
        View button = emptyView.findViewById(buttonId);
        if (button != null) {
            button.setOnClickListener(listener);
        }
        if (ensureFrame()) {
            frame.addView(emptyView, matchParent());
        }
        emptyView.setVisibility(View.GONE);
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void showContent() {
        show(contentView);
    }

    public void showLoading() {
        ensurePanels();
        show(loadingView);
    }

    public void showError() {
        ensurePanels();
        if (errorView != null) {
            errorView.setText("加载失败，点击重试");
        }
        show(errorView);
    }

    /** The error panel with the server's message, or the default text when it gave none. */
    public void showError(String message) {
        showError();
        if (!android.text.TextUtils.isEmpty(message) && errorView != null) {
            errorView.setText(message);
        }
    }

    /** Shows one of content, loading and error; with the content, a list shows the empty view when it has no rows. */
    private void show(View shown) {
        View[] views = {contentView, loadingView, errorView, emptyView};
        for (View view : views) {
            if (view != null) {
                view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
            }
        }
        if (shown == contentView && emptyView != null && contentView instanceof AdapterView) {
            ((AdapterView<?>) contentView).setEmptyView(emptyView);
        }
    }

    private FrameLayout.LayoutParams matchParent() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private boolean ensureFrame() {
        if (frame != null) {
            return true;
        }
        if (!(contentView.getParent() instanceof ViewGroup)) {
            return false;
        }
        ViewGroup parent = (ViewGroup) contentView.getParent();
        int index = parent.indexOfChild(contentView);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        parent.removeViewAt(index);
        frame = new FrameLayout(context);
        parent.addView(frame, index, params);
        frame.addView(contentView, matchParent());
        return true;
    }

    private void ensurePanels() {
        if (loadingView != null || !ensureFrame()) {
            return;
        }
        loadingView = new ProgressBar(context);
        frame.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorView = new TextView(context);
        errorView.setGravity(Gravity.CENTER);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onClick(v);
                }
            }
        });
        frame.addView(errorView, matchParent());
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }
}
