// Stand-in for FlutterBoost's (older) Flutter container fragment: no Flutter view is rendered here,
// the view is an empty frame; the subclasses register their channels on their own registry.
package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class FlutterFragment extends Fragment {
    private final FlutterActivityAndFragmentDelegate delegate = new FlutterActivityAndFragmentDelegate(null);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public FlutterActivityAndFragmentDelegate getFlutterDelegate() {
        return delegate;
    }
}
