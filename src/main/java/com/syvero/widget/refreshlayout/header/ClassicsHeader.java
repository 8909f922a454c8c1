/*
 * Shows a pull-to-refresh header: an arrow image and a progress image side by side, then a column
 * holding a title line and a time line. The setters set images and visibility. onStateChanged is
 * the only code that changes the title, the arrow's rotation and the time stamp, and it shows the
 * arrow or the progress image but never both.
 */
package com.syvero.widget.refreshlayout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.widget.refreshlayout.constant.RefreshState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import refresh.RefreshHeader;
import refresh.RefreshLayout;

/** The classic pull header: an arrow (or a progress mark while refreshing), the state text and the last update time. */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    /**
     * Every constant except REFRESH_HEADER_RELEASE is read on each state change, so reassigning
     * one affects existing headers. REFRESH_HEADER_RELEASE is copied into textRelease when a
     * header is built, so reassigning it affects only headers built afterwards.
     */
    public static String REFRESH_HEADER_PULLING = "下拉可以刷新";
    public static String REFRESH_HEADER_REFRESHING = "正在刷新...";
    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static String REFRESH_HEADER_FINISH = "刷新完成";
    public static String REFRESH_HEADER_FAILED = "刷新失败";
    public static String REFRESH_HEADER_SECONDARY = "释放进入二楼";

    private final ImageView arrowView;
    private final ImageView progressView;
    private final TextView titleView;
    private final TextView timeView;
    /**
     * Set once per instance from the shared release text, so setTextRelease changes this header
     * only.
     */
    private String textRelease = REFRESH_HEADER_RELEASE;
    /**
     * Kept so that onStateChanged, which recomputes the arrow's visibility on every state, still
     * respects setArrowShow.
     */
    private boolean arrowShow = true;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        arrowView = new ImageView(context);
        progressView = new ImageView(context);
        // Stays hidden until the state becomes Refreshing.
        progressView.setVisibility(GONE);
        // Converts 20 dp to pixels, with the cast truncating: at density 2.625 this gives 52 px.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        addView(arrowView, new LayoutParams(size, size));
        addView(progressView, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView = new TextView(context);
        titleView.setText(REFRESH_HEADER_PULLING);
        timeView = new TextView(context);
        texts.addView(titleView);
        texts.addView(timeView);
        addView(texts);
    }

    public ClassicsHeader setArrowResource(int resId) {
        arrowView.setImageResource(resId);
        return this;
    }

    public ClassicsHeader setProgressResource(int resId) {
        progressView.setImageResource(resId);
        return this;
    }

    public ClassicsHeader setTextTimeShow(boolean show) {
        timeView.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public ClassicsHeader setArrowShow(boolean show) {
        arrowShow = show;
        // Shows the arrow only when the progress image is hidden, so calling this during a refresh
        // never shows both images.
        arrowView.setVisibility(show && progressView.getVisibility() != VISIBLE ? VISIBLE : GONE);
        return this;
    }

    /** The text shown once the pull is far enough to refresh on release. */
    public ClassicsHeader setTextRelease(String text) {
        textRelease = text;
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        // The visibility of both images is recomputed on every state, so leaving Refreshing always
        // hides the progress image again.
        boolean refreshing = newState == RefreshState.Refreshing;
        progressView.setVisibility(refreshing ? VISIBLE : GONE);
        arrowView.setVisibility(arrowShow && !refreshing ? VISIBLE : GONE);
        switch (newState) {
            case None:
            case PullDownToRefresh:
                titleView.setText(REFRESH_HEADER_PULLING);
                // Rotation 0 points the arrow one way and 180 flips it, and only these two cases
                // set it. A ReleaseToRefresh then None sequence gives 180 then 0.
                arrowView.setRotation(0);
                break;
            case ReleaseToRefresh:
                titleView.setText(textRelease);
                arrowView.setRotation(180);
                break;
            // The arrow's rotation is left as it was, typically 180 from ReleaseToRefresh.
            case ReleaseToTwoLevel:
                titleView.setText(REFRESH_HEADER_SECONDARY);
                break;
            case Refreshing:
                titleView.setText(REFRESH_HEADER_REFRESHING);
                break;
            case RefreshFinish:
                titleView.setText(REFRESH_HEADER_FINISH);
                // The time line stays empty until the first RefreshFinish, then shows the current
                // month, day, hour and minute. It builds a new formatter each time and always uses
                // Locale.CHINA.
                timeView.setText(new SimpleDateFormat("上次更新 M-d HH:mm", Locale.CHINA).format(new Date()));
                break;
            // Every other state leaves the title and the time line as they were.
            default:
                break;
        }
    }
}
