package unnamed;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Swaps a content view for state views (loading, error ...) laid out in its place. Each state is a layout inflated
 * the first time it is shown, into the content view's parent with the content's layout params; its
 * {@link ViewCallback} runs once then. {@code showState(null)} shows the content again.
 */
public class StateLayoutManager {

    public interface ViewCallback {
        void onViewCreated(View view);
    }

    private final View contentView;
    private final SparseIntArray layouts;
    private final SparseArray<ViewCallback> callbacks;
    private final SparseArray<View> stateViews = new SparseArray<>();

    private StateLayoutManager(Builder builder) {
        this.contentView = builder.recyclerView != null ? builder.recyclerView : builder.contentView;
        this.layouts = builder.layouts;
        this.callbacks = builder.callbacks;
    }

    public static Builder newBuilder(View contentView) {
        return new Builder(contentView);
    }

    /** Shows the state's view and hides the content and the other states; null shows the content. */
    public void showState(Integer state) {
        for (int i = 0; i < stateViews.size(); i++) {
            stateViews.valueAt(i).setVisibility(View.GONE);
        }
        if (state == null) {
            contentView.setVisibility(View.VISIBLE);
            return;
        }
        View view = stateViews.get(state);
        if (view == null) {
            view = createStateView(state);
        }
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        }
    }

    private View createStateView(int state) {
        int layout = layouts.get(state, 0);
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (layout == 0 || parent == null) {
            return null;
        }
        View view = LayoutInflater.from(contentView.getContext()).inflate(layout, parent, false);
        parent.addView(view, parent.indexOfChild(contentView) + 1, contentView.getLayoutParams());
        stateViews.put(state, view);
        ViewCallback callback = callbacks.get(state);
        if (callback != null) {
            callback.onViewCreated(view);
        }
        return view;
    }

    public static class Builder {
        private final View contentView;
        private RecyclerView recyclerView;
        private final SparseIntArray layouts = new SparseIntArray();
        private final SparseArray<ViewCallback> callbacks = new SparseArray<>();

        private Builder(View contentView) {
            this.contentView = contentView;
        }

        public Builder setRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            return this;
        }

        public Builder addState(int state, int layoutRes) {
            return addState(state, layoutRes, null);
        }

        public Builder addState(int state, int layoutRes, ViewCallback callback) {
            layouts.put(state, layoutRes);
            callbacks.put(state, callback);
            return this;
        }

        public StateLayoutManager build() {
            return new StateLayoutManager(this);
        }
    }
}
