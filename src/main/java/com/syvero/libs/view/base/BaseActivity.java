/*
 * Base screen that wires a presenter and page statistics into the activity lifecycle and acts as
 * the presenter's view host. onCreate stores the activity as mContext, runs the parseIntent hook
 * and binds statistics, and only then calls the subclass's initialize. Presenter requests for
 * toasts, confirm dialogs and a loading dialog go through overload chains that each narrow to one
 * final call. Closing the loading dialog tells the stored presenter to clear its loading state.
 * Most methods first check the static $flashChange; when it is set, they hand the call to it and
 * skip their own body.
 */
package com.syvero.libs.view.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.base.m.model.IRequest;
import com.syvero.libs.view.R;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.widget.dialog.LoadingDialog;

import app.pagestats.PageRequestProvider;
import app.pagestats.PageStatsInfo;
import app.presenter.PresenterContract;
import app.utils.AndroidUtils2;
import app.utils.ServiceInjector;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseActivity extends com.syvero.project.BaseActivity implements
    PageRequestProvider, PresenterContract.PresenterViewHost, PageStatsInfo {
    /**
     * Shared by all instances. When non-null, each method that reads it forwards its call as a
     * descriptor string plus this and the arguments, returns what that call returns, and skips the
     * body below. A subclass that declares its own field of this name hides this one only for its
     * own methods; inherited methods keep reading this one.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4066179114546866481L;
    //////////////////////////////////////////////////////////////////////////////////////////////////
    ///   Progress dialog

    private LoadingDialog mProgressDialog;

    /**
     * Set to this activity in onCreate, just after super.onCreate returns, and null until then.
     */
    public BaseActivity mContext;


    /**
     * Null until setPresenter is called. Every use below checks it for null first, so a screen
     * without a presenter skips the presenter callbacks.
     */
    private PresenterContract.PresenterListener mBasePresenter;

    //////////////////////////////////////////////////////////////////////////////////////////////////
    ///   Getter and Setter
    public void setPresenter(final PresenterContract.PresenterListener presenter) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setPresenter.(Lem/b$a;)V", this, presenter);
            return;
        }
        // Replaces any earlier presenter, so only the latest one receives clearLoading when the
        // loading dialog closes.
        this.mBasePresenter = presenter;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    ///   Lifecircyle

    @Override
    @CallSuper
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // The superclass finishes its creation first. Then mContext is set and parseIntent runs,
        // so initialize can already rely on both, and statistics are bound before any subclass
        // setup.
        super.onCreate(savedInstanceState);
        mContext = this;
        parseIntent();
        ServiceInjector.bindStatistics(this);
        initialize(savedInstanceState);
    }

    /**
     * Hook that runs once from onCreate, before initialize; it does nothing here, so subclasses
     * override it to read their launch intent ahead of building the screen.
     */
    public void parseIntent() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("parseIntent.()V", this);
            return;
        }
    }

    /**
     * Called last from onCreate. savedInstanceState is null on a fresh start and non-null when the
     * activity is recreated, so implementations can tell the two apart.
     */
    public abstract void initialize(@Nullable Bundle savedInstanceState);


    //////////////////////////////////////////////////////////////////////////////////////////////
    /// PresenterViewHost impl

    @Override
    public void showPresenterToast(@StringRes int id) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showPresenterToast.(I)V", this, id);
            return;
        }
        // The resource id is turned into text here and passed on to the String overload, which
        // ends at showToast.
        String content = AndroidUtils2.getString(id);
        showPresenterToast(content);
    }

    @Override
    public void showPresenterToast(String msg) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showPresenterToast.(Ljava/lang/String;)V", this, msg);
            return;
        }
        // Every toast overload in this class ends at this call, so changing how presenter toasts
        // look needs only this line.
        showToast(msg);
    }

    public void showPresenterToast(@StringRes int id, Object... params) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showPresenterToast.(I[Ljava/lang/Object;)V", this, id, params);
            return;
        }
        String content = AndroidUtils2.getString(id, params);
        // A call with one String argument binds to the non-varargs showPresenterToast(String)
        // under Java overload rules, so this does not call itself again.
        showPresenterToast(content);
    }

    public void showPresenterToast(String content, Object... params) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showPresenterToast.(Ljava/lang/String;[Ljava/lang/Object;)V", this, content, params);
            return;
        }
        // Standard Java formatting: content "%d new" with params {3} gives "3 new". A specifier
        // without a matching argument throws MissingFormatArgumentException before any toast is
        // shown.
        content = String.format(content, params);
        showPresenterToast(content);
    }

    @Override
    public void showPresenterDialog(String message) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showPresenterDialog.(Ljava/lang/String;)V", this, message);
            return;
        }
        // The one-argument form is cancelable; calling the two-argument overload with false keeps
        // back presses and outside taps from closing the dialog.
        showPresenterDialog(message, true);
    }

    public void showPresenterDialog(String message, boolean cancelable) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showPresenterDialog.(Ljava/lang/String;Z)V", this, message, cancelable);
            return;
        }
        // The confirm label comes from the library's net_dialog_confirm string resource.
        String confirmText = AndroidUtils2.getString(R.string.net_dialog_confirm);
        showPresenterDialog(message, confirmText, cancelable);
    }

    public void showPresenterDialog(String message, String confirmText, boolean cancelable) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showPresenterDialog.(Ljava/lang/String;Ljava/lang/String;Z)V", this, message, confirmText, cancelable);
            return;
        }
        // A new dialog is built on each call, with no check for one already showing, and it is
        // shown through this activity's support fragment manager.
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance(message, confirmText);
        confirmDialog.setCancelable(cancelable);
        confirmDialog.show(getSupportFragmentManager());
    }

    public String getPresenterString(int id) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getPresenterString.(I)Ljava/lang/String;", this, id);
        }
        return AndroidUtils2.getString(id);
    }

    @Override
    public void dismissPresenterLoadingDialog() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("dismissPresenterLoadingDialog.()V", this);
            return;
        }
        // Does nothing when no loading dialog was ever created.
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showPresenterLoadingDialog(IRequest request) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showPresenterLoadingDialog.(Lcom/syvero/libs/base/m/model/IHttpRequest;)V", this, request);
            return;
        }
        // The dialog is created once and reused for later requests. The dismiss listener is
        // attached only at creation, so it is never registered twice.
        if (null == mProgressDialog) {
            mProgressDialog = LoadingDialog.newInstance();
            mProgressDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                // The listener class has its own forwarding field, separate from the activity's.
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -3198852644696213999L;

                @Override
                public void onDismiss(DialogInterface dialog) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onDismiss.(Landroid/content/DialogInterface;)V", this, dialog);
                        return;
                    }
                    // Runs the activity's onLoadingDialogDismiss, which resets the presenter's
                    // loading state each time this dialog is dismissed.
                    onLoadingDialogDismiss();
                }
            });
        }
        // Skips the show while the same dialog fragment is already added, so overlapping requests
        // share one dialog instead of adding it twice.
        if (!mProgressDialog.isAdded()) {
            mProgressDialog.show(getSupportFragmentManager());
        }
    }

    public void onLoadingDialogDismiss() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onLoadingDialogDismiss.()V", this);
            return;
        }
        if (null != mBasePresenter) {
            mBasePresenter.clearLoading();
        }
    }


    /**
     * @Description 处理返回事件
     */
    @Deprecated
    @CallSuper
    public void onBackPressed(boolean handlerSuper) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBackPressed.(Z)V", this, handlerSuper);
            return;
        }
        // Both back routes end here. onBackPressed() passes false and onBackPressed(View) passes
        // true, so a subclass overriding this method can tell the two apart before calling super.
        super.onBackPressed();
    }

    public void onBackPressed(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBackPressed.(Landroid/view/View;)V", this, view);
            return;
        }
        onBackPressed(true);
    }

    @Override
    public void onBackPressed() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBackPressed.()V", this);
            return;
        }
        // The system back key goes through the boolean variant, so an override of that one method
        // covers both routes.
        onBackPressed(false);
    }

    //防止对象销毁后
    @Override
    public boolean isContextDestroyed() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isContextDestroyed.()Z", this);
        }
        // An activity counts as destroyed as soon as it starts finishing, or once the system has
        // destroyed it (e.g. for recreation).
        return isFinishing() || isDestroyed();
    }

    // 支持page请求：createPageRequestHeaders(), the page-log values as BaseFragment sends them
    @Override
    public Map createPageRequestHeaders() {
        // A new map is built on each call, and this method does not consult $flashChange.
        Map requestHeaders = new HashMap();
        // Example: log id a1, page home, refer r9 and refPage list give
        // "logid=a1;curPage=home;refer=r9;refPage=list". A null getter result is written as the
        // text null.
        String appStats = String.format("logid=%s;curPage=%s;refer=%s;refPage=%s", getLogId(), getActPage(), getReferId(), getRefPage());
        requestHeaders.put("X-App-Stats", appStats);
        return requestHeaders;
    }

    // 支持page请求：createPageRequestTag()
    @Override
    public String createPageRequestTag() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("createPageRequestTag.()Ljava/lang/String;", this);
        }
        // The fully qualified class name, so all instances of one screen class share a tag while
        // different screens get different ones.
        return getClass().getName();
    }

    /**
     * Reaches the superclass's back handling directly, without the forwarding check and without
     * routing through onBackPressed(boolean).
     */
    public void super$onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void super$onCreate(Bundle bundle) {
        // Runs only the superclass's onCreate, skipping mContext, parseIntent, statistics binding
        // and initialize.
        super.onCreate(bundle);
    }

    /* Page statistics as PageStatsInfo reads them (subclasses that implement it get these). */
    public String getStatsSource() {
        // Activities report no source.
        return null;
    }

    public String getStatsRefPage() {
        return getRefPage();
    }

    public String getStatsRefId() {
        return getReferId();
    }

    public String getStatsActivePage() {
        return getActPage();
    }

    public String getStatsActiveId() {
        return getLogId();
    }

    /** The intent that opens the given screen from this context. */
    public static Intent buildIntent(Context context, Class<?> activityClass) {
        // No extras are set. Callers that want a content fragment to report its referring page add
        // the refer_page and refer_id extras that BaseFragment reads.
        return new Intent(context, activityClass);
    }
}
