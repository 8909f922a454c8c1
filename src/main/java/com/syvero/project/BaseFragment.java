package com.syvero.project;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.UUID;

/**
 * Base fragment of the app's modules: keeps the host activity and shows short toasts.
 */
public abstract class BaseFragment extends com.syvero.base.core.BaseFragment {
    /**
     * The host activity, set on attach; null before that.
     */
    public Activity mContext;

    /** This page's log id, made once per fragment. */
    private final String logId = UUID.randomUUID().toString();
    /** The page that led here, as the tab switch passes it ("refer_id", "refer_page"). */
    private String referId;
    private String referPage;

    /** The page name a stats binder set for this page, null while none was set. */
    private String actPage;

    /** The page name the UE log uses: the one a stats binder set, else the class name. */
    public String getActPage() {
        return actPage != null ? actPage : getClass().getName();
    }

    public void setStatsActPage(String actPage) {
        this.actPage = actPage;
    }

    public String getLogId() {
        return logId;
    }

    public String getReferId() {
        return referId;
    }

    public String getRefPage() {
        return referPage;
    }

    public void setReferId(String referId) {
        this.referId = referId;
    }

    public void setReferPage(String referPage) {
        this.referPage = referPage;
    }

    /** The name and id this page hands on as the next page's refer info. */
    public String getPageName() {
        return getActPage();
    }

    public String getPageId() {
        return logId;
    }

    /** Takes the refer info of new arguments. */
    public void doOnArgumentsChanged(Bundle args) {
        if (args != null) {
            referId = args.getString("refer_id");
            referPage = args.getString("refer_page");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            initArguments(getArguments());
        }
    }

    /** Reads the fragment's arguments; called from onCreate when it has any. */
    public void initArguments(Bundle arguments) {
    }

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
