/*
 * Fragment base that keeps a stack of LogPageModel page-tracking records, times page start-up for
 * stats, and manages a toast plus one loading dialog shared by all instances. onCreate seeds the
 * stack with a record built from a fresh log id and a page name taken from UserActionTracker or
 * the class name. putNewLogPage pushes further records, the getters read the top, and the two
 * doOnArgumentsChanged methods reload source info from a Bundle. Every startActivity and
 * startActivityForResult variant writes the log id and page name into the Intent unless it already
 * carries a refer id. Each BaseFragment method apart from the super$ ones first hands its call to
 * a non-null static $flashChange and returns.
 */
package com.syvero.lib.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.dal.responseModel;
import com.syvero.lib.useraction.model.LogPageModel;

import java.util.HashMap;
import java.util.Stack;
import java.util.UUID;

import unnamed.DebugLog;
import com.syvero.hotel.base.DialogUtils;
import com.syvero.hotel.common.net.NetRequestCanceller;
import unnamed.Logger;
import analytics.UserActionTracker;
import com.syvero.base.stats.StatsReporter;
import unnamed.StringUtils;
import unnamed.CallbackTarget;
import unnamed.ToastHelper;

/**
 * Fragment的基类
 */
public abstract class BaseFragment extends com.syvero.base.core.BaseFragment implements CallbackTarget {

    /**
     * When non-null, each method that reads this field forwards its signature string and arguments
     * to _access$dispatch and returns that result instead of running its own body. Static methods
     * pass no instance.
     */
    public static transient volatile FlashChange $flashChange;

    public static final int REQUEST_LOGIN = 1;
    public static final int REQUEST_PAY = 2;
    public static final long serialVersionUID = 2919328530416962544L;
    public static final String LOG_PAGE_MODEL = "log_page_model";
    public static final String REFER_ID = "refer_id";
    public static final String REFER_PAGE = "refer_page";
    /**
     * Empty until onCreate sets it to the simple class name, so any logging before then uses an
     * empty tag.
     */
    public String TAG = "";
    /**
     * Instance copy of REQUEST_LOGIN, so both read 1.
     */
    public final int LOGIN = REQUEST_LOGIN;
    public boolean isNeedStats = true;
    /**
     * Set in onAttach(Activity) and used as the context of the toast built in onCreate.
     */
    public Activity mContext;
    public UUID pid;
    /**
     * refer and referPage hold the source page id and name from the last Bundle read; onCreate
     * copies them into the first stack record.
     */
    private String refer;
    private String referPage;
    private ToastHelper toast;
    /**
     * Elapsed-realtime of onCreate in milliseconds. loadComplete resets it to 0 so that the load
     * time is reported only once.
     */
    private long startTime;
    /**
     * logid and actPage are the values putReferInfoToIntent passes on. They change only in
     * onCreate's seeding and in doOnArgumentsChangedAsPart, not when records are pushed or the top
     * is edited.
     */
    private String logid;
    private String actPage;
    /**
     * Stays true until the first StatsOnResume, which is the only call that reports pageInitTime.
     */
    private boolean firstLoad = true;
    /**
     * Static, so every fragment shares one dialog reference. showLoadingDialog, cancelDialog, the
     * Back key listener and onDestroy all write it.
     */
    public static Dialog loadingDialog;
    /**
     * Tracking records with the current page on top; popLogPage never removes the bottom record.
     */
    private Stack<LogPageModel> logPageStack = new Stack<LogPageModel>();

