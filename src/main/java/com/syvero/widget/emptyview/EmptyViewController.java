package com.syvero.widget.emptyview;

import android.view.View;
import android.view.ViewGroup;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.Map;

import widget.empty.EmptyViewHost;

/**
 * Switches a screen between its content and state panels (such as the empty panel). The panels
 * are shown in the place of the placeholder view the controller is made with; build() puts them
 * there, and one show call picks what is visible.
 */
public class EmptyViewController {
    private final View placeholder;
    private final Map<EnumViewType, EmptyViewHost> states = new EnumMap<>(EnumViewType.class);
    private View contentView;
    private FrameLayout container;
    private ProgressBar loadingView;
    private TextView errorView;
    private View.OnClickListener retryListener;

    public EmptyViewController(View placeholder) {
        this.placeholder = placeholder;
    }

    /** The controller itself, where the panels and the content are added. */
    public EmptyViewController getView() {
        return this;
    }

    /** The same as getView(), under the names the IM screens use. */
    public EmptyViewController getViewGroup() {
        return this;
    }

    public EmptyViewController getContainer() {
        return this;
    }

    /** Tapping the error panel calls this listener. */
    public void setOnRetryListener(View.OnClickListener listener) {
        this.retryListener = listener;
    }

    public EmptyViewController addView(EnumViewType type, EmptyViewHost host) {
        states.put(type, host);
        return this;
    }

    public EmptyViewController addContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    /** Replaces the placeholder with a frame holding the panels; all of them start hidden. */
    public void build() {
        ViewGroup parent = placeholder == null ? null : (ViewGroup) placeholder.getParent();
        if (parent == null) {
            return;
        }
        container = new FrameLayout(placeholder.getContext());
        int index = parent.indexOfChild(placeholder);
        ViewGroup.LayoutParams params = placeholder.getLayoutParams();
        if (placeholder instanceof AdapterView && contentView == null) {
            // A list made the placeholder stays in its place: the frame goes after it as the
            // list's empty view, so the list shows again once its adapter holds rows.
            parent.addView(container, index + 1, params);
            ((AdapterView<?>) placeholder).setEmptyView(container);
        } else {
            container.setId(placeholder.getId());
            parent.removeViewAt(index);
            parent.addView(container, index, params);
        }
        for (EmptyViewHost host : states.values()) {
            container.addView(host.getView(), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            host.setHidden(true);
        }
        container.setVisibility(View.GONE);
    }

    public void showContent() {
        show(null);
    }

    /** A spinner in place of the content until hideLoading or another state. */
    public void showLoading() {
        show(null);
        if (ensureBuilt()) {
            loadingView.setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }
        }
    }

    public void hideLoading() {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            showContent();
        }
    }

    /** The message in place of the content; a tap on it retries. */
    public void showError(String message) {
        show(null);
        if (ensureBuilt()) {
            errorView.setText(message);
            errorView.setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }
        }
    }

    public void showErrorMessage(String message) {
        showError(message);
    }

    public void showNetworkError() {
        showError("网络连接失败，请重试");
    }

    /** Builds the frame on first use, with the loading and error panels the screens need. */
    private boolean ensureBuilt() {
        if (container == null) {
            build();
        }
        if (container == null) {
            return false;
        }
        if (loadingView == null) {
            loadingView = new ProgressBar(container.getContext());
            container.addView(loadingView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            errorView = new TextView(container.getContext());
            errorView.setGravity(Gravity.CENTER);
            errorView.setOnClickListener(v -> {
                if (retryListener != null) {
                    retryListener.onClick(v);
                }
            });
            container.addView(errorView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return true;
    }

    public void showEmpty() {
        show(EnumViewType.Empty);
    }

    private void show(EnumViewType type) {
        if (type != null) {
            ensureBuilt();
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
        }
        for (Map.Entry<EnumViewType, EmptyViewHost> state : states.entrySet()) {
            state.getValue().setHidden(state.getKey() != type);
        }
        if (container != null) {
            container.setVisibility(type == null ? View.GONE : View.VISIBLE);
        }
        if (contentView != null) {
            contentView.setVisibility(type == null ? View.VISIBLE : View.GONE);
        }
    }

    /** The content part: the view put in with addContentView (the list of a feed screen), else the panels' frame. */
    public class ContentHolder {
        public View getView() {
            return contentView != null ? contentView : container;
        }

        public ContentHolder addContentView(View view) {
            EmptyViewController.this.addContentView(view);
            return this;
        }
    }

    /** The content part, under the names the discovery screens use. */
    public ContentHolder getContentHolder() {
        return new ContentHolder();
    }

    public ContentHolder getEmptyLayout() {
        return new ContentHolder();
    }

    public void init() {
        build();
    }

    public void setRetryListener(View.OnClickListener listener) {
        setOnRetryListener(listener);
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        setOnRetryListener(listener);
    }

    public void showError() {
        showError("加载失败，请重试");
    }

    public void showNetError() {
        showNetworkError();
    }
}
