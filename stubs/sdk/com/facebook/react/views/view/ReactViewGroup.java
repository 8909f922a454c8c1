// Stand-in for React Native's plain container view.
package com.facebook.react.views.view;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Children are placed by the JS layout, which doesn't run here, so layout leaves them where they
 * are.
 */
public class ReactViewGroup extends ViewGroup {
    public ReactViewGroup(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
