/*
 * Builds its layout in code: a vertical column of title, a 200dp horizontal bar with a maximum of
 * 100, a percent label that starts at "0%" and a cancel label that stays hidden until
 * setShowCancelBtn(true). The back key cannot cancel it, so the caller must dismiss it itself, for
 * example from the listener given to setOnCancelBtnClickListener.
 */
package ctrip.base.ui.videoplayer.widget.circleprogress;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ctrip.foundation.util.DeviceUtil;

/** A small dialog over a video task (a download): a title, the progress in percent and a cancel button. */
public class VideoTaskCircleProgressDialog extends Dialog {

    private final TextView titleView;
    private final ProgressBar progressBar;
    private final TextView progressView;
    private final TextView cancelBtn;

    /**
     * The constructor is private, so instances come only from this factory.
     */
    public static VideoTaskCircleProgressDialog createDialog(Activity activity) {
        return new VideoTaskCircleProgressDialog(activity);
    }

    private VideoTaskCircleProgressDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        // 16dp converted to pixels, used as the column's padding on all four sides.
        int padding = DeviceUtil.getPixelFromDip(16);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);
        titleView = new TextView(activity);
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressView = new TextView(activity);
        progressView.setText("0%");
        cancelBtn = new TextView(activity);
        // The label is fixed text and is not looked up through the host's translations.
        cancelBtn.setText("取消");
        // The button gets half the side padding above it and none below, e.g. 8dp over a 16dp
        // side.
        cancelBtn.setPadding(padding, padding / 2, padding, 0);
        cancelBtn.setVisibility(View.GONE);
        root.addView(titleView);
        root.addView(progressBar, new LinearLayout.LayoutParams(DeviceUtil.getPixelFromDip(200), LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(progressView);
        root.addView(cancelBtn);
        setContentView(root);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setShowCancelBtn(boolean show) {
        // GONE, not INVISIBLE, so a hidden button leaves no empty space under the percent label.
        cancelBtn.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setOnCancelBtnClickListener(View.OnClickListener listener) {
        cancelBtn.setOnClickListener(listener);
    }

    /** Progress in percent, 0 to 100. */
    public void setProgress(int progress) {
        // Clamping keeps the bar and the label in step, e.g. 120 shows a full bar and "100%", -5
        // an empty bar and "0%".
        int value = Math.max(0, Math.min(100, progress));
        progressBar.setProgress(value);
        progressView.setText(value + "%");
    }
}
