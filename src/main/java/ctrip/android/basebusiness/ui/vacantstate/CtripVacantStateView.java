/*
 * Shows a placeholder for empty, failed or offline screens in either a vertical layout (image,
 * text and retry button above a spacer) or a horizontal one. Both layouts are inflated together,
 * so changing the type only toggles visibility and swaps images. The constructor reads XML
 * attributes into fields, inflates and binds the children, then applies type, text, button label
 * and background in that order, because every one of those setters writes to the bound children.
 * The current type also fixes logType, which is sent in a trace event whenever this view itself
 * becomes visible. Retry taps send a separate trace event.
 */
package ctrip.android.basebusiness.ui.vacantstate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ctrip.android.basebusiness.ui.button.CtripButton;
import ctrip.android.basebusinessui.R;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Map;

public class CtripVacantStateView extends LinearLayout {
    /**
     * Drives which layout is shown, which retry button setRetryButtonText targets and which type
     * string a retry tap reports.
     */
    private VacantStateViewType currentVacantStateViewType = VacantStateViewType.NO_RESULT;
    private View rootView;//子布局rootView
    private FrameLayout vacantRootFrame;
    /**
     * -1 is the default when the XML attribute is absent; see formatColor for how it is applied.
     */
    private int background = -1;//子布局根view的背景色
    private CtripButton vertical_retryButton;//垂直布局重试按钮
    private CtripButton horizontal_retryButton;//水平布局重试按钮

    private View vertical_rootView;//垂直布局的rootView
    private View horizontal_rootView;//水平布局的rootView

    private ImageView vertical_imgView;//垂直布局图片view
    private ImageView horizontal_imgView;//水平布局图片view

    private TextView vertical_textView;//垂直显示的文案
    private TextView horizontal_textView;//水平显示的文案

    private View holderView;
    /**
     * Holds plain text only; formatClickText rebuilds the spans from this and clickText on every
     * setText.
     */
    private String showText = "";
    private String buttonText = "";
    private String clickText = "";
    /**
     * Set by setupCtripVacantStateView and read by onVisibilityChanged, so the visibility trace
     * reports the type in effect at the moment the view is shown.
     */
    private String logType = "";
    private OnVacantStateViewClickListener retryBtClickListener;
    private OnVacantStateViewClickListener textClickListener;

    /**
     * Shared by both retry buttons and told apart by view id. The vertical button reports the
     * three vertical types, leaving type empty for any other. The horizontal button reports
     * noresult_horizontal only for NO_RESULT_HORIZONTAL, and error_horizontal for every other
     * type. The trace is sent even when no retry listener is set.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            String type = "";
            if (R.id.vacant_vertical_retry_button == view.getId()) {
                if (currentVacantStateViewType == VacantStateViewType.NO_NETWORK) {
                    type = "nonetwork";
                } else if (currentVacantStateViewType == VacantStateViewType.ERROR) {
                    type = "error";
                } else if (currentVacantStateViewType == VacantStateViewType.NO_RESULT) {
                    type = "noresult";
                }
            } else if (R.id.vacant_horizontal_retry_button == view.getId()) {
                if (currentVacantStateViewType == VacantStateViewType.NO_RESULT_HORIZONTAL) {
                    type = "noresult_horizontal";
                } else {
                    type = "error_horizontal";
                }

            }
            if (retryBtClickListener != null) {
                retryBtClickListener.onClick();
            }
            Map<String, String> map = new HashMap<>();
            map.put("type", type);
            UBTLogUtil.logTrace("c_platform_empty_state_retry", map);
        }
    };

    public CtripVacantStateView(Context context) {
        this(context, null);
    }

    /**
     * Order matters: setupChildView must run before the setters below, since they dereference the
     * child views it binds.
     */
    public CtripVacantStateView(Context context, AttributeSet attributes) {
        super(context, attributes);
        initFromAttributes(context, attributes);
        setupChildView();
        setupCtripVacantStateView(currentVacantStateViewType);
        setText(showText);
        setRetryButtonText(buttonText);
        setVacantStateViewBackground(background);
    }

    private void initFromAttributes(Context context, AttributeSet attributes) {
        if (attributes != null) {
            // Missing string attributes come back as null; setText and setRetryButtonText both
            // turn null into an empty string, so a view declared without text shows none and hides
            // its retry button.
            TypedArray typeArray = context.obtainStyledAttributes(attributes, R.styleable.CtripVacantStateView);
            showText = typeArray.getString(R.styleable.CtripVacantStateView_showtext);
            buttonText = typeArray.getString(R.styleable.CtripVacantStateView_buttontext);
            int type = typeArray.getInt(R.styleable.CtripVacantStateView_vacantViewType, 0);
            background = typeArray.getColor(R.styleable.CtripVacantStateView_rootbackground, -1);
            currentVacantStateViewType = VacantStateViewType.fromOrdinal(type);
            // TypedArray instances are pooled, so it must be recycled once the values are copied
            // out.
            typeArray.recycle();
        }
    }

