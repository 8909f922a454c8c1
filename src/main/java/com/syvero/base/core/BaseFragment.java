/*
 * Base of the app's fragments. It gives each fragment a log tag and exposes each lifecycle step's
 * superclass version under a super$ name, so code outside an override can run the framework's own
 * step directly.
 */
package com.syvero.base.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Root of the app's fragments: a log tag and the super$ calls for the hot-fix dispatch.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * The runtime subclass's simple name, for example "HomeFragment" for a subclass of that name,
     * and not "BaseFragment".
     */
    public String TAG = getClass().getSimpleName();

    public void super$onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void super$onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void super$onStart() {
        super.onStart();
    }

    public void super$onResume() {
        super.onResume();
    }

    public void super$onPause() {
        super.onPause();
    }

    public void super$onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public void super$onDestroyView() {
        super.onDestroyView();
    }

    public void super$onDestroy() {
        super.onDestroy();
    }
}
