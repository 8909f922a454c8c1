package com.syvero.widget.emptyview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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

    public EmptyViewController(View placeholder) {
        this.placeholder = placeholder;
    }

    /** The controller itself, where the panels and the content are added. */
    public EmptyViewController getView() {
        return this;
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
        container.setId(placeholder.getId());
        int index = parent.indexOfChild(placeholder);
        ViewGroup.LayoutParams params = placeholder.getLayoutParams();
        parent.removeViewAt(index);
        parent.addView(container, index, params);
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

    public void showEmpty() {
        show(EnumViewType.Empty);
    }

    private void show(EnumViewType type) {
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
}
