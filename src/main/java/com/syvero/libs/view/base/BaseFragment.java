/*
 * Base content fragment that ties a presenter, a view holder with its model, and page statistics
 * to the fragment lifecycle, and serves as the presenter's view host. On attach it copies the host
 * intent's referring page and id into an argument bundle and binds statistics. onCreateView builds
 * the view and fills mHolderSuccess from mModelSuccess. onStart, onStop and onDestroyView send
 * onShow, onRelease and onFail to the presenter. Helpers cover intent extras, results, arguments
 * and main-thread posting. Most methods first check the static $flashChange and, when it is set,
 * hand the call to it.
 */
package com.syvero.libs.view.base;

import java.io.Serializable;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.base.m.model.IRequest;
import com.syvero.libs.view.R;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.widget.dialog.LoadingDialog;

import app.ui.header.BaseViewHolder2;
import app.listener.StatisticsClickListener;
import app.pagestats.PageRequestProvider;
import app.pagestats.PageStatsInfo;
import app.presenter.PresenterContract;
import app.utils.AndroidUtils2;
import app.utils.ServiceInjector;

import java.util.HashMap;
import java.util.Map;

/**
 * TH is the view holder type tied to this fragment family, and TI is the model it displays. The
 * holder receives the model through setData once the view exists.
 */
