package refresh;

import android.view.View;

/** What the listeners of a pull-to-refresh layout may do with it. */
public interface RefreshLayout {
    View getLayout();

    RefreshLayout finishRefresh(boolean success);
}