    /**
     * 添加一个原始的页面统计信息
     * 
     * @param logPageModel 原始页面统计信息
     */
    public void putNewLogPage(LogPageModel logPageModel) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("putNewLogPage.(Lcom/syvero/lib/useraction/model/LogPageModel;)V", this, logPageModel);
            return;
        }
        // A null model is ignored and the stack stays unchanged.
        if (logPageModel != null) {
            logPageStack.push(logPageModel);
        }
    }

    public void putNewLogPage(String logPageName) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("putNewLogPage.(Ljava/lang/String;)V", this, logPageName);
            return;
        }
        // getLogId and getActPage are read before the push, so the new record gets the previous
        // top's id and page name as its third and fourth arguments, the same slots onCreate fills
        // with refer and referPage. Each pushed record gets a fresh UUID as its first argument. A
        // null or empty name pushes nothing.
        if (StringUtils.isNotEmpty(logPageName)) {
            putNewLogPage(new LogPageModel(UUID.randomUUID().toString(), logPageName, getLogId(), getActPage()));
        }
    }

    /**
     * 从栈顶弹出一个最新的原始分析资源
     */
    public LogPageModel popLogPage() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (LogPageModel) change._access$dispatch("popLogPage.()Lcom/syvero/lib/useraction/model/LogPageModel;",
                    this);
        }
        // The size check keeps the bottom record. With three records this returns the top and
        // leaves two; with one record it returns null and pops nothing.
        if (logPageStack.size() > 1) {
            return logPageStack.pop();
        }
        return null;
    }

    public LogPageModel popLogPage(String pageName) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (LogPageModel) change._access$dispatch("popLogPage.(Ljava/lang/String;)Lcom/syvero/lib/useraction/model/LogPageModel;",
                    this, pageName);
        }
        // Pops only when the top's page name equals pageName, so a null pageName never matches.
        // The popped record is not passed on, and null is returned on both paths.
        if (getActPage() != null && getActPage().equals(pageName)) {
            popLogPage();
        }
        return null;
    }

    /**
     * 创建一个新的log ID
     */
    private void creatLogid() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("creatLogid.()V", this);
            return;
        }
        logid = UUID.randomUUID().toString();
    }

    /**
     * This and the next three getters read the top record without removing it. They return null on
     * an empty stack, for example before onCreate seeds it.
     */
    public String getLogId() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getLogId.()Ljava/lang/String;", this);
        }
        LogPageModel temp = stack_peek();
        if (temp != null) {
            return temp.actPageId;
        }
        return null;
    }

    public String getReferId() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getReferId.()Ljava/lang/String;", this);
        }
        LogPageModel temp = stack_peek();
        if (temp != null) {
            return temp.referPageId;
        }
        return null;
    }

    public String getActPage() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getActPage.()Ljava/lang/String;", this);
        }
        LogPageModel temp = stack_peek();
        if (temp != null) {
            return temp.actPageName;
        }
        return null;
    }

    public String getRefPage() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getRefPage.()Ljava/lang/String;", this);
        }
        LogPageModel temp = stack_peek();
        if (temp != null) {
            return temp.referPageName;
        }
        return null;
    }

    /**
     * The four refresh methods edit the top record in place and do nothing on an empty stack. They
     * leave logid and actPage untouched, so intents started later still carry the seeded values.
     */
    public void refreshCurrentLogid(String newlogId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshCurrentLogid.(Ljava/lang/String;)V", this, newlogId);
            return;
        }
        LogPageModel temp = stack_peek();
        if (temp != null) {
            temp.actPageId = newlogId;
        }
    }

    public void refreshCurrentReferId(String newlogId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshCurrentReferId.(Ljava/lang/String;)V", this, newlogId);
            return;
        }
        LogPageModel temp = stack_peek();
        if (temp != null) {
            temp.referPageId = newlogId;
        }
    }

    public void refreshCurrentActPage(String newPageName) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshCurrentActPage.(Ljava/lang/String;)V", this, newPageName);
            return;
        }
        LogPageModel temp = stack_peek();
        if (temp != null) {
            temp.actPageName = newPageName;
        }
    }

    public void refreshCurrentRefPage(String newRefName) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshCurrentRefPage.(Ljava/lang/String;)V", this, newRefName);
            return;
        }
        LogPageModel temp = stack_peek();
        if (temp != null) {
            temp.referPageName = newRefName;
        }
        getActivity();
    }

    private LogPageModel stack_peek() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (LogPageModel) change._access$dispatch("stack_peek.()Lcom/syvero/lib/useraction/model/LogPageModel;",
                    this);
        }
        // Guards peek, which throws EmptyStackException on an empty stack.
        if (logPageStack.size() > 0) {
            return logPageStack.peek();
        }
        return null;
    }

    /**
     * 刷新来源信息 - Bundle
     */
    private void refreshReferInfo(final Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshReferInfo.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        // Missing keys read as null, and those nulls are also written into the top record.
        if (bundle != null) {
            this.refer = bundle.getString(REFER_ID);
            this.referPage = bundle.getString(REFER_PAGE);
            refreshCurrentRefPage(referPage);
            refreshCurrentReferId(refer);
        }
    }

    /**
     * 初始化当前页名称
     */
    private void getPageNameFirst() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getPageNameFirst.()V", this);
            return;
        }
        final String className = getClass().getName();
        String pageName = UserActionTracker.getPageName(className);
        // Falls back to the fully qualified class name when UserActionTracker has no name for this
        // class.
        if (StringUtils.isNotEmpty(pageName)) {
            this.actPage = pageName;
        } else {
            this.actPage = className;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttach.(Landroid/app/Activity;)V", this, activity);
            return;
        }
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // Start time for both StatsOnResume and loadComplete.
        startTime = SystemClock.elapsedRealtime();
        // The stack is seeded only when empty, so a record installed earlier by
        // doOnArgumentsChangedAsPart survives onCreate. refer and referPage are whatever an
        // earlier Bundle set, or null.
        if (logPageStack.isEmpty()) {
            creatLogid();
            getPageNameFirst();
            logPageStack.add(new LogPageModel(logid, actPage, refer, referPage));
        }
        // Each onCreate assigns a new random UUID, so a recreated fragment gets a different pid.
        pid = UUID.randomUUID();
        TAG = getClass().getSimpleName();
        Logger.info("Page", TAG + " onCreate");
        // 初始化toast
        toast = ToastHelper.make(mContext, "", 0);
    }

    @Override
    public void startActivity(Intent intent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startActivity.(Landroid/content/Intent;)V", this, intent);
            return;
        }
        // 启动一个新的Activity之前，将当前的log信息压入来源页面中
        putReferInfoToIntent(intent);
        super.startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startActivity.(Landroid/content/Intent;Landroid/os/Bundle;)V", this, intent,
                    options);
            return;
        }
        // 启动一个新的Activity之前，将当前的log信息压入来源页面中
        putReferInfoToIntent(intent);
        super.startActivity(intent, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startActivityForResult.(Landroid/content/Intent;I)V", this, intent,
                    new Integer(requestCode));
            return;
        }
        // 启动一个新的Activity之前，将当前的log信息压入来源页面中
        putReferInfoToIntent(intent);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startActivityForResult.(Landroid/content/Intent;ILandroid/os/Bundle;)V", this,
                    intent, new Integer(requestCode), options);
            return;
        }
        // 启动一个新的Activity之前，将当前的log信息压入来源页面中
        putReferInfoToIntent(intent);
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * 将当前的log信息压入来源页面中
     */
    private void putReferInfoToIntent(Intent intent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("putReferInfoToIntent.(Landroid/content/Intent;)V", this, intent);
            return;
        }
        // An intent that already carries a non-empty refer id keeps it untouched, and a null
        // intent is skipped.
        if (intent == null || !StringUtils.isEmpty((CharSequence) intent.getStringExtra(REFER_ID))) {
            return;
        }
        // Takes the logid and actPage fields, not the stack top, so records pushed or edited later
        // are not what the next page receives as its source.
        intent.putExtra(REFER_ID, logid);
        intent.putExtra(REFER_PAGE, actPage);
    }

    /**
     * 页面初始化完成
     */
    public void StatsOnResume(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("StatsOnResume.(Landroid/content/Context;)V", this, context);
            return;
        }
        // Subclasses add fields by overriding getExtraPageStatsInfo; the base version returns a
        // new empty map on each call.
        HashMap<String, Object> params = getExtraPageStatsInfo();
        if (firstLoad) {
            // Example: onCreate at 10000 ms and the first call at 10350 ms report pageInitTime
            // 350. Later calls report without this key.
            params.put("pageInitTime", SystemClock.elapsedRealtime() - startTime);
            firstLoad = false;
        }
        StatsReporter.onPageResume(context, params);
    }

    /**
     * 页面所有内容加载完成，包括数据请求loading相关
     */
    public void loadComplete(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("loadComplete.(Landroid/content/Context;)V", this, context);
            return;
        }
        HashMap<String, Object> params = getExtraPageStatsInfo();
        // Example: onCreate at 10000 ms and this call at 12400 ms send pageLoadComplete 2400.
        // startTime then becomes 0, so a second call sends params without that key.
        if (startTime > 0) {
            params.put("pageLoadComplete", SystemClock.elapsedRealtime() - startTime);
            startTime = 0L;
        }
        StatsReporter.onPageLoadComplete(context, params);
    }

    /**
     * 用于在页面初始化完成时报送额外信息
     *
     * @return HashMap params
     */
    public HashMap<String, Object> getExtraPageStatsInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (HashMap) change._access$dispatch("getExtraPageStatsInfo.()Ljava/util/HashMap;", this);
        }
        return new HashMap<String, Object>();
    }

    /**
     * 显示toast
     *
     * @param text 需要显示的文本
     */
    public void showToast(String text) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showToast.(Ljava/lang/String;)V", this, text);
            return;
        }
        // Requires onCreate to have run, because toast is created there. Concatenating with an
        // empty string turns a null text into the word null instead of throwing.
        Logger.debug(TAG, "" + text);
        toast.setText("" + text);
        toast.show();
    }

    /**
     * 显示toast,可以指定显示的间隔
     *
     * @param text     需要显示的文本
     * @param duration 间隔时间, 参考android.widget.Toast
     */
    public void showToast(String text, int duration) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showToast.(Ljava/lang/String;I)V", this, text, new Integer(duration));
            return;
        }
        // The duration is set on the shared toast and stays in effect for later showToast(String)
        // calls.
        toast.setDuration(duration);
        showToast(text);
    }

    public void showToast(int resId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showToast.(I)V", this, new Integer(resId));
            return;
        }
        // Fragment.getString resolves through the attached host, so this needs the fragment to be
        // attached.
        String text = getString(resId);
        showToast(text);
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        super.onStart();
        Logger.info("Page", TAG + " onStart");
    }

    @Override
    public void onStop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStop.()V", this);
            return;
        }
        super.onStop();
        Logger.info("Page", TAG + " onStop");
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();

        Logger.info("Page", TAG + " onDestroy");
        Activity host = getActivity();
        // The dialog is dismissed only when the host is finishing and the dialog was built on that
        // activity, either directly or through a ContextWrapper whose base is the host. A dialog
        // owned by another activity stays in place.
        if (host != null && host.isFinishing() && loadingDialog != null) {
            Context dc = loadingDialog.getContext();
            if (dc == host || (dc instanceof ContextWrapper && ((ContextWrapper) dc).getBaseContext() == host)) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    @Override
    public void onDestroyView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroyView.()V", this);
            return;
        }
        super.onDestroyView();
    }

    /**
     * 将跳转过程中的来源信息重新加载到当前的 Fragment 中
     */
    public void doOnArgumentsChanged(Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("doOnArgumentsChanged.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        this.refreshReferInfo(bundle);
    }

    /**
     * 用 bundle 中的 LogPageModel 重置当前的页面统计信息
     *
     * @param bundle 包含 LogPageModel 的参数
     */
    public void doOnArgumentsChangedAsPart(Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("doOnArgumentsChangedAsPart.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        if (bundle != null) {
            // A bundle holding a model replaces the whole stack with that model alone and syncs
            // the four fields, so later intents carry its id and page name. A bundle without one
            // changes nothing.
            LogPageModel logPageModel = (LogPageModel) bundle.getSerializable(LOG_PAGE_MODEL);
            if (logPageModel != null) {
                logPageStack.clear();
                logPageStack.add(logPageModel);
                refer = logPageModel.referPageId;
                referPage = logPageModel.referPageName;
                actPage = logPageModel.actPageName;
                logid = logPageModel.actPageId;
            }
        }
    }

    /**
     * 所在的 Activity 是否为空或正在结束
     *
     * @return 是否已经结束
     */
    public boolean isActivityFinished() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isActivityFinished.()Z", this);
        }
        // A detached fragment counts as finished.
        return getActivity() == null || getActivity().isFinishing();
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        Logger.info("Page", TAG + " OnResume");
        super.onResume();
        // totalMemory is in bytes; for example 52428800 bytes is logged as 51200K.
        long memory = Runtime.getRuntime().totalMemory();
        DebugLog.log("Mem", TAG + "resume totalMemory " + memory / 1024l + "K");
    }

    @Override
    public void onPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
            return;
        }
        Logger.info("Page", TAG + " onPause");
        super.onPause();
    }

    /**
     * Outside dispatch this does nothing, so no pause stats are reported here.
     */
    public void StatsOnPause(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("StatsOnPause.(Landroid/content/Context;)V", this, context);
            return;
        }
    }

    /**
     * Any non-zero errorCode counts as an error, and a null response throws NullPointerException.
     */
    public static boolean isResponseHasError(responseModel response) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isResponseHasError.(Lcom/syvero/lib/dal/responseModel;)Z", response);
        }
        return response.errorCode != 0;
    }

    public void showLoadingDialog(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showLoadingDialog.(Landroid/content/Context;)V", this, context);
            return;
        }
        // Does nothing for a null or non-Activity context or for a finishing activity. A dialog is
        // built only when no shared one exists, so a second call leaves the existing one in place.
        if (context != null && context instanceof Activity) {
            if (((Activity) context).isFinishing())
                return;
            if (loadingDialog == null) {
                loadingDialog = DialogUtils.createKeyableProgressDialog(context, new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Back clears the shared reference and cancels pending requests. Returning
                        // false lets the dialog still handle the key itself.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            loadingDialog = null;
                            NetRequestCanceller.cancelAll();
                        }
                        return false;
                    }
                });
            }
        }
    }

    public static void cancelDialog() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("cancelDialog.()V");
            return;
        }
        // The dialog is cancelled when it is showing, and the reference is always cleared.
        if (loadingDialog != null && loadingDialog.getWindow() != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
        }
        loadingDialog = null;
    }

    /**
     * 空实现，由子类按需重写
     */
    public void notifyDataChanged() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("notifyDataChanged.()V", this);
            return;
        }
    }

    /**
     * Both thread callbacks do nothing outside dispatch, so a subclass must override them to react
     * to responses.
     */
    @Override
    public void onCallbackFromThread(String url, int requestType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCallbackFromThread.(Ljava/lang/String;I)V", this, url, new Integer(requestType));
            return;
        }
    }

    @Override
    public void onCancelFromThread(String url, int requestType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCancelFromThread.(Ljava/lang/String;I)V", this, url, new Integer(requestType));
            return;
        }
    }

    /**
     * The super$ methods call com.syvero.base.core.BaseFragment's implementations directly,
     * bypassing this class's overrides and the $flashChange check.
     */
    public void super$onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void super$onDestroy() {
        super.onDestroy();
    }

    public void super$onDestroyView() {
        super.onDestroyView();
    }

    public void super$onPause() {
        super.onPause();
    }

    public void super$onResume() {
        super.onResume();
    }

    public void super$onStart() {
        super.onStart();
    }

    public void super$onStop() {
        super.onStop();
    }

    public void super$startActivity(Intent intent) {
        super.startActivity(intent);
    }

    public void super$startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
    }

    public void super$startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    public void super$startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
    }
}
