package ctrip.android.reactnative.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ctrip.android.basebusiness.sotp.models.ResponseModel;

/**
 * The loading cover of a CRN or H5 page: a spinner with its tip line and a detail line while the
 * page loads, or the failure text with a retry button (and an optional feedback link) when it
 * failed; on CRN pages a back button closes the page either way.
 */
public class CtripLoadingLayout extends FrameLayout {
    private final LinearLayout loadingView;
    private final TextView loadingTextView;
    private final TextView descriptView;
    private final LinearLayout errorView;
    private final TextView errorTextView;
    private final Button retryButton;
    private final TextView feedbackView;
    private final Button backButton;
    private String loadingFailedText = "加载失败";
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
        loadingTextView = new TextView(context);
        loadingTextView.setText("加载中...");
        loadingView.addView(loadingTextView);
        descriptView = new TextView(context);
        loadingView.addView(descriptView);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        errorView = new LinearLayout(context);
        errorView.setOrientation(LinearLayout.VERTICAL);
        errorView.setGravity(Gravity.CENTER);
        errorTextView = new TextView(context);
        errorView.addView(errorTextView);
        retryButton = new Button(context);
        retryButton.setText("重试");
        errorView.addView(retryButton);
        feedbackView = new TextView(context);
        feedbackView.setVisibility(GONE);
        errorView.addView(feedbackView);
        errorView.setVisibility(GONE);
        addView(errorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        backButton = new Button(context);
        backButton.setText("返回");
        backButton.setVisibility(GONE);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    public void setLoadingText(String text) {
        loadingTextView.setText(text);
    }

    public void setTips(String tips) {
        setLoadingText(tips);
    }

    /** The detail line under the loading text. */
    public void setTipsDescript(String text) {
        descriptView.setText(text);
    }

    /** Whether the error state covers the page with an empty-state view (else only the message). */
    public void setShowEmptyStateView(boolean show) {
        showEmptyStateView = show;
    }

    public void setRefreashBtnText(String text) {
        retryButton.setText(text);
    }

    public void setLoadingFailedText(String text) {
        loadingFailedText = text;
    }

    /** The feedback line under the failure, its text one link. */
    public void setLoadingFailFeedbackText(String text, ClickableSpan onClick) {
        SpannableString span = new SpannableString(text);
        span.setSpan(onClick, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        feedbackView.setText(span);
        feedbackView.setMovementMethod(LinkMovementMethod.getInstance());
        feedbackView.setVisibility(VISIBLE);
    }

    public void setRefreashClickListener(View.OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }

    public void setBackClickListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    /** Shows the spinner; showBackButton also shows the back button. */
    public void showLoading(boolean showBackButton) {
        errorView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        backButton.setVisibility(showBackButton ? VISIBLE : GONE);
    }

    /** Shows the spinner and the cover itself, without the back button. */
    public void showLoading() {
        showLoading(false);
        setVisibility(VISIBLE);
    }

    /** Hides the spinner; the cover goes too unless it shows an error. */
    public void hideLoading() {
        loadingView.setVisibility(GONE);
        backButton.setVisibility(GONE);
        if (errorView.getVisibility() != VISIBLE) {
            setVisibility(GONE);
        }
    }

    public void hideError() {
        errorView.setVisibility(GONE);
    }

    public boolean getErrorViewVisible() {
        return getVisibility() == VISIBLE && errorView.getVisibility() == VISIBLE;
    }

    /** Shows the failure with its text (the configured failure text when empty), the retry and back buttons. */
    public void showErrorInfo(String text) {
        loadingView.setVisibility(GONE);
        errorTextView.setText(text == null || text.isEmpty() ? loadingFailedText : text);
        errorView.setVisibility(VISIBLE);
        backButton.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    /** Shows the error message of response; with showToastOnly the page stays uncovered. */
    public void showErrorInfo(ResponseModel response, boolean showToastOnly) {
        loadingView.setVisibility(GONE);
        errorTextView.setText(response == null ? "" : response.getErrorInfo());
        errorView.setBackgroundColor(showEmptyStateView ? 0xFFFFFFFF : 0);
        errorView.setVisibility(showToastOnly ? GONE : VISIBLE);
        setVisibility(showToastOnly ? GONE : VISIBLE);
    }
}
