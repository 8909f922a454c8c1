package com.syvero.project;

import android.app.ProgressDialog;
import android.content.Context;

import unnamed.CallbackTarget;

/**
 * Base screen of the app's modules: replies of CallbackRequester requests, the shared loading
 * dialog and the upgrade check.
 */
public abstract class BaseActivity extends com.syvero.base.core.BaseActivity implements CallbackTarget {
    /**
     * Whether the screen is meant for logged-in users; screens open to guests clear it.
     */
    public boolean mNeedLogin = true;

    private ProgressDialog mLoadingDialog;

    public Context getActivityContext() {
        return this;
    }

    /**
     * Reply of a request this screen sent with a request code; subclasses handle their codes.
     */
    @Override
    public void onCallbackFromThread(String result, int requestCode) {
    }

    /**
     * A request this screen sent was cancelled or failed before a reply.
     */
    @Override
    public void onCancelFromThread(String result, int requestCode) {
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideLoadingDialog();
        super.onDestroy();
    }
}
