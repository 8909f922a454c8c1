/*
 * Provides a base fragment that records page-view logging and timing, passes referral ids to the
 * activities it launches, and manages a reusable toast and a loading dialog. onCreate pushes one
 * LogPageModel holding a fresh log id, the page name and any referral info, and the getters and
 * refresh methods read or patch that top entry. Each overridden startActivity variant adds this
 * page's log id and name to the intent, so the next page can record where it came from. onResume
 * and onPause publish this instance's pid as the current or previous page id and report timing
 * stats, and the static loading dialog is shared by every instance.
 */
package com.syvero.hotel.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.annotation.Nullable;

import unnamed.LogUtils;
import app.util.StringUtils2;

import analytics.UserActionTracker;

import com.ctrip.apm.uiwatch.CTUIWatch;
import com.syvero.base.stats.StatsReporter;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.syvero.hotel.model.user;
import com.syvero.lib.useraction.model.LogPageModel;
import com.syvero.project.modle.AppInsntance;
import com.syvero.tools.Logger;

import java.util.HashMap;
import java.util.Stack;
import java.util.UUID;

public abstract class BaseFragment extends com.syvero.base.core.BaseFragment {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 704727279277863290L;
    /**
     * Empty until onCreate sets it to the simple class name, so anything logged before onCreate
     * has an empty tag.
     */
    public String TAG = "";
    /**
     * When false, onResume and onPause skip publishing the pid, and the resume stats report is not
     * sent.
     */
    public boolean isNeedStats = true;
    /**
     * Host activity captured in onAttach and null before that; it is the context for the toast and
     * for the resume stats.
     */
    public Activity mContext;
    /**
     * 加载对话框
     */
    public static Dialog loadingDialog = null;

    private ToastMaker toast;
    private boolean firstLoad = true;
    /**
     * Regenerated on every onCreate, unlike the log id, and published as the current page id on
     * resume and as the previous page id on pause.
     */
    public UUID pid;
    /**
     * 当前行为ID
     */
    private String logid;

    /**
     * Filled from the arguments bundle; these reach the log entry only if set before onCreate
     * builds it, otherwise they patch the existing top entry.
     */
    private String refer;
    private String referPage;

    private String actPage;

    // 页面日志信息栈，栈顶为当前页面
    private Stack<LogPageModel> logPageStack = new Stack<LogPageModel>();

    private void creatLogid() {
        logid = UUID.randomUUID().toString();
    }

    /**
     * The four getters read the top log entry and return null while the stack is empty, that is,
     * before onCreate.
     */
    public String getLogId() {
        LogPageModel peek = stack_peek();
        return peek != null ? peek.actPageId : null;
    }

    public String getReferId() {
        LogPageModel peek = stack_peek();
        return peek != null ? peek.referPageId : null;
    }

    public String getActPage() {
        LogPageModel peek = stack_peek();
        return peek != null ? peek.actPageName : null;
    }

    public String getRefPage() {
        LogPageModel peek = stack_peek();
        return peek != null ? peek.referPageName : null;
    }

    /**
     * Does nothing when there is no entry yet, so values passed before onCreate are dropped here
     * and survive only in the fields.
     */
    public void refreshCurrentReferId(String referId) {
        LogPageModel peek = stack_peek();
        if (peek != null) {
            peek.referPageId = referId;
        }
    }

    public void refreshCurrentRefPage(String refPage) {
        LogPageModel peek = stack_peek();
        if (peek != null) {
            peek.referPageName = refPage;
        }
        getActivity();
    }

    /**
     * Returns null instead of letting Stack.peek throw EmptyStackException; only onCreate adds to
     * the stack, and only when it is empty, so it never holds more than one entry.
     */
    private LogPageModel stack_peek() {

        if (logPageStack.size() > 0) {
            return logPageStack.peek();
        }
        return null;
    }

    public static final String REFER_ID = "refer_id";
    public static final String REFER_PAGE = "refer_page";

