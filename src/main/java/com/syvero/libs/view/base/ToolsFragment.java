package com.syvero.libs.view.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.UUID;

/**
 * Fragment with its page-stats ids: its own log id and page name, and the id and page it was
 * opened from ("refer_id" / "refer_page", taken from its arguments and from
 * {@link #doOnArgumentsChanged}); its context once attached, and {@link #finish} of its activity.
 */
public abstract class ToolsFragment extends com.syvero.base.core.BaseFragment {

    public static final String REFER_ID = "refer_id";
    public static final String REFER_PAGE = "refer_page";

    private final String logId = UUID.randomUUID().toString();
    private String actPage = getClass().getName();
    private String referId;
    private String refPage;

    public Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            doOnArgumentsChanged(getArguments());
        }
    }

    /** New refer id and page; a null bundle leaves them unchanged. */
    public void doOnArgumentsChanged(@Nullable Bundle args) {
        if (args != null) {
            referId = args.getString(REFER_ID);
            refPage = args.getString(REFER_PAGE);
        }
    }

    /** Closes the activity that holds this fragment. */
    public void finish() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public String getLogId() {
        return logId;
    }

    public String getReferId() {
        return referId;
    }

    public String getRefPage() {
        return refPage;
    }

    public String getActPage() {
        return actPage;
    }

    public void setStatsActPage(String actPage) {
        this.actPage = actPage;
    }
}
