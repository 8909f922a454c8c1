/*
 * Adds no behaviour of its own. Its three constructors pass straight to PullToRefreshFrameLayout,
 * so layouts can use it under this name.
 */
package com.syvero.widget.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;

/** The app's pull-to-refresh layout, as the screens' layouts name it. */
public class TjPullToRefreshLayout extends PullToRefreshFrameLayout {

    public TjPullToRefreshLayout(Context context) {
        super(context);
    }

    public TjPullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TjPullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
