package com.syvero.project;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Base fragment of the app's modules: keeps the host activity and shows short toasts.
 */
public abstract class BaseFragment extends com.syvero.base.core.BaseFragment {
    /**
     * The host activity, set on attach; null before that.
     */
    public Activity mContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    /**
     * Shows a short toast; empty text, or a fragment not attached, shows nothing.
     */
    public void showToast(String msg) {
        if (mContext != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