    /**
     * 初始化子视图并获取View view中的控件,并注册点击监听.
     */
    private void setupChildView() {
        // attachToRoot is true, so the inflated layout becomes a child of this LinearLayout and
        // the returned view is this view itself.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.common_ctrip_vacant_state_view, this, true);
        this.rootView = rootView.findViewById(R.id.vacant_root_layout);

        vacantRootFrame = (FrameLayout) rootView.findViewById(R.id.vacant_frame_root_view);

        vertical_rootView = rootView.findViewById(R.id.vacant_vertical_root_view);
        horizontal_rootView = rootView.findViewById(R.id.vacant_horizontal_root_view);

        vertical_imgView = (ImageView) rootView.findViewById(R.id.vacant_vertical_imageView);
        vertical_textView = (TextView) rootView.findViewById(R.id.vacant_vertical_textView);
        vertical_retryButton = (CtripButton) rootView.findViewById(R.id.vacant_vertical_retry_button);
        vertical_retryButton.setOnClickListener(clickListener);

        horizontal_imgView = (ImageView) rootView.findViewById(R.id.vacant_horizontal_imageView);
        horizontal_textView = (TextView) rootView.findViewById(R.id.vacant_horizontal_textView);
        horizontal_retryButton = (CtripButton) rootView.findViewById(R.id.vacant_horizontal_retry_button);
        horizontal_retryButton.setOnClickListener(clickListener);
        holderView = rootView.findViewById(R.id.vacant_vertical_holderview);
        // Sizes the spacer to a quarter of the screen height, e.g. 2000 px gives a height of 500
        // px. The cast requires the spacer's parent to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LayoutParams) holderView.getLayoutParams();
        lp.height = (int) (DeviceUtil.getScreenHeight() * 0.25);
        holderView.setLayoutParams(lp);
    }

    /**
     * 设置显示布局, 设置布局对应的图片资源
     *
     * @param type 显示的类型, 默认无数据
     */
    public void setupCtripVacantStateView(VacantStateViewType type) {
        // Only the images and layout visibility change here; the text and the retry button are not
        // re-applied, so call setRetryButtonText again after a type change to move the button to
        // the right layout.
        currentVacantStateViewType = type;
        switch (currentVacantStateViewType) {
            case NO_RESULT: {
                showRootViewByType(true);
                vertical_imgView.setImageResource(R.drawable.common_vacant_state_noresult);
                logType = "noresult";
            }
            break;
            case NO_NETWORK: {
                showRootViewByType(true);
                vertical_imgView.setImageResource(R.drawable.common_vacant_state_nonetwork);
                logType = "nonetwork";
            }
            break;
            case ERROR: {
                showRootViewByType(true);
                vertical_imgView.setImageResource(R.drawable.common_vacant_state_error);
                logType = "error";
            }
            break;
            case NO_RESULT_HORIZONTAL: {
                showRootViewByType(false);
                horizontal_imgView.setImageResource(R.drawable.common_vacant_state_noresult);
                // Both horizontal cases center the horizontal text within its parent.
                LayoutParams lp = (LayoutParams) horizontal_textView.getLayoutParams();
                lp.gravity = Gravity.CENTER;
                horizontal_textView.setLayoutParams(lp);
                logType = "noresult_horizontal";
            }
            break;
            case ERROR_HORIZONTAL: {
                showRootViewByType(false);
                horizontal_imgView.setImageResource(R.drawable.common_vacant_state_error);
                LayoutParams lp = (LayoutParams) horizontal_textView.getLayoutParams();
                lp.gravity = Gravity.CENTER;
                horizontal_textView.setLayoutParams(lp);
                logType = "error_horizontal";
            }
            break;
        }
    }

    /**
     * 控制布局显示
     *
     * @param b true 显示垂直布局, false 显示水平布局
     */
    public void showRootViewByType(boolean b) {
        if (b) {
            vacantRootFrame.setVisibility(VISIBLE);
            vertical_rootView.setVisibility(VISIBLE);
            horizontal_rootView.setVisibility(GONE);
        } else {
            vacantRootFrame.setVisibility(GONE);
            vertical_rootView.setVisibility(GONE);
            horizontal_rootView.setVisibility(VISIBLE);
        }
    }

