package com.syvero.hotel.smartassistant.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Base of the smart-assistant screens. onCreate reads the intent (parseIntent), builds the views
 * (initView), sets up data (initData) and listeners (initListener), then loads (loadData). A
 * progress dialog shows a message until dismissProgress; the title bar shows the title set with
 * setTitleText once refreshed.
 */
public abstract class BaseActivity extends com.syvero.hotel.base.BaseActivity {
    protected Context context;
    protected final TitleBar titleBar = new TitleBar();
    private CharSequence titleText;
    private ProgressDialog messageProgress;

    /** The screen's title bar. */
    public class TitleBar {
        /** Shows the title set with setTitleText. */
        public void refresh() {
            setTitle(titleText);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        parseIntent();
        initView();
        initData();
        initListener();
        loadData();
    }

    protected abstract void parseIntent();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void loadData();

    public void setTitleText(String text) {
        titleText = text;
    }

    /** Shows a progress dialog with message; the user can't cancel it. */
    public void showProgress(String message) {
        if (messageProgress == null) {
            messageProgress = new ProgressDialog(this);
            messageProgress.setCancelable(false);
            messageProgress.setCanceledOnTouchOutside(false);
        }
        messageProgress.setMessage(message);
        if (!isFinishing() && !messageProgress.isShowing()) {
            messageProgress.show();
        }
    }

    /** The progress of an upload. */
    public void showUploadProgress() {
        showProgress("正在上传…");
    }

    @Override
    public void dismissProgress() {
        super.dismissProgress();
        if (messageProgress != null && messageProgress.isShowing()) {
            messageProgress.dismiss();
        }
    }

    public void logError(String message) {
        Log.e(getClass().getSimpleName(), String.valueOf(message));
    }
}
