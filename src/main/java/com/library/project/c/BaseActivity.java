/*
 * Gives activities shared behaviour for showing network results: `onCreate` stores a self
 * reference, runs injection and then hands off to the subclass's `init`. It also supplies toasts,
 * a confirm dialog and one reused loading dialog, and reports dialog outcomes to `callback` when
 * that field is set. The back key goes through `handleBack`, which subclasses can override. All
 * three start-activity overloads pass the intent through the `prepareIntent` hook before launching
 * it; the hook does nothing here.
 */
package com.library.project.c;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.library.project.m.net.model.NetRequest;

import unnamed.Injector;
import unnamed.NetContract;
import unnamed.PageState;
import unnamed.R;

/**
 * Base Activity.
 */
public abstract class BaseActivity extends com.syvero.project.BaseActivity
        implements
            android.view.View.OnClickListener,
            NetContract.NetView {

    /**
     * Self reference used as the Context for toasts and dialogs; it is null until `onCreate` runs.
     */
    protected BaseActivity activity;

    /**
     * Never assigned in this class, so confirm-dialog clicks and dismissals are ignored unless it
     * is set elsewhere first.
     */
    private NetContract.Callback callback;

    /**
     * Loading dialog, created on the first `showLoading` and reused after that, so its dismiss
     * listener is attached only once.
     */
    private Dialog dialog;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set before `inject` and `init` so both can already use `activity`.
        activity = this;
        // Injection runs before `init` so the subclass's setup sees injected members.
        inject();
        init(bundle);
    }

    public abstract void init(Bundle bundle);

    protected void inject() {
        Injector.inject(this);
    }

    @Override
    public void showToast(int resId) {
        showToast(getString(resId));
    }

    @Override
    public void showToast(String s) {
        // 0 is `Toast.LENGTH_SHORT`.
        Toast.makeText(activity, s, 0).show();
    }

    @Override
    public void showToast(int resId, Object... formatArgs) {
        showToast(getString(resId, formatArgs));
    }

    @Override
    public void showConfirm(String s) {
        showConfirmDialog(s, true);
    }

    /**
     * The flag sets whether back or an outside touch can cancel the dialog. Pressing the positive
     * button also dismisses the dialog, so with a callback set, a confirm reports
     * `onConfirm(true)` followed by `onConfirm(false)`.
     */
    public void showConfirmDialog(String s, boolean flag) {
        (new AlertDialog.Builder(activity)).setMessage(s).setCancelable(flag).setPositiveButton(R.string.net_dialog_confirm,
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialoginterface, int i1) {
                        if (callback != null) {
                            callback.onConfirm(true);
                        }
                    }
                }).setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialoginterface) {
                if (callback != null) {
                    callback.onConfirm(false);
                }
            }
        }).show();
    }

    @Override
    public void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading(NetRequest netrequest) {
        // Lazy creation: later calls reuse the same dialog and its listener.
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialoginterface) {
                    notifyDismiss();
                }
            });
        }
        // Keeps repeated `showLoading` calls from stacking show requests while the dialog is up.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Runs on every dismissal of the loading dialog, whether `hideLoading` closed it or the user
     * cancelled it.
     */
    protected void notifyDismiss() {
        if (callback != null) {
            callback.onLoadingDismissed();
        }
    }

    @Override
    public void onState(PageState state) {
    }

    @Override
    public void onState(PageState state, String s) {
    }

    @Override
    public void onData(Object obj, int i) {
    }

    /**
     * The flag is not read here; the default simply performs the normal back behaviour.
     */
    public void handleBack(boolean flag) {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // `false` marks a back press that came from the system back key.
        handleBack(false);
    }

    @Override
    public void startActivity(Intent intent) {
        // The hook runs before the launch in each overload, so any extras it adds reach the
        // started activity.
        prepareIntent(intent);
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        prepareIntent(intent);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle bundle) {
        prepareIntent(intent);
        super.startActivityForResult(intent, requestCode, bundle);
    }

    protected void prepareIntent(Intent intent) {
    }

    @Override
    public void onClick(View view) {
    }
}
