package unnamed;

import android.view.View;

import com.syvero.widget.emptyview.EmptyViewController;
import com.syvero.widget.emptyview.EnumViewType;

/**
 * The status panel of a favourites list, in place of a placeholder view: its content (the target
 * view), a spinner, an error that retries when tapped, or the empty panel configured for
 * {@link ViewState#Empty}, whose action button reports to the empty action listener.
 */
public class StatusView {
    private final EmptyViewController controller;
    private final StateConfig stateConfig = new StateConfig();
    private View.OnClickListener emptyActionListener;

    /** What the panel shows in place of the content, per state. */
    public class StateConfig {
        public StateConfig setTargetView(View target) {
            controller.addContentView(target);
            return this;
        }

        public StateConfig setConfig(ViewState state, EmptyViewConfig config) {
            if (state == ViewState.Empty && config != null) {
                controller.addView(EnumViewType.Empty, config);
                config.setOnActionClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (emptyActionListener != null) {
                            emptyActionListener.onClick(v);
                        }
                    }
                });
            }
            return this;
        }
    }

    public StatusView(View placeholder) {
        controller = new EmptyViewController(placeholder);
    }

    public StateConfig getViewState() {
        return stateConfig;
    }

    public StateConfig getConfig() {
        return stateConfig;
    }

    public void setOnRetryListener(View.OnClickListener listener) {
        controller.setOnRetryListener(listener);
    }

    public void setOnEmptyActionListener(View.OnClickListener listener) {
        this.emptyActionListener = listener;
    }

    public void showLoading() {
        controller.showLoading();
    }

    public void showContent() {
        controller.showContent();
    }

    public void showEmpty() {
        controller.showEmpty();
    }

    public void showError() {
        controller.showError("加载失败，点击重试");
    }
}
