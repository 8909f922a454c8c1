/*
 * Hosts one fragment, made by `createFragment`, inside a container layout, and sends back presses
 * to that fragment's `handleBack`.
 */
package com.library.project.c;

import android.os.Bundle;

import unnamed.R;

/**
 * DecorActivity
 */
public abstract class DecorActivity<TF extends BaseFragment>
        extends
            BaseActivity {

    protected TF fragment;

    @Override
    protected void inject() {
        super.inject();
    }

    @Override
    public void init(Bundle bundle) {
        setContentView(R.layout.base_frame_layout_container);
        fragment = createFragment(bundle);
        // `replace` swaps out any fragment already in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.base_fragment_container, fragment).commit();
    }

    protected abstract TF createFragment(Bundle bundle);

    @Override
    public void onBackPressed() {
        // `fragment` is null only until `init` has run.
        if (fragment != null) {
            fragment.handleBack(false);
        } else {
            super.onBackPressed();
        }
    }

}
