/*
 * Shows a rounded, translucent dark panel for a video task, holding a circular progress indicator,
 * a title and a cancel button. Every constructor inflates the same layout through init. After
 * that, the setters only forward values to the child views, so they depend on init having run.
 */
package ctrip.base.ui.videoplayer.widget.circleprogress;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ctrip.android.ctvideoplayer.R;
import ctrip.base.ui.videoplayer.util.CTVideoPlayerTextStyleUtil;
import ctrip.foundation.util.DeviceUtil;

/**
 * @功能描述 视频任务进度弹框
 */

public class VideoTaskCircleProgressView extends FrameLayout{
    public VideoTaskCircleProgressView(@NonNull Context context) {
        super(context);
        init();
    }

    public VideoTaskCircleProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoTaskCircleProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private CircleProgress mCircleProgress;
    private TextView mTextView;
    private View mCancelBtn;
    private void init(){
        // With attachToRoot true the inflater returns this view itself, so rootView is this
        // FrameLayout and the background set below covers the whole panel.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.common_video_task_circle_progress_layout, this, true);
        mCircleProgress = rootView.findViewById(R.id.circleprogress_view);
        mTextView = rootView.findViewById(R.id.circleprogress_title_tv);
        mCancelBtn = rootView.findViewById(R.id.circleprogress_close_btn);
        CTVideoPlayerTextStyleUtil.setTextAppearance(mTextView,null);
        GradientDrawable downDrawable = new GradientDrawable();
        downDrawable.setGradientType(GradientDrawable.RECTANGLE);
        // Corners of 7.3 dp, converted to pixels for the device density.
        downDrawable.setCornerRadius(DeviceUtil.getPixelFromDip(7.3f));
        downDrawable.setColor(Color.parseColor("#BF000000"));
        rootView.setBackground(downDrawable);
    }

    public void setOnCancelBtnClickListener(View.OnClickListener clickListener){
        mCancelBtn.setOnClickListener(clickListener);
    }

    public void setTitle(String title){
        mTextView.setText(title);
    }

    public void setShowCancelBtn(boolean show){
        if(show) {
            mCancelBtn.setVisibility(VISIBLE);
        }
        else{
            // INVISIBLE rather than GONE keeps the button's space, so the title and progress do
            // not shift when it is hidden.
            mCancelBtn.setVisibility(INVISIBLE);
        }
    }

    public void setProgress(int progress){
        // The value is passed on unchanged; any range or clamping is left to CircleProgress.
        mCircleProgress.setProgress(progress);
    }

}