    /**
     * A null bundle changes nothing, but a bundle without these keys sets both fields and the
     * entry to null, because Bundle.getString returns null for missing keys.
     */
    private void refreshReferInfo(Bundle bundle) {
        if (bundle != null) {
            refer = bundle.getString(REFER_ID);
            referPage = bundle.getString(REFER_PAGE);
            refreshCurrentRefPage(referPage);
            refreshCurrentReferId(refer);
        }
    }

    /**
     * Prefers the page name registered with UserActionTracker for the fully qualified class name,
     * and falls back to that class name when the lookup is empty.
     */
    private void getPageNameFirst() {
        String clsName = getClass().getName();
        String pageName = UserActionTracker.getPageName(clsName);
        if (StringUtils2.isNotEmpty(pageName)) {
            actPage = pageName;
        } else {
            actPage = clsName;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = SystemClock.elapsedRealtime();

        // Builds the entry once per instance, so a later onCreate on the same instance keeps the
        // existing log id and entry.
        if (logPageStack.isEmpty()) {
            creatLogid();
            getPageNameFirst();
            // refer and referPage are still null here unless doOnArgumentsChanged ran before
            // onCreate.
            LogPageModel current = new LogPageModel(logid, actPage, refer, referPage);
            logPageStack.add(current);
        }
        pid = UUID.randomUUID();
        TAG = getClass().getSimpleName();
        Logger.info("Page", TAG + " onCreate");
        // A single toast, created with empty text and a short duration, is reused by every
        // showToast call.
        toast = ToastMaker.makeText(mContext, "", Toast.LENGTH_SHORT);

        // Exceptions from the UI watcher are swallowed so they cannot abort fragment creation.
        try {
            CTUIWatch.getInstance().onHostCreated(getActivity(), this, this.getClass().getName(), true, true);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void startActivity(Intent intent) {
        putReferInfoToIntent(intent);
        super.startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle bundle) {
        putReferInfoToIntent(intent);
        super.startActivity(intent, bundle);
    }

    @Override
    public void startActivityForResult(Intent intent, int i) {
        putReferInfoToIntent(intent);
        super.startActivityForResult(intent, i);
    }

    @Override
    public void startActivityForResult(Intent intent, int i, @Nullable Bundle bundle) {
        putReferInfoToIntent(intent);
        super.startActivityForResult(intent, i, bundle);
    }

    /**
     * Adds the refer extras only when the intent's refer id is empty, so values set by the caller
     * are kept; the launched page gets this page's log id and page name, which refreshReferInfo
     * can read back.
     */
    private void putReferInfoToIntent(Intent intent) {
        if (intent != null && StringUtils2.isEmpty(intent.getStringExtra(REFER_ID))) {
            intent.putExtra(REFER_ID, logid);
            intent.putExtra(REFER_PAGE, actPage);
        }
    }

    /**
     * Elapsed-realtime timestamp taken in onCreate; loadComplete resets it to 0, so the load time
     * is reported only once.
     */
    private long startTime;

    public void StatsOnResume(Context context) {
        HashMap<String, Object> extraPageStatsInfo = getExtraPageStatsInfo();
        // Example: onCreate at 10,000 ms and first resume at 10,420 ms gives pageInitTime 420, and
        // later resumes omit the key.
        if (firstLoad) {
            extraPageStatsInfo.put("pageInitTime", SystemClock.elapsedRealtime() - startTime);
            firstLoad = false;
        }
        StatsReporter.onPageResume(context, extraPageStatsInfo);
    }

    public void loadComplete(Context context) {
        HashMap<String, Object> extraPageStatsInfo = getExtraPageStatsInfo();
        if (startTime > 0) {
            extraPageStatsInfo.put("pageLoadComplete", SystemClock.elapsedRealtime() - startTime);
            startTime = 0L;
        }
        StatsReporter.onPageLoadComplete(context, extraPageStatsInfo);
    }

    /**
     * Builds a new map on each call, so callers can add keys without affecting other reports;
     * evtPlace joins latitude and longitude with a comma, and userId is null when no user is
     * logged in.
     */
    public HashMap<String, Object> getExtraPageStatsInfo() {
        HashMap<String, Object> extraPageStatsParamInfo = new HashMap<>();
        extraPageStatsParamInfo.put("logId", logid);
        extraPageStatsParamInfo.put("evtPlace",
                AppInsntance.getInstance().getLatitudeCoder() + "," + AppInsntance.getInstance().getLongitudeCoder());
        extraPageStatsParamInfo.put("net", SyveRoApplication.mNet);
        extraPageStatsParamInfo.put("pageName", this.getClass().getSimpleName());
        user mUser = SyveRoApplication.getInstance().getCurrentUser();
        extraPageStatsParamInfo.put("userId", mUser != null ? String.valueOf(mUser.userID) : null);
        return extraPageStatsParamInfo;
    }

    public void showToast(String msg) {

        // Concatenating with "" turns a null message into the text "null" instead of failing.
        Logger.debug(TAG, "" + msg);
        toast.setText2("" + msg);
        toast.show();
    }

    /**
     * 在当前界面上直接显示msg弹窗消息
     */
    public void showToast(String msg, int duration) {
        // The duration stays on the shared toast, so later one-argument calls keep using it.
        toast.setDuration(duration);
        showToast(msg);
    }

    public void showToast(int id) {
        showToast(getString(id));
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.info("Page", TAG + " onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.info("Page", TAG + " onStop");

        CTUIWatch.getInstance().onHostStop(getActivity(), this, this.getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info("Page", TAG + " onDestroy");
        Activity host = getActivity();
        // Cleanup runs only when the host is finishing; the dialog's context is compared both
        // directly and through one ContextWrapper layer, so a dialog belonging to another activity
        // is left alone.
        if (host != null && host.isFinishing() && loadingDialog != null) {
            Context dc = loadingDialog.getContext();
            if (dc == host || (dc instanceof ContextWrapper && ((ContextWrapper) dc).getBaseContext() == host)) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
        CTUIWatch.getInstance().onHostDestory(getActivity(), this, this.getClass().getName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        Logger.info("Page", TAG + " OnResume");
        super.onResume();
        LogUtils.log("Mem", TAG + "resume totalMemory " + Runtime.getRuntime().totalMemory() / 1024 + "K");
        if (isNeedStats) {
            // Marks this page as the current one; onPause later records the same pid as the
            // previous-page id.
            SyveRoApplication.getInstance().psid = pid;
            AppInsntance.getInstance().setPsid(pid);

            StatsOnResume(mContext);
        }
    }

    @Override
    public void onPause() {
        Logger.info("Page", TAG + " onPause");
        super.onPause();
        if (isNeedStats) {
            SyveRoApplication.getInstance().ppid = pid;

            AppInsntance.getInstance().setPpid(pid);
        }
    }

    /**
     * Creates the shared dialog only when none exists; a null, non-Activity or finishing context
     * returns without creating one.
     */
    public void showLoadingDialog(Context ctx) {
        if (ctx != null) {
            if (!(ctx instanceof Activity) || ((Activity) ctx).isFinishing())
                return;
            if (loadingDialog == null) {
                loadingDialog = DialogUtils.createKeyableProgressDialog(ctx, new OnKeyListener() {
                    private static final long serialVersionUID = 8625673057341113049L;

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Back clears the shared reference and cancels all pending network
                        // requests; returning false leaves the key unconsumed, so the dialog's own
                        // back handling still runs.
                        if (keyCode == (KeyEvent.KEYCODE_BACK)) {
                            loadingDialog = null;
                            NetRequestCanceller.cancelAll();
                        }
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Cancels the dialog when it is showing and always clears the shared reference.
     */
    public static void cancelDialog() {
        if ((loadingDialog != null) && (loadingDialog.getWindow() != null)) {
            if (loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
        }
        loadingDialog = null;
    }

    /**
     * Re-reads the refer info from the new arguments and patches the top log entry if it exists.
     */
    public void doOnArgumentsChanged(@Nullable Bundle args) {
        refreshReferInfo(args);
    }

    public boolean isActivityFinished() {
        // True when the fragment has no activity or its host is finishing.
        return getActivity() == null || getActivity().isFinishing();
    }

    public void notifyDataChanged() {
    }

}
