/*
 * Activity base that hosts one content fragment of type TF in a container layout and sends the
 * back key to it. initialize inflates the container, then reuses the fragment restored after
 * recreation or else creates one through createContentFragment and adds it.
 */
package com.syvero.libs.view.base;

import android.os.Bundle;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.view.R;

/**
 * @Description 用来添加加载，状态视图Fragment
 */

public abstract class DecorActivity<TF extends BaseFragment> extends BaseActivity {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5626136383508173617L;
    /**
     * Set in initialize; while it is non-null, onBackPressed routes the back key to it.
     */
    public TF mContentFragment;

    @Override
    public void parseIntent() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("parseIntent.()V", this);
            return;
        }
        super.parseIntent();
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initialize.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        setContentView(R.layout.base_lib_layout_container);

        // When savedInstanceState is non-null the restored fragment is reused; otherwise a new
        // fragment is created and added.
        if (savedInstanceState != null) {
            // After recreation the fragment manager has already restored the fragment into the
            // container, so it is looked up here instead of adding a second copy on top.
            mContentFragment = (TF) getSupportFragmentManager().findFragmentById(R.id.base_fragment_container);
        }
        if (mContentFragment == null) {
            mContentFragment = createContentFragment(savedInstanceState);
            // commit() is asynchronous, so the fragment is not yet attached when initialize
            // returns.
            getSupportFragmentManager().beginTransaction().add(R.id.base_fragment_container, mContentFragment).commit();
        }
    }

    public abstract TF createContentFragment(Bundle savedInstanceState);

    @Override
    public void onBackPressed() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBackPressed.()V", this);
            return;
        }
        if (null != mContentFragment) {
            // Passing null goes through the fragment's onBackPressed(View) and ends at its
            // finish() call.
            mContentFragment.onBackPressed(null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void super$onBackPressed() {
        super.onBackPressed();
    }

    public void super$parseIntent() {
        super.parseIntent();
    }
}
