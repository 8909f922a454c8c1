/*
 * Shows a flow speed package bar with labelled points, a level marker that follows the bar's end,
 * and an optional tip row with an action button. setSpeedInfoData lays out the point labels and
 * sizes the bar. On the first call it measures the container after layout and sets the width
 * directly. Later calls animate from the previous width, with a duration scaled to the size of the
 * change, and each animated value passes through a main-looper Handler into layoutProgress.
 * setTipsInfoData wires the button either to open a URL or to post a collect request, whose
 * response refreshes both sections through the same setters, and clicks are reported as statistics
 * events.
 */
package com.syvero.merchantcenter.main.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.ScreenUtils;
import unnamed.ToastUtils;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.main.net.response.FlowSpeedBarInfo;
import com.syvero.merchantcenter.main.net.response.SpeedInfoData;
import com.syvero.merchantcenter.main.net.response.TipInfo;
import com.syvero.project.config.AppConfig;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.tav.asm.dialog.TAVDialog;
import com.syvero.tav.uelog.TAVOpenApi;

import toasts.ToastHelper;
import unnamed.DensityUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ProfileSpeedPackageView extends LinearLayout {

    /**
     * 进度条 进度
     */
    private int currentProgress = -1;
    /**
     * 进度条 最大长度
     */
    private int totalWidth = 0;
    /**
     * 数据到达缓存 方式
     * true: 缓存数据直接设置 并不做动画
     * false: 将缓存数据直接设置，同时执行动画
     */
    private boolean instantProgress = true;
    /**
     * Longest animation in milliseconds, used when the ratio grows by more than 0.8; smaller
     * changes get fifths of it.
     */
    private int animationDuration = 2500;
    /**
     * Ratio between 0 and 1 from the previous setSpeedInfoData call; starts at 0, so the first
     * change is measured from an empty bar.
     */
    private float lastProgress;
    private View rootView;
    private LinearLayout spacingLayout, speedLayout;
    private RelativeLayout updateLayout;
    private View progressView;
    private ImageView iconImage, doubtImage;
    private TextView levelText, updateContentText, updateButtonText;
    private LinearLayout levelLayout, levelBottomLayout;
    /**
     * Animator updates arrive here with the pixel width carried in msg.what and are applied on the
     * main looper.
     */
    private Handler animationHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            layoutProgress(msg.what);
        }
    };
    private OnClickListener tipClickListener;
    private final int minLevelWidth = DensityUtils.dpToPx(30);
    private final int levelMargin = DensityUtils.dpToPx(8);
    private Context context;

    public ProfileSpeedPackageView(Context context) {
        super(context);
        this.context = context;
        inflateView();
    }

    public ProfileSpeedPackageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateView();
    }

    public ProfileSpeedPackageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateView();
    }

    private void inflateView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_speed_package, this, true);
        bindViews();
    }

    private void bindViews() {
        spacingLayout = rootView.findViewById(R.id.ll_spacing);
        progressView = rootView.findViewById(R.id.view_speed_progress);
        iconImage = rootView.findViewById(R.id.iv_speed_icon);
        doubtImage = rootView.findViewById(R.id.iv_speed_level_doubt);
        levelText = rootView.findViewById(R.id.tv_speed_level);
        updateContentText = rootView.findViewById(R.id.tv_speed_update_content);
        updateButtonText = rootView.findViewById(R.id.tv_speed_update_button);
        levelLayout = rootView.findViewById(R.id.ll_speed_level);
        levelBottomLayout = rootView.findViewById(R.id.ll_speed_level_bottom);
        speedLayout = rootView.findViewById(R.id.ll_speed);
        updateLayout = rootView.findViewById(R.id.rl_speed_update);
        spacingLayout.setVisibility(GONE);
        speedLayout.setVisibility(GONE);
        updateLayout.setVisibility(GONE);
    }

    /**
     * Must run after a layout pass can happen, because the first call defers sizing to
     * speedLayout.post to read a real width.
     */
    public void setSpeedInfoData(final FlowSpeedBarInfo speedBarInfo, boolean isShowBottom) {
        spacingLayout.setVisibility(VISIBLE);
        speedLayout.setVisibility(VISIBLE);
        List<TextView> pointLabels = buildPointLabels(context, speedBarInfo.points, speedBarInfo.currentPoint);
        if (pointLabels != null && !pointLabels.isEmpty()) {
            addPointLabels(pointLabels);
        }
        // currentPoint.value is read as a percentage, e.g. 45 becomes 0.45.
        float currentProgressRatio = (1f * speedBarInfo.currentPoint.value / 100);
        int animationDurationRatio = animationDuration;
        // The first branch keeps the full 2500 ms. For example, a change of 0.7 gets 2500/5*4 =
        // 2000 ms and a change of 0.3 gets 1000 ms. A negative change, where the bar shrinks,
        // falls into the last branch and gets 500 ms.
        if (currentProgressRatio - lastProgress > 0.8) {
        } else if (currentProgressRatio - lastProgress <= 0.8 && currentProgressRatio - lastProgress > 0.6) {
            animationDurationRatio = (animationDuration / 5) * 4;
        } else if (currentProgressRatio - lastProgress <= 0.6 && currentProgressRatio - lastProgress > 0.4) {
            animationDurationRatio = (animationDuration / 5) * 3;
        } else if (currentProgressRatio - lastProgress <= 0.4 && currentProgressRatio - lastProgress > 0.2) {
            animationDurationRatio = (animationDuration / 5) * 2;
        } else if (currentProgressRatio - lastProgress <= 0.2) {
            animationDurationRatio = animationDuration / 5;
        }
        lastProgress = currentProgressRatio;
        // Only the first call takes the post path, which also clears instantProgress, so every
        // later call animates.
        if (instantProgress) {
            postLayoutProgress(lastProgress);
        } else {
            animateProgressRatio(lastProgress, animationDurationRatio);
        }
        levelText.setText(speedBarInfo.currentPoint.name);
        this.doubtImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showTipDialog(context, speedBarInfo.title, speedBarInfo.desc);
                // Passes -1 and an empty string so the report omits type and dt_week.
                reportClick(updateButtonText, "问号", speedBarInfo.landlordScore, "", -1, "");
            }
        });
        // Hides only the bottom row; the label strip and bar stay visible until closeSpeedInfo
        // runs.
        levelBottomLayout.setVisibility(isShowBottom ? VISIBLE : GONE);
    }

    public void closeSpeedInfo() {
        spacingLayout.setVisibility(GONE);
        speedLayout.setVisibility(GONE);
        levelBottomLayout.setVisibility(GONE);
    }

    /**
     * The listener is kept in a field so collectPacket can reuse it for the refreshed tips and for
     * messageType 2.
     */
    public void setTipsInfoData(final TipInfo tipInfo, final OnClickListener tipClickListener) {
        updateLayout.setVisibility(VISIBLE);
        updateContentText.setText(tipInfo.text);
        this.tipClickListener = tipClickListener;
        if (null != tipInfo.button) {
            updateButtonText.setVisibility(VISIBLE);
            updateButtonText.setText(tipInfo.button.text);
            updateButtonText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // actionType 1 collects the packet in place and reports its type and date
                    // range; any other value opens jumpUrl in the browser and reports without
                    // type.
                    if (tipInfo.button.actionType == 1) {
                        collectPacket(tipInfo.button.requestParam);
                        reportClick(updateButtonText, tipInfo.button.text, tipInfo.landlordScore, tipInfo.text, tipInfo.button.packetType, tipInfo.button.collectDateRange);
                    } else {
                        String url = tipInfo.button.jumpUrl;
                        BrowserOpener.createBuilder(context).open(url);
                        reportClick(updateButtonText, tipInfo.button.text, tipInfo.landlordScore, tipInfo.text, -1, "");
                    }
                }
            });
        } else {
            // Without a button only the tip text remains in the row.
            updateButtonText.setVisibility(GONE);
        }
    }


    /**
     * 报点
     */
    private void reportClick(View view, String eventName, String hotelScore, String text,
                             int packetType, String dtWeek) {
        // Builds the event payload; type is added only for non-negative packetType, and dt_week
        // and event_name only when non-empty. JSON errors are caught and printed so a failed
        // report never interrupts the click.
        try {
            JSONObject paramsInfo = new JSONObject();
            paramsInfo.put("key", "c_bb_my_app");
            paramsInfo.put("hotel_score", hotelScore);
            paramsInfo.put("module_name", "流量加速包");
            paramsInfo.put("text", text);
            paramsInfo.put("hotel_id", AppConfig.get().hotelId);
            if (packetType >= 0) {
                paramsInfo.put("type", packetType);
            }
            if (!TextUtils.isEmpty(dtWeek)) {
                paramsInfo.put("dt_week", dtWeek);
            }
            if (!TextUtils.isEmpty(eventName)) {
                paramsInfo.put("event_name", eventName);
            }
            TAVOpenApi.manualStatistics(view, "click", paramsInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeTipsInfo() {
        updateLayout.setVisibility(GONE);
    }

    /**
     * Returns null when there is no context or no points, which makes the caller skip rebuilding
     * the strip. Otherwise it returns one 12sp label per point, in list order, with the point
     * whose index matches current's shown in bold.
     */
    private List<TextView> buildPointLabels(Context context, List<FlowSpeedBarInfo.Point> points, FlowSpeedBarInfo.Point current) {
        if (context == null) {
            return null;
        }
        if (points.isEmpty()) {
            return null;
        }
        List<TextView> pointLabels = new ArrayList<>();
        for (FlowSpeedBarInfo.Point point : points) {
            TextView pointLabelText = new TextView(context);
            pointLabelText.setText(point.name);
            pointLabelText.setTextSize(12);
            pointLabelText.setTextColor(Color.parseColor("#333333"));
            if (point.index == current.index) {
                pointLabelText.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                pointLabelText.setTypeface(Typeface.DEFAULT);
            }
            pointLabels.add(pointLabelText);
        }
        return pointLabels;
    }

    private void addPointLabels(List<TextView> views) {
        // Clears the labels from any earlier call so repeated data does not stack duplicates.
        if (spacingLayout.getChildCount() > 0) {
            spacingLayout.removeAllViews();
        }
        for (int i = 0; i < views.size(); i++) {
            TextView view = views.get(i);
            view.setTextSize(12);
            view.setTextColor(Color.parseColor("#333333"));
            spacingLayout.addView(view);
            // Puts a weight-1 spacer between neighbouring labels, so n labels get n-1 equal gaps.
            // For example, three labels lay out as label, space, label, space, label, which pushes
            // the first and last labels to the edges.
            if (i < views.size() - 1) {
                View spaceView = new View(context);
                spacingLayout.addView(spaceView);
                // addView without params gives the spacer LinearLayout default params, so the cast
                // holds and only the weight needs changing.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) spaceView.getLayoutParams();
                params.weight = 1.0f;
                spaceView.setLayoutParams(params);
            }
        }
    }

    private void postLayoutProgress(final float progressRatio) {
        // Posting waits until speedLayout has been laid out, so getWidth returns the real
        // container width instead of 0.
        speedLayout.post(new Runnable() {
            @Override
            public void run() {
                //获取容器宽度
                totalWidth = speedLayout.getWidth();
                currentProgress = (int) (totalWidth * progressRatio);
                layoutProgress(currentProgress);
                //重置标识
                instantProgress = false;
            }
        });
    }

    private void animateProgressRatio(float progressRatio, int duration) {
        // Converts the ratio to pixels using the width captured on the first layout. For example,
        // 0.45 of 900 px gives 405 px.
        int value = (int) (totalWidth * progressRatio);
        animateProgressValue(value, duration);
    }

    private void animateProgressValue(final int value, int duration) {
        // Starts from currentProgress, so each animation continues from where the last one ended
        // rather than from zero.
        ValueAnimator animator = ValueAnimator.ofInt(currentProgress, value);
        //动画结束重新赋值
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Stores the target only when the animation ends; a new call made mid-animation
                // still starts from the previous target.
                currentProgress = value;
            }
        });
        //动画更新时调用
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer tempValue = (Integer) animation.getAnimatedValue();
                Message msg = animationHandler.obtainMessage();
                msg.what = tempValue;
                animationHandler.sendMessage(msg);
            }
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(duration);
        animator.start();
    }

    private void layoutProgress(int progress) {
        // Skips -1, the value used before the first measurement.
        if (progress < 0) {
            return;
        }
        LinearLayout.LayoutParams progressParams = (LinearLayout.LayoutParams) progressView.getLayoutParams();
        // A zero width still shows a 20 dp stub, and a full width is trimmed by 2 dp so the bar
        // stays inside the container.
        progressParams.width = progress == 0 ? DensityUtils.dpToPx(20) : progress;
        progressParams.width = progressParams.width == totalWidth ? totalWidth - DensityUtils.dpToPx(2) : progressParams.width;
        progressView.setLayoutParams(progressParams);
        int levelViewWidth = levelLayout.getWidth();
        // Places the level marker so that two thirds of its width sit to the left of the bar end,
        // shifted by levelMargin. For example, with progress 300, a margin of 24 px and a marker
        // 150 px wide, leftOffset = 300 + 24 - 100 = 224.
        int leftOffset = progress + levelMargin - ((levelViewWidth / 3) * 2);
        //变形后Level控件需要显示全
        int deltaWidth = totalWidth - leftOffset - levelViewWidth;
        LinearLayout.LayoutParams levelParams = (LinearLayout.LayoutParams) levelLayout.getLayoutParams();
        // With totalWidth 900 and the same marker, progress 880 gives leftOffset 804 and
        // deltaWidth -54, so the marker is pinned at 750 to stay fully inside. Progress 20 gives
        // -56, which is raised to the 24 px margin.
        if (deltaWidth >= 0) {
            levelParams.setMargins(leftOffset < levelMargin ? levelMargin : leftOffset, 0, 0, 0);
        } else {
            levelParams.setMargins(totalWidth - levelViewWidth, 0, 0, 0);
        }
        levelLayout.setLayoutParams(levelParams);
    }

    /**
     * 领流量加速包
     */
    private void collectPacket(Map params) {
        // The callback receives the unwrapped SpeedInfoData, which is why onNetSuccess checks that
        // type before using it.
        final Type responseType = new TypeToken<SimpleResponse<SpeedInfoData>>() {
        }.getType();
        final ParamRequest requestParams = RequestParams.getRequestParams(params);
        new RequestConfig.Builder<>()
                .setParams(requestParams)
                .setResponseType(responseType)
                .setUrl(HostConfig.getHost("PMS") + "/bingo/b/app/flowPacket/collectPacket")
                .create(context, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object response, Object responseOrigin) {
                        // Drops the result if the view no longer has a context when the request
                        // completes.
                        if (ProfileSpeedPackageView.this.context == null) {
                            return;
                        }
                        if (response instanceof SpeedInfoData) {
                            SpeedInfoData data = (SpeedInfoData) response;
                            // messageType 1 shows a text toast and 0 shows an image toast, and
                            // both then refresh the view. 2 only forwards a click on the update
                            // button to the stored listener and returns without a refresh. Any
                            // other value refreshes without a toast.
                            if (data.messageType == 1) {
                                showSpeedCollectSuccessTextToast(ProfileSpeedPackageView.this.context, data.message);
                            } else if (data.messageType == 0) {
                                showSpeedCollectSuccessImageToast(ProfileSpeedPackageView.this.context, data.message);
                            } else if (data.messageType == 2) {
                                if (null != tipClickListener) {
                                    tipClickListener.onClick(updateButtonText);
                                }
                                return;
                            }
                            // The bottom row of the speed bar is shown only when the response
                            // carries no tip, so the two never appear together after a collect.
                            setSpeedInfoData(data.flowSpeedBar, data.tipInfo == null ? true : false);
                            if (data.tipInfo != null) {
                                setTipsInfoData(data.tipInfo, tipClickListener);
                            } else {
                                closeTipsInfo();
                            }
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object originData) {
                        if (ProfileSpeedPackageView.this.context == null) {
                            return;
                        }
                        // Failures are silent unless the error carries a non-empty message.
                        if (error != null && !TextUtils.isEmpty(error.errorMessage)) {
                            ToastUtils.show(ProfileSpeedPackageView.this.context, error.errorMessage);
                        }
                    }
                });
    }

    /**
     * 流量包领取成功 提示图片样式
     */
    public void showSpeedCollectSuccessImageToast(Context context, String message) {
        ToastHelper.showImageToast(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * 流量包领取成功 提示文案样式
     */
    public void showSpeedCollectSuccessTextToast(Context context, String message) {
        ToastHelper.showTextToast(context, message, Toast.LENGTH_SHORT);
    }

    private void showTipDialog(Context context, String title, String content) {
        // Shows the tip as a dialog anchored to the bottom at full screen width, and the close
        // icon dismisses it.
        final Dialog dialog = new TAVDialog(context, R.style.BottomDialogStyle);
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_speed_tips, null);
        TextView titleText = view.findViewById(R.id.tv_speed_dialog_title);
        TextView contentText = view.findViewById(R.id.from_system_text);
        ImageView closeImage = view.findViewById(R.id.iv_speed_dialog_close);
        titleText.setText(title);
        contentText.setText(content);
        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // The width must be set on the window attributes and written back with setAttributes after
        // setContentView for it to take effect before show.
        lp.width = ScreenUtils.getScreenWidth();
        dialogWindow.setAttributes(lp);
        dialog.show();
    }
}
