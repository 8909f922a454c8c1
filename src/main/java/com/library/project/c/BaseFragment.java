/*
 * Gives fragments shared behaviour, generic over a presenter type `TH` and a data type `TI`.
 * `onAttach` keeps the context and injects, and `onCreate` copies the referring page name and id
 * from the host intent. `onCreateView` builds the view through `createView`, runs `initViews`
 * (except for `StatusFragment`), and rebinds any retained data to the presenter. Lifecycle events
 * go on to an optional callback, and `onDestroy` detaches the presenter. Each outgoing intent is
 * stamped with this page's name and id under the same extra keys it reads, so the next screen's
 * `readReferInfo` sees this page as its referrer.
 */
package com.library.project.c;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.library.project.m.net.model.NetRequest;
import com.syvero.base.core.BaseApplication;

import java.io.Serializable;

import unnamed.FragmentPresenter;
import unnamed.Injector;
import unnamed.NetContract;
import unnamed.PageState;
import unnamed.R;

/**
 * Base Fragment.
 */
public abstract class BaseFragment<TH extends FragmentPresenter<? extends BaseFragment, TI>, TI>
        extends
            com.syvero.project.BaseFragment
        implements
            android.view.View.OnClickListener,
            NetContract.NetView<TI> {

    /**
     * Set through `setCallback`. The lifecycle hooks and the loading dismissal skip it when it is
     * null.
     */
    private NetContract.Callback callback;

    /**
     * Captured in `onAttach`, so toasts and dialogs need the fragment to be attached.
     */
    protected Context context;

    private Dialog loadingDialog;

    protected TH presenter;

    /**
     * Data kept for rebinding to the presenter when the view is rebuilt. `StatusFragment` stores
     * only position-0 data here.
     */
    protected TI data;

    public void setCallback(NetContract.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onAttach(Context context1) {
        super.onAttach(context1);
        context = context1;
        // Injecting here makes injected fields ready before `onCreate` and `onCreateView`.
        Injector.inject(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        readReferInfo();
    }

    private void readReferInfo() {
        Intent intent = getActivity().getIntent();
        // Absent extras come back as null and are passed on unchanged.
        String s = intent.getStringExtra("refer_page");
        String s1 = intent.getStringExtra("refer_id");
        setReferId(s1);
        setReferPage(s);
    }

    protected abstract View createView(LayoutInflater layoutinflater,
                                       ViewGroup viewgroup, Bundle bundle);

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup,
                             Bundle bundle) {
        View view = createView(layoutinflater, viewgroup, bundle);
        // StatusFragment calls initViews itself once its content is created
        if (!(this instanceof StatusFragment)) {
            initViews();
        }
        // When the view is recreated while data is still held, the presenter is rebound without a
        // new load.
        if (presenter != null && data != null) {
            presenter.bindData(data);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (callback != null) {
            callback.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callback != null) {
            // Reports the host activity's class name, not the fragment's.
            callback.onDestroy(getActivity().getClass().getName());
        }
        if (presenter != null) {
            // Detached after the callback has been told of the destruction.
            presenter.detach();
        }
    }

    @Override
    public void onState(PageState state) {
    }

    @Override
    public void onState(PageState state, String s) {
    }

    @Override
    public void onData(TI data1, int i) {
    }

    public void initViews() {
    }

    @Override
    public void showToast(int resId) {
        showToast(getString(resId));
    }

    @Override
    public void showToast(String s) {
        Toast.makeText(context, s, 0).show();
    }

    @Override
    public void showToast(int resId, Object... formatArgs) {
        showToast(getString(resId, formatArgs));
    }

    @Override
    public void showConfirm(String s) {
        showConfirmDialog(s, true);
    }

    public void showConfirmDialog(String s, boolean flag) {
        // A one-element array lets the anonymous listeners share a flag they can change. Pressing
        // the button also dismisses the dialog, so the flag stops the dismiss listener from
        // sending a second result. The callback therefore hears exactly one outcome: `true` for
        // the button, `false` for any other dismissal.
        final boolean[] confirmed = {false};
        (new AlertDialog.Builder(context)).setMessage(s).setCancelable(flag).setPositiveButton(R.string.net_dialog_confirm,
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialoginterface, int i1) {
                        confirmed[0] = true;
                        notifyConfirm(true);
                    }
                }).setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialoginterface) {
                if (!confirmed[0]) {
                    notifyConfirm(false);
                }
            }
        }).show();
    }

    protected void notifyConfirm(boolean flag) {
        // Protected so subclasses can change how the confirm result is delivered.
        callback.onConfirm(flag);
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoading(NetRequest netrequest) {
        // Created once; the dismiss listener is attached only on first use.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context);
            loadingDialog
                    .setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialoginterface) {
                            notifyDismiss();
                        }
                    });
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void notifyDismiss() {
        if (callback != null) {
            callback.onLoadingDismissed();
        }
    }

    @Override
    public void runOnUiThread(Runnable runnable) {
        getActivity().runOnUiThread(runnable);
    }

    /**
     * Posts to the application-wide handler, so the runnable is not tied to this fragment's
     * lifecycle. Cancel it with `removeCallbacks2`, passing the same `Runnable` instance.
     */
    public void postDelayed2(Runnable runnable, long l) {
        BaseApplication.getHandler().postDelayed(runnable, l);
    }

    public void removeCallbacks2(Runnable runnable) {
        // Removes only pending posts of this exact runnable instance.
        BaseApplication.getHandler().removeCallbacks(runnable);
    }

    protected void openActivity(Class<? extends BaseActivity> class1) {
        startActivity(new Intent(getActivity(), class1));
    }

    @Override
    public void startActivity(Intent intent) {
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

    /**
     * The keys must match those read in `readReferInfo`.
     */
    protected void prepareIntent(Intent intent) {
        intent.putExtra("refer_page", getPageName());
        intent.putExtra("refer_id", getPageId());
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Only the header's left button is handled; `true` tells `handleBack` the press came from
        // the header, not the system key.
        if (viewId == R.id.header_btn_left) {
            handleBack(true);
        }
    }

    /**
     * Returns `this` for chaining, e.g. `f.putArgument("a", x).putArgument("b", y)` writes both
     * keys into one bundle.
     */
    public BaseFragment putArgument(String s, Serializable serializable) {
        Bundle bundle = ensureArguments();
        bundle.putSerializable(s, serializable);
        return this;
    }

    /**
     * Creates and installs an empty bundle on first use so later puts go into the fragment's own
     * arguments.
     */
    private Bundle ensureArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
            setArguments(bundle);
        }
        return bundle;
    }

    public Intent getHostIntent() {
        return getActivity().getIntent();
    }

    public void handleBack(boolean flag) {
        // The flag is not read by default; any back request finishes the host activity.
        finishHost();
    }

    public void finishHost() {
        getActivity().finish();
    }

}