    //set base text
    public void setText(CharSequence text) {
        // Null becomes an empty string so later calls such as TextUtils and indexOf work on a real
        // string.
        showText = text == null ? "" : text.toString();
        SpannableStringBuilder builder = formatClickText();
        if (builder == null) {
            builder = new SpannableStringBuilder(showText);
        }
        horizontal_textView.setText(builder);
        // LinkMovementMethod routes touches to ClickableSpan; without it the click text would
        // render colored but never fire.
        horizontal_textView.setMovementMethod(LinkMovementMethod.getInstance());
        // The same builder instance is set on both text views, so they always show identical text
        // and spans.
        vertical_textView.setText(builder);
        vertical_textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setClickText(String text) {
        setClickText(text, null);
    }

    public void setClickText(String text, OnVacantStateViewClickListener clickListener) {
        clickText = text == null ? "" : text;
        textClickListener = clickListener;
        // Re-renders only when the click text actually occurs in the current text; otherwise the
        // new value is stored and takes effect on the next setText.
        if (!TextUtils.isEmpty(showText) && !TextUtils.isEmpty(clickText) && showText.indexOf(clickText) != -1) {
            setText(showText);
        }
    }

    @Nullable
    private SpannableStringBuilder formatClickText() {
        SpannableStringBuilder builder = null;

        // Returns null when there is nothing to make clickable, and setText then falls back to
        // plain text.
        if (!TextUtils.isEmpty(showText) && !TextUtils.isEmpty(clickText) && showText.indexOf(clickText) != -1) {
            builder = new SpannableStringBuilder(showText);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // The listener field is read when the text is tapped, so the listener set by
                    // the latest setClickText is the one called.
                    if (textClickListener != null) {
                        textClickListener.onClick();
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Draws the span in a fixed link color without an underline, whatever color
                    // the text view uses.
                    ds.setColor(Color.parseColor("#0086F6"));
                    ds.setUnderlineText(false);
                }
            }, showText.indexOf(clickText), showText.indexOf(clickText) + clickText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public String getClickText() {
        return clickText;
    }

    public String getShowText() {
        return showText;
    }

    /**
     * 重试按钮的文案
     *
     * @param text 为空时隐藏重试按钮
     */
    public void setRetryButtonText(String text) {
        buttonText = TextUtils.isEmpty(text) ? "" : text;
        // An empty label hides both buttons. A non-empty label shows only the button of the
        // current layout and leaves the other button's visibility as it was.
        if (TextUtils.isEmpty(buttonText)) {
            horizontal_retryButton.setVisibility(GONE);
            vertical_retryButton.setVisibility(GONE);
        } else if (currentVacantStateViewType == VacantStateViewType.NO_RESULT_HORIZONTAL
                || currentVacantStateViewType == VacantStateViewType.ERROR_HORIZONTAL) {
            horizontal_retryButton.setVisibility(VISIBLE);
            horizontal_retryButton.setText(buttonText);

        } else {
            vertical_retryButton.setVisibility(VISIBLE);
            vertical_retryButton.setText(buttonText);
        }
    }

    /**
     * 设置显示整体背景色
     *
     * @param color -1 为白色, 其他值使用 #F8F8F8
     */
    public void setVacantStateViewBackground(int color) {
        if (rootView != null) {
            // The color goes on the inner root layout, not on this LinearLayout.
            rootView.setBackgroundColor(formatColor(color));
        }
    }

    private int formatColor(int color) {
        // -1 as an ARGB int is opaque white and passes through unchanged; any other value,
        // including a real color, is replaced by the fixed light grey.
        return color == -1 ? -1 : Color.parseColor("#F8F8F8");
    }

    /**
     * 设置重试按钮的点击监听
     *
     * @param listener 为 null 时忽略
     */
    public void setRetryButtonClickListener(OnVacantStateViewClickListener listener) {
        // Null is ignored, so once set, the retry listener cannot be cleared through this method.
        if (listener != null) {
            retryBtClickListener = listener;
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Fires only when this view's own visibility changes to VISIBLE, not when an ancestor's
        // visibility changes.
        if (this == changedView && visibility == View.VISIBLE) {
            Map<String, String> map = new HashMap<>();
            map.put("type", logType);
            UBTLogUtil.logTrace("o_platform_empty_state_call", map);
            LogUtil.d(tag, "is visible");
        }
    }

    //setup controll location
    public void relocateViewStatus(int status) {
        try {
            if (holderView != null) {
                // Values other than VISIBLE, GONE and INVISIBLE leave the spacer unchanged.
                if (View.VISIBLE == status) {
                    holderView.setVisibility(View.VISIBLE);
                } else if (View.GONE == status) {
                    holderView.setVisibility(View.GONE);
                } else if (View.INVISIBLE == status) {
                    holderView.setVisibility(View.INVISIBLE);
                }
            }
            if (vertical_rootView != null) {
                // Re-centers the vertical content on every call, whatever the status. The cast
                // assumes a FrameLayout parent, and a failure is caught and printed below.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) vertical_rootView.getLayoutParams();
                lp.gravity = Gravity.CENTER;
                vertical_rootView.setLayoutParams(lp);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public interface OnVacantStateViewClickListener {
        void onClick();
    }

    private static final String tag = "CtripVacantStateView";

}
