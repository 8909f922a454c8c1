/*
 * Hosts one hybrid browser page. The activity derives a key from the launch URL or restores it
 * from saved state, asks HyRouter for the BrowserDelegate under that key, and forwards lifecycle,
 * activity-result, permission and navigation calls to it. Status-bar mode and a back-ban flag come
 * from the same extras and are saved and restored with the key. On finish it returns the result
 * held by the first HyView in the delegate's list and calls a finish listener looked up by the
 * opening URL.
 */
package com.syvero.hy.browser;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ctrip.apm.uiwatch.CTUIWatchSkipInterface;
import com.syvero.hy.utils.HyLog;
import com.syvero.hy.utils.ImageUtils;
import app.device2.KeyboardLayoutAssist;
import app.device2.StatusBarUtils;

import java.util.LinkedList;
import java.util.List;

public class HyWebBaseActivity extends FragmentActivity implements CTUIWatchSkipInterface {
    public static final long serialVersionUID = -860670099021445677L;
    public static final String OPEN_TYPE = "open_type";
    public final static int OPEN_TYPE_DEFAULT = 0;
    public final static int OPEN_TYPE_BACK = 0x01;
    /**
     * Generated once at class load and shared by all instances.
     */
    public final static int REQUEST_CODE = ImageUtils.generateRequestCode();
    private BrowserDelegate hyWebBaseProcessor;
    private String processorKey;
    private boolean isBanBackAction;//控制点击返回键退栈
    /**
     * Set only by applyStatusBarMode and read by KeyboardLayoutAssist in onCreate.
     */
    private boolean isTranslucentStatusBar = false;
    private String statusBar;

    public void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is added, so this call stays first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setHardware();
        // getProcessorKey also sets the back-ban flag, status bar mode and hyOpenKey, so it must
        // run before the delegate lookup and before KeyboardLayoutAssist reads
        // isTranslucentStatusBar; a null key is passed to handlerFor unchanged.
        processorKey = getProcessorKey(savedInstanceState);
        hyWebBaseProcessor = HyRouter.getInstance().handlerFor(processorKey);
        hyWebBaseProcessor.attachActivity(savedInstanceState, HyWebBaseActivity.this);
        KeyboardLayoutAssist.assistActivity(this, isTranslucentStatusBar);
    }

    private void setHardware() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    /**
     * A restored instance takes its key, back-ban flag, status bar mode and hyOpenKey from saved
     * state instead of the extras.
     */
    private String getProcessorKey(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            isBanBackAction = savedInstanceState.getBoolean("_banBackAction");
            statusBar = savedInstanceState.getString("_statusBar");
            hyOpenKey = savedInstanceState.getString("_hyOpenKey");
            applyStatusBarMode();
            return savedInstanceState.getString("_processorKey");
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                // The "params" extra is the page URL: it is kept as hyOpenKey for finish() and
                // parsed into the router key, and any exception on the way is logged and the
                // method returns null.
                String url = bundle.getString("params");
                isBanBackAction = bundle.getBoolean("banBackAction");
                statusBar = bundle.getString("statusBar");
                applyStatusBarMode();
                hyOpenKey = url;
                Uri uri = Uri.parse(url);
                return HyRouter.keyOf(uri);
            } catch (Exception e) {
                HyLog.logThrowable(e);
            }
        }
        return null;
    }

    private void applyStatusBarMode() {
        // Only the exact value "navibar-none" switches to a translucent status bar; any other or
        // empty value leaves the flag false and the status bar untouched.
        if (!TextUtils.isEmpty(statusBar) && statusBar.equals("navibar-none")) {
            isTranslucentStatusBar = true;
            StatusBarUtils.setStatusBarMode(this, true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The delegate writes into the bundle first; the four underscore-prefixed keys below must
        // match those read back in getProcessorKey.
        hyWebBaseProcessor.onRestoreState(outState);
        outState.putString("_processorKey", processorKey);
        outState.putBoolean("_banBackAction", isBanBackAction);
        outState.putString("_statusBar", statusBar);
        outState.putString("_hyOpenKey", hyOpenKey);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        hyWebBaseProcessor.onNewIntent(intent);
    }

    @Override
    public void onDestroy() {
        // Like the other lifecycle callbacks, super runs first and the paired delegate method has
        // a different name (here onResume), so change both sides together.
        super.onDestroy();
        hyWebBaseProcessor.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        hyWebBaseProcessor.onPause();
    }

    public LinkedList<HyView> getHyViewList() {
        return hyWebBaseProcessor.getViewList();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        hyWebBaseProcessor.onStop();
    }

    private String hyOpenKey;

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void finish() {
        // Only the head of the delegate's view list decides the result: its code and data are
        // returned, and the finish listener stored under hyOpenKey, if any, runs before the
        // activity finishes.
        LinkedList<HyView> hyViewList = getHyViewList();
        if (hyViewList != null && hyViewList.size() > 0) {
            HyView hyView = hyViewList.peekFirst();
            if (hyView != null) {
                setResult(hyView.getActivityResultCode(), hyView.getActivityResultData());
                final HyRouter.ActivityFinishListener finishListener = com.syvero.hy.browser.HyWebManager.getInstance().takeCallback(hyOpenKey);
                if (finishListener != null) {
                    finishListener.onActivityFinish();
                }
                super.finish();
                return;
            }
        }
        // With no views or a null head, the result is RESULT_CANCELED with an empty Intent and no
        // listener is called.
        setResult(RESULT_CANCELED, new Intent());
        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        hyWebBaseProcessor.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        hyWebBaseProcessor.onBackPressed();
    }

    @Override
    public void onStop() {
        super.onStop();
        hyWebBaseProcessor.onSaveState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        hyWebBaseProcessor.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, final int[] grantResults) {
        // The delegate sees permission results before super does.
        hyWebBaseProcessor.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void hideSoftInput() {
        hyWebBaseProcessor.onHomeClicked();
    }

    public void openFromApi(String url) {
        hyWebBaseProcessor.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // The back key always passes true for both flags; isBanBackAction is not checked in this
        // class.
        onBackPressed(true, true);
    }

    public void onBackPressed(boolean isHiddenWebView, boolean isFinishWebView) {
        hyWebBaseProcessor.updateNavigationState(isHiddenWebView, isFinishWebView);
    }

    public HyWebManager.BrowserEntry getActivityItem() {
        return hyWebBaseProcessor.getStatusProvider();
    }

    public void backTo(String stateName) {
        hyWebBaseProcessor.onTitleChanged(stateName);
    }

    public void backToBySteps(int count, int steps) {
        hyWebBaseProcessor.setLoadingState(count, steps);
    }

    public List<String> getAllUrlStack() {
        return hyWebBaseProcessor.getHistoryUrls();
    }

    public void clearUrlStack() {
        hyWebBaseProcessor.refresh();
    }

    public void popUrl(String url) {
        hyWebBaseProcessor.onPageStarted(url);
    }

    public void popGoHostPathUrl(String url) {
        hyWebBaseProcessor.onPageFinished(url);
    }

    public void popGoUrl(String url) {
        hyWebBaseProcessor.shouldOverrideUrl(url);
    }

    public void pushUrl(String url) {
        hyWebBaseProcessor.onReceivedError(url);
    }

    public void setBanBackAction(boolean banBackAction) {
        isBanBackAction = banBackAction;
    }

    public boolean isBanBackAction() {
        return isBanBackAction;
    }

    @Override
    public boolean needToSkipUIWatch() {
        // Always true, so the activity reports that UI watching should skip it.
        return true;
    }
}
