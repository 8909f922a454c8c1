package ctrip.android.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ctrip.android.basebusiness.sotp.models.ResponseModel;

/**
 * Overlay of a page that loads: a spinner with a tip line and a detail line while loading, or the
 * error message (tap to retry) after a failure.
 */
public class CtripLoadingLayout extends FrameLayout {
    private final LinearLayout loadingView;
    private final TextView tipsView;
    private final TextView descriptView;
    private final TextView errorView;
    private View.OnClickListener refreshClickListener;
    private boolean showEmptyStateView;

    public CtripLoadingLayout(Context context) {
        this(context, null);
    }

    public CtripLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new LinearLayout(context);
        loadingView.setOrientation(LinearLayout.VERTICAL);
        loadingView.setGravity(Gravity.CENTER);
        loadingView.addView(new ProgressBar(context));
        tipsView = new TextView(context);
        descriptView = new TextView(context);
        loadingView.addView(tipsView);
        loadingView.addView(descriptView);
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        errorView = new TextView(context);
        errorView.setGravity(Gravity.CENTER);
        errorView.setVisibility(View.GONE);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshClickListener != null) {
                    refreshClickListener.onClick(v);
                }
            }
        });
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(View.GONE);
    }

    /** Called when the user taps the error view to retry. */
    public void setRefreashClickListener(View.OnClickListener listener) {
        refreshClickListener = listener;
    }

    /** Whether the error state covers the page with an empty-state view (else only the message). */
    public void setShowEmptyStateView(boolean show) {
        showEmptyStateView = show;
    }

    public void setTips(String tips) {
        tipsView.setText(tips);
    }

    public void setTipsDescript(String descript) {
        descriptView.setText(descript);
    }

    public void showLoading() {
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
        if (errorView.getVisibility() != View.VISIBLE) {
            setVisibility(View.GONE);
        }
    }

    public void hideError() {
        errorView.setVisibility(View.GONE);
    }

    public boolean getErrorViewVisible() {
        return getVisibility() == View.VISIBLE && errorView.getVisibility() == View.VISIBLE;
    }

    /** Shows the error message of response; with showToastOnly the page stays uncovered. */
    public void showErrorInfo(ResponseModel response, boolean showToastOnly) {
        loadingView.setVisibility(View.GONE);
        errorView.setText(response == null ? "" : response.getErrorInfo());
        errorView.setBackgroundColor(showEmptyStateView ? 0xFFFFFFFF : 0);
        errorView.setVisibility(showToastOnly ? View.GONE : View.VISIBLE);
        setVisibility(showToastOnly ? View.GONE : View.VISIBLE);
    }
}
