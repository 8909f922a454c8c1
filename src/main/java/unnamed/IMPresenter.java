package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.Map;

/**
 * A status holder view that stands in a list's place: show puts the holder (with what its layout
 * holds) over the list, showEmpty shows in it the panel configured for {@link ViewState#Empty},
 * showError a message, and hideLoading brings the list back. Tapping the holder tells the click
 * listener.
 */
public class IMPresenter {
    private final View holder;
    private final StateManager stateManager = new StateManager();
    private View content;
    private TextView errorView;

    /** The panels for each state, and the list the holder stands in for. */
    public class StateManager {
        private final Map<ViewState, EmptyViewConfig> configs = new EnumMap<>(ViewState.class);

        public void setConfig(ViewState state, EmptyViewConfig config) {
            configs.put(state, config);
        }

        public void attach(View content) {
            IMPresenter.this.content = content;
        }
    }

    public IMPresenter(View holder) {
        this.holder = holder;
    }

    public StateManager getStateManager() {
        return stateManager;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        holder.setOnClickListener(listener);
    }

    /** Shows the holder in the list's place. */
    public void show() {
        if (holder instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) holder;
            EmptyViewConfig empty = stateManager.configs.get(ViewState.Empty);
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                boolean isPanel = child == errorView || (empty != null && child == empty.getView());
                child.setVisibility(isPanel ? View.GONE : View.VISIBLE);
            }
        }
        holder.setVisibility(View.VISIBLE);
        if (content != null) {
            content.setVisibility(View.GONE);
        }
    }

    /** Hides the holder and shows the list again. */
    public void hideLoading() {
        holder.setVisibility(View.GONE);
        if (content != null) {
            content.setVisibility(View.VISIBLE);
        }
    }

    /** Shows the Empty panel, when one is configured. */
    public void showEmpty() {
        EmptyViewConfig config = stateManager.configs.get(ViewState.Empty);
        if (config != null) {
            showPanel(config.getView());
        }
    }

    public void showError(String message) {
        if (errorView == null) {
            errorView = new TextView(holder.getContext());
            errorView.setGravity(Gravity.CENTER);
        }
        errorView.setText(message);
        showPanel(errorView);
    }

    /** Puts the panel into the holder (a ViewGroup), alone among its children, and shows the holder. */
    private void showPanel(View panel) {
        show();
        if (holder instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) holder;
            if (panel.getParent() == null) {
                group.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                child.setVisibility(child == panel ? View.VISIBLE : View.GONE);
            }
        }
    }
}
