package unnamed;

import android.view.View;

/** A list's states in its place ({@link EmptyViewManager}) with a plain "no data" empty panel. */
public class ListEmptyView extends EmptyViewManager {

    public ListEmptyView(View listView) {
        super(listView);
        getConfigs().put(ViewState.Empty, new EmptyViewConfig(listView.getContext(), "暂无数据", ""));
    }
}