@SuppressWarnings("unchecked")
public abstract class BaseFragment<TH extends BaseViewHolder2<? extends BaseFragment, TI>, TI> extends ToolsFragment
    implements View.OnClickListener, PageRequestProvider, PageStatsInfo, PresenterContract.PresenterViewHost {

    /**
     * When non-null, each method that checks it hands its call to it and skips the body. This
     * field is separate from BaseActivity's field of the same name.
     */
    public static transient volatile FlashChange $flashChange;

    /**
     * Header name under which createPageRequestHeaders sends the page-log string.
     */
    public final static String X_App_Stats = "X-App-Stats";

    public static final long serialVersionUID = -119656197460262291L;
    /**
     * Holder and model for the loaded state. onCreateView fills the holder from the model only
     * when both are non-null; onDestroyView releases the holder but clears neither field.
     */
    public TH mHolderSuccess;
    public TI mModelSuccess;

    /**
     * Optional presenter; every lifecycle callback below checks it for null first.
     */
    private PresenterContract.PresenterListener mBasePresenter;
    /**
     * Created on the first loading request and reused afterwards.
     */
    private LoadingDialog mProgressDialog;
    /**
     * Set to true in onDestroyView and reset in onCreate and onCreateView, so a recreated fragment
     * or view is treated as alive again.
     */
    private boolean mIsDestroyed;


    //////////////////////////////////////////////////////////////////////////////////////////////////
    ///   Lifecircyle

    @Override
    @CallSuper
    public void onAttach(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttach.(Landroid/content/Context;)V", this, context);
            return;
        }
        // super.onAttach runs first, so getActivity already returns the host when the referring
        // page is read.
        super.onAttach(context);
        checkStatRefPages();
        ServiceInjector.bindStatistics(this);
    }

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        mIsDestroyed = false;
    }

    private void checkStatRefPages() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("checkStatRefPages.()V", this);
            return;
        }
        // Reads refer_page and refer_id from the intent that started the host activity, and a
        // missing extra becomes a null entry in the bundle. This relies on running after attach,
        // when a host activity is present.
        FragmentActivity activity = getActivity();
        Intent intent = activity.getIntent();
        String refPage = intent.getStringExtra("refer_page");
        String refId = intent.getStringExtra("refer_id");
        Bundle args = new Bundle();
        args.putString("refer_id", refId);
        args.putString("refer_page", refPage);
        doOnArgumentsChanged(args);
    }

    ////////////////////// 实现StatsInfo 接口
    @Override
    public String getStatsRefId() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getStatsRefId.()Ljava/lang/String;", this);
        }
        return getReferId();
    }

    @Override
    public String getStatsRefPage() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getStatsRefPage.()Ljava/lang/String;", this);
        }
        return getRefPage();
    }

    @Override
    public String getStatsActiveId() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getStatsActiveId.()Ljava/lang/String;", this);
        }
        return getLogId();
    }

    @Override
    public String getStatsActivePage() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getStatsActivePage.()Ljava/lang/String;", this);
        }
        return getActPage();
    }

    @Override
    public void setStatsActPage(String actPage) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setStatsActPage.(Ljava/lang/String;)V", this, actPage);
            return;
        }
        // Adds nothing to the superclass call beyond the forwarding check.
        super.setStatsActPage(actPage);
    }

    @Override
    public String getStatsSource() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getStatsSource.()Ljava/lang/String;", this);
        }
        // Fragments report no source.
        return null;
    }
    ///////////////// end


    /**
     * @Description 需要被子类实现, 创建界面
     */
    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedState);

    /**
     * @Description 当view创建之后可以做Holder相关信息绑定等操作
     */
    public void onSuccessHolderCreated() {
        // Runs before the fill step in onCreateView, so an override that assigns mHolderSuccess
        // here gets it filled in the same pass.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onSuccessHolderCreated.()V", this);
            return;
        }
    }

    /**
     * @Description 当holder数据填充完成
     */
    public void onSuccessDataFilled(TI model, int filterFlag) {
        // Called only after setData has received the model; filterFlag is 0 when the call comes
        // from onCreateView.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onSuccessDataFilled.(Ljava/lang/Object;I)V", this, model, filterFlag);
            return;
        }
    }

    @Nullable
    @Override
    @CallSuper
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        mIsDestroyed = false;
        View view = createContentView(inflater, container, savedInstanceState);
        // The presenter is told onHide right after the view is built and before the holder is
        // filled; onStart later sends onShow.
        if (null != mBasePresenter) {
            mBasePresenter.onHide();
        }
        // 用来实现view与holder分离
        boolean hideHolder = this instanceof StatusFragment;
        //内部已将holder创建工作完成了
        if (!hideHolder) {
            // Reached only when this fragment is not a StatusFragment; a StatusFragment skips both
            // this hook and the fill below.
            onSuccessHolderCreated();
        }
        //内部进行了数据填充工作
        if (!hideHolder) {
            // Example: a subclass that set mModelSuccess earlier and mHolderSuccess in
            // onSuccessHolderCreated gets setData(model) and then onSuccessDataFilled(model, 0).
            // If either field is null, nothing is filled and the hook is not called.
            if (mHolderSuccess != null) {
                if (mModelSuccess != null) {
                    mHolderSuccess.setData(mModelSuccess);
                    onSuccessDataFilled(mModelSuccess, 0);
                }
            }
        }
        return view;
    }

    @CallSuper
    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        super.onStart();
        if (null != mBasePresenter) {
            mBasePresenter.onShow();
        }
    }

    @CallSuper
    @Override
    public void onStop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStop.()V", this);
            return;
        }
        super.onStop();
        if (null != mBasePresenter) {
            // Sent on every stop, paired with onShow from onStart, so the presenter sees each
            // visible period begin and end.
            mBasePresenter.onRelease();
        }
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroyView.()V", this);
            return;
        }
        super.onDestroyView();
        mIsDestroyed = true;
        if (null != mBasePresenter) {
            // The presenter gets onFail twice: first with the host activity's class name, then
            // with this fragment's class name, which is the same string createPageRequestTag
            // returns.
            mBasePresenter.onFail(getActivity().getClass().getName());
        }
        if (null != mBasePresenter) {
            mBasePresenter.onFail(getClass().getName());
        }
        if (null != mHolderSuccess) {
            // The holder is released but kept in mHolderSuccess, so a later onCreateView fills the
            // same holder again unless onSuccessHolderCreated replaces it.
            mHolderSuccess.onRelease();
        }

    }

    //防止对象销毁后
    @Override
    public boolean isContextDestroyed() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isContextDestroyed.()Z", this);
        }
        // Example: with the view alive and attached to a running activity this returns false. It
        // returns true once onDestroyView has run, once the fragment is detached and getActivity
        // returns null, or once the host is finishing.
        if (mIsDestroyed) return true;
        FragmentActivity activity = getActivity();
        return null == activity || activity.isFinishing();
    }

    ////////////////// ClickListener
    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        // The call goes to TASMDispatcher first with this listener's method signature, then the
        // base handling runs. Only the header's left button has base handling, and it is routed to
        // onBackPressed(View).
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (v.getId() == R.id.header_btn_left) {
            onBackPressed(v);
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
        // Ends by calling the inherited finish(). DecorActivity routes the system back key here
        // through onBackPressed(View), so that key also reaches this line.
        finish();
    }

    public void onBackPressed(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBackPressed.(Landroid/view/View;)V", this, view);
            return;
        }
        // Records the tap through StatisticsClickListener before leaving. view is null when
        // DecorActivity forwards the system back key, and that null is passed to the listener
        // unchanged.
        new StatisticsClickListener(this).onClick(view);
        onBackPressed(true);
    }


    //////////////////////////////////////////////////////////////////////////////////////////////
    ///   PresenterViewHost
    @Override
    public void showPresenterToast(@StringRes int id) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showPresenterToast.(I)V", this, id);
            return;
        }
        // Goes through getPresenterString, so overriding that method changes both this toast's
        // text and the default confirm label.
        String content = getPresenterString(id);
        showPresenterToast(content);
    }

    public void showPresenterToast(@StringRes int id, Object... objs) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showPresenterToast.(I[Ljava/lang/Object;)V", this, id, objs);
            return;
        }
        String content = AndroidUtils2.getString(id, objs);
        showPresenterToast(content);
    }

    public void showPresenterToast(String msg, Object... objs) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showPresenterToast.(Ljava/lang/String;[Ljava/lang/Object;)V", this, msg, objs);
            return;
        }
        // Standard Java formatting: "%s saved" with {"Photo"} gives "Photo saved". The
        // single-String call below binds to showPresenterToast(String), so there is no recursion.
        msg = String.format(msg, objs);
        showPresenterToast(msg);
    }

    @Override
    public void showPresenterToast(String msg) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showPresenterToast.(Ljava/lang/String;)V", this, msg);
            return;
        }
        // Every toast overload above ends here; the text is shown briefly using the mContext field
        // from the superclass.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void showPresenterToastCenter(String msg) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showPresenterToastCenter.(Ljava/lang/String;)V", this, msg);
            return;
        }
        Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        // Centers the toast with zero x and y offsets instead of using the default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void showPresenterDialog(String message) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showPresenterDialog.(Ljava/lang/String;)V", this, message);
            return;
        }
        // Cancelable unless the two-argument overload is called with false.
        showPresenterDialog(message, true);
    }

    public void showPresenterDialog(String message, boolean cancelable) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showPresenterDialog.(Ljava/lang/String;Z)V", this, message, cancelable);
            return;
        }
        String confirmText = getPresenterString(R.string.net_dialog_confirm);
        showPresenterDialog(message, confirmText, cancelable);
    }

    public void showPresenterDialog(String message, String confirmText, boolean cancelable) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showPresenterDialog.(Ljava/lang/String;Ljava/lang/String;Z)V", this, message, confirmText, cancelable);
            return;
        }
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance(message, confirmText);
        confirmDialog.setCancelable(cancelable);
        // Shown through the host activity's fragment manager rather than a child manager, so the
        // dialog belongs to the activity and this must run while attached.
        confirmDialog.show(getActivity().getSupportFragmentManager());
    }

    public String getPresenterString(int id) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getPresenterString.(I)Ljava/lang/String;", this, id);
        }
        return AndroidUtils2.getString(id);
    }

    public void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs before this method returns. From any other thread
        // it is posted and runs later, so callers must not count on it having run.
        if (AndroidUtils2.isMainThread()) {
            runnable.run();
        } else {
            AndroidUtils2.postToMainThread(runnable);
        }
    }

    /**
     * Puts one value into the fragment's arguments, creating the bundle when there is none.
     */
    public void addArguments(String key, byte value) {
        argumentsBundle().putByte(key, value);
    }

    public void addArguments(String key, double value) {
        argumentsBundle().putDouble(key, value);
    }

    /**
     * A String value binds to this overload rather than the Serializable one, because String is
     * the more specific parameter type.
     */
    public void addArguments(String key, String value) {
        argumentsBundle().putString(key, value);
    }

    public void addArguments(String key, Serializable value) {
        argumentsBundle().putSerializable(key, value);
    }

    private Bundle argumentsBundle() {
        // The first call creates and installs the bundle, and later calls reuse it. Keys added
        // earlier stay, and adding an existing key overwrites its value.
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        return args;
    }

    public void onPresenterDialogDismiss(boolean isShow) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPresenterDialogDismiss.(Z)V", this, isShow);
            return;
        }
        if (null != mBasePresenter) {
            // Unlike onLoadingDialogDismiss, which calls clearLoading, this passes the caller's
            // flag on to setLoading.
            mBasePresenter.setLoading(isShow);
        }
    }

    @Override
    public void showPresenterLoadingDialog(IRequest request) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showPresenterLoadingDialog.(Lcom/syvero/libs/base/m/model/IHttpRequest;)V", this, request);
            return;
        }
        // Built on the first request and reused afterwards; the dismiss listener is set only at
        // creation.
        if (null == mProgressDialog) {
            mProgressDialog = LoadingDialog.newInstance();
            mProgressDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 2221991022729906619L;

                @Override
                public void onDismiss(DialogInterface dialog) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onDismiss.(Landroid/content/DialogInterface;)V", this, dialog);
                        return;
                    }
                    onLoadingDialogDismiss();
                }
            });
        }
        if (!mProgressDialog.isAdded()) {
            // Not re-added while already added, so overlapping requests share one dialog. It is
            // shown through the host activity's fragment manager, which requires an attached
            // fragment.
            mProgressDialog.show(getActivity().getSupportFragmentManager());
        }
    }

    @Override
    public void dismissPresenterLoadingDialog() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("dismissPresenterLoadingDialog.()V", this);
            return;
        }
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
        }
    }


    public void onLoadingDialogDismiss() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onLoadingDialogDismiss.()V", this);
            return;
        }
        if (null != mBasePresenter) {
            // Reached from the loading dialog's dismiss listener; it clears the presenter's
            // loading state when a presenter is set.
            mBasePresenter.clearLoading();
        }
    }

    public void setPresenter(@NonNull PresenterContract.PresenterListener presenter) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setPresenter.(Lem/b$a;)V", this, presenter);
            return;
        }
        // Replaces any earlier presenter, so the lifecycle callbacks reach only the latest one.
        mBasePresenter = presenter;
    }

    // 支持page请求：createPageRequestHeaders()
    @Override
    public Map createPageRequestHeaders() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Map) change._access$dispatch("createPageRequestHeaders.()Ljava/util/Map;", this);
        }
        // A new map is built on each call.
        Map requestHeaders = new HashMap();
        String logId = getLogId();
        String actPage = getActPage();
        String referId = getReferId();
        String refPage = getRefPage();
        // Example: logId l1, actPage detail, referId r2 and refPage home give
        // "logid=l1;curPage=detail;refer=r2;refPage=home". Null values appear as the text null.
        String appStats = String.format("logid=%s;curPage=%s;refer=%s;refPage=%s", logId, actPage, referId, refPage);
        requestHeaders.put(X_App_Stats, appStats);
        return requestHeaders;
    }

    // 支持page请求：createPageRequestTag()
    @Override
    public String createPageRequestTag() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("createPageRequestTag.()Ljava/lang/String;", this);
        }
        // The fully qualified class name, the same string onDestroyView passes as its second
        // onFail argument.
        return getClass().getName();
    }

    /**
     * This and the other super$ methods call the superclass version directly, skipping the
     * forwarding check and this class's own steps.
     */
    public void super$onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void super$onDestroyView() {
        super.onDestroyView();
    }

    public void super$onStart() {
        super.onStart();
    }

    public void super$onStop() {
        super.onStop();
    }

    public void super$setStatsActPage(String s) {
        super.setStatsActPage(s);
    }


    /** The key under which screens hand their main data in and out ({@link #getIntExtra(int)}, {@link #setResultOK}). */
    public static final String BASE_IN_DATA = "base_in_data";

    /** The intent that opened the host activity, null once detached. */
    public Intent getIntent() {
        // getActivity() is null before attach and after detach. The extra getters below then
        // return null or the given default instead of reading an intent.
        Activity activity = getActivity();
        return activity == null ? null : activity.getIntent();
    }

    public String getStringExtra(String key) {
        Intent intent = getIntent();
        return intent == null ? null : intent.getStringExtra(key);
    }

    public int getIntExtra(String key, int defaultValue) {
        Intent intent = getIntent();
        return intent == null ? defaultValue : intent.getIntExtra(key, defaultValue);
    }

    /** The int handed in under {@link #BASE_IN_DATA}. */
    public int getIntExtra(int defaultValue) {
        // Example: getIntExtra(0) returns the int stored under base_in_data, or 0 when that extra
        // is absent or the fragment is detached.
        return getIntExtra(BASE_IN_DATA, defaultValue);
    }

    public boolean getBooleanExtra(String key, boolean defaultValue) {
        Intent intent = getIntent();
        return intent == null ? defaultValue : intent.getBooleanExtra(key, defaultValue);
    }

    public Serializable getSerializableExtra(String key) {
        Intent intent = getIntent();
        return intent == null ? null : intent.getSerializableExtra(key);
    }

    /** The data handed in under {@link #BASE_IN_DATA}. */
    public Serializable getSerializableExtra() {
        return getSerializableExtra(BASE_IN_DATA);
    }

    /** Ends the host activity's result as OK, with data under {@link #BASE_IN_DATA}. */
    public void setResultOK(Serializable data) {
        Activity activity = getActivity();
        if (activity != null) {
            // The data is wrapped in a new Intent under BASE_IN_DATA; nothing happens while
            // detached.
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra(BASE_IN_DATA, data));
        }
    }

    /** Ends the host activity's result as OK, with no data. */
    public void setResultOK() {
        // Passes a null Intent, so the caller's onActivityResult receives no data.
        setResult(Activity.RESULT_OK, null);
    }

    public void setResult(int resultCode, Intent data) {
        // Does nothing while detached, so a result set at that time is lost.
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode, data);
        }
    }

    public void postDelay(Runnable runnable, long delayMillis) {
        // Posts to the handler from BaseApplication.getHandler(), which is not tied to this
        // fragment. A pending runnable still runs after the view is destroyed unless it is removed
        // with removeCallbackOfHandler.
        com.syvero.base.core.BaseApplication.getHandler().postDelayed(runnable, delayMillis);
    }

    public void removeCallbackOfHandler(Runnable runnable) {
        // Removes pending posts of this exact runnable instance, so keep the reference that was
        // passed to postDelay.
        com.syvero.base.core.BaseApplication.getHandler().removeCallbacks(runnable);
    }

    /** A started screen came back with RESULT_OK; nothing by default. */
    public void onActivityResultOk(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK (-1) reaches onActivityResultOk; cancelled and custom result codes stop
        // after the superclass handling.
        if (resultCode == Activity.RESULT_OK) {
            onActivityResultOk(requestCode, resultCode, data);
        }
    }
}
