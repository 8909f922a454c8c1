/*
 * Builds an empty-state panel that shows one of two inflated variants, vertical or horizontal,
 * each with an illustration, a main title, a subtitle and a retry button, chosen by an
 * EmptyStateViewType. The constructor reads XML attributes, binds the children, applies the type,
 * fills a default title, then sets the texts and button, and after the first layout shortens both
 * subtitles. Fields keep the current texts, colors and listeners, so the RN setters can stage
 * values and the refresh methods can re-apply them to the views. The subtitle can carry a
 * clickable link span and a highlight span, and link, button and visibility events are logged
 * through UBTLogUtil with the biztype and the type.
 */
package ctrip.android.basebusiness.ui.vacantstate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ctrip.android.basebusiness.ui.button.CtripButton;
import ctrip.android.basebusinessui.R;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Both variants' children are filled with the same texts; which variant is visible depends only on
 * the type passed to setupCtripEmptyStateView.
 */
public class CtripEmptyStateView extends LinearLayout {

    private View rootView;
    private View vertical_rootView;
    private View horizontal_rootView;
    private static final String tag = "CtripEmptyStateView";
    private static final String NONETWORK_MAIN_TITLE = "网络不给力"; //空白页默认文字
    private static final String ERROR_MAIN_TITLE = "加载未成功";
    private static final String NO_COLLECTION_DEFAULT_MAIN_TITLE = "暂未找到您的收藏";
    private static final String NO_HISTORY_DEFAULT_MAIN_TITLE = "暂无您的历史记录";

    public interface OnEmptyStateViewClickListener {
        public void onClick();
    }

    /**
     * Stays null when the view is built without attributes; setRetryButtonText then does nothing
     * and setMainText never takes its fixed-title branch.
     */
    private EmptyStateViewType currentEmptyStateViewType = null;  // 空白页类型
    private String mainText = "";
    /**
     * -1 means no color was chosen; setMainText and innerSetSubText then leave the TextView's own
     * color untouched.
     */
    private int mainTextColor = -1;
    private String subText = "";
    /**
     * Highlight and link are substrings searched inside subText; only their first occurrence is
     * styled.
     */
    private String subText_highlight = "";
    private String subText_link = "";
    private int subTextColor = -1;
    private String buttonText = "";
    /**
     * Sent as the biztype property of every UBT trace; setupCtripEmptyStateView stores it only
     * when it is non-empty.
     */
    private String biztype = "";
    private boolean isDarkMode = false;

    /**
     * Set on each setSubText call, including to null; the link span calls it only when it is
     * non-null.
     */
    private OnEmptyStateViewClickListener linkClickListener;
    /**
     * Shared by both retry buttons through clickListener; replaced only when setRetryButtonText
     * gets a non-empty text, or by setRetryButtonTextForRN.
     */
    private OnEmptyStateViewClickListener retryBtClickListener;

    private ImageView vertical_imgView;
    private TextView vertical_main_textView;
    private TextView vertical_sub_textView;
    private CtripButton vertical_retryButton;

    private ImageView horizontal_imgView;
    private TextView horizontal_main_textView;
    private TextView horizontal_sub_textView;
    private CtripButton horizontal_retryButton;
    /**
     * Only the vertical variant has this holder view; showVerticalHolderView toggles it.
     */
    private View vertical_holderView;

    public CtripEmptyStateView(Context context) {
        this(context, null);
    }

    public CtripEmptyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes must be read first: setupChildView checks isDarkMode, and the calls below use
        // the type and texts read here.
        initFromAttributes(context, attrs);
        setupChildView();
        // Runs before setMainText so the fixed titles of NO_NETWORK and ERROR types are in place
        // and setMainText leaves them alone.
        setupCtripEmptyStateView(currentEmptyStateViewType, biztype);
        // Only fills mainText when no maintext attribute gave one, so the setMainText call below
        // shows the collection or history default.
        defaultMainText();
        setMainText(mainText);
        setSubText(subText, subText_highlight, subText_link, null);
        // The button stays hidden unless both a type and a buttontext attribute were given.
        setRetryButtonText(buttonText, null);

        //根据文字长度动态调整宽度-需要在ui展示后
        ViewTreeObserver vto = getViewTreeObserver();
        // TextView widths are still 0 before the first layout, so truncation has to wait for this
        // callback.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the truncation run once; later layouts keep
                // whatever text it produced.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                resizeSpannableStrings(vertical_sub_textView);
                resizeSpannableStrings(horizontal_sub_textView);
            }
        });
    }

    /**
     * 从attrs中获得配置项
     *
     * @param context
     * @param attrs
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        // With the one-argument constructor attrs is null and every field keeps its initializer
        // value, so the view starts with no type and empty texts.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.CtripEmptyStateView);
            mainText = typedArray.getString(R.styleable.CtripEmptyStateView_maintext);
            subText = typedArray.getString(R.styleable.CtripEmptyStateView_subtext);
            // When the attribute is absent the color resource is used, so mainTextColor is never
            // -1 after this line.
            mainTextColor = typedArray.getColor(R.styleable.CtripEmptyStateView_maintext_color, getResources().getColor(R.color.empty_state_view_text_color));
            subText_highlight = typedArray.getString(R.styleable.CtripEmptyStateView_subtext_highlight);
            subText_link = typedArray.getString(R.styleable.CtripEmptyStateView_subtext_link);
            subTextColor = typedArray.getColor(R.styleable.CtripEmptyStateView_subtext_color, getResources().getColor(R.color.empty_state_view_sub_text_color));
            buttonText = typedArray.getString(R.styleable.CtripEmptyStateView_buttontext);
            biztype = typedArray.getString(R.styleable.CtripEmptyStateView_biztype);
            isDarkMode = typedArray.getBoolean(R.styleable.CtripEmptyStateView_darkMode, false);
            currentEmptyStateViewType = EmptyStateViewType.fromOrdinal(typedArray.getInt(R.styleable.CtripEmptyStateView_emptyStateViewType, 0));
            // TypedArray must be recycled after reading; every value has already been copied into
            // fields.
            typedArray.recycle();
        }
    }

    private void setupChildView() {
        // Inflating with attachToRoot true adds the layout as a child of this LinearLayout, and
        // the returned view is this same container.
        View rootLayout = LayoutInflater.from(getContext()).inflate(R.layout.common_ctrip_empty_state_view, this, true);
        rootView = rootLayout.findViewById(R.id.empty_state_root_layout);
        vertical_rootView = rootLayout.findViewById(R.id.empty_state_vertical_root_view);
        horizontal_rootView = rootLayout.findViewById(R.id.empty_state_horizontal_root_view);
        vertical_imgView = rootLayout.findViewById(R.id.empty_state_vertical_imageView);
        vertical_main_textView = rootLayout.findViewById(R.id.empty_state_vertical_main_textView);
        vertical_sub_textView = rootLayout.findViewById(R.id.empty_state_vertical_sub_textView);
        vertical_retryButton = rootLayout.findViewById(R.id.empty_state_vertical_retry_button);
        // clickListener is a field initializer, and those run before the constructor body, so it
        // is already set here.
        vertical_retryButton.setOnClickListener(clickListener);
        vertical_holderView = rootLayout.findViewById(R.id.empty_state_vertical_holder_view);

        horizontal_imgView = rootLayout.findViewById(R.id.empty_state_horizontal_imageView);
        horizontal_main_textView = rootLayout.findViewById(R.id.empty_state_horizontal_main_textView);
        horizontal_sub_textView = rootLayout.findViewById(R.id.empty_state_horizontal_sub_textView);
        horizontal_retryButton = rootLayout.findViewById(R.id.empty_state_horizontal_retry_button);
        horizontal_retryButton.setOnClickListener(clickListener);

        // Uses the screen height, not width: a 2000 px tall screen gives a minimum width of 1400
        // px.
        rootView.setMinimumWidth((int) (0.7 * DeviceUtil.getScreenHeight()));

        // Runs before dark mode so the enlarged sizes apply to both variants regardless of color
        // scheme.
        setAgingAccessibleState();

        if (isDarkMode) {
            setDarkMode();
        }
    }

    private void setAgingAccessibleState() {
        // The mode flag is read once, during construction; later changes to it do not resize an
        // existing view.
        if (!FoundationLibConfig.getBaseInfoProvider().getAgingAccessibleMode()) {
            return;
        }
        //适老化模式：放大主标题、子标题和按钮字号，并加高按钮
        vertical_main_textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25.5f);
        vertical_sub_textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19.5f);
        vertical_retryButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19.5f);
        ViewGroup.LayoutParams buttonParams = vertical_retryButton.getLayoutParams();
        // getPixelFromDip converts 45 dp to pixels for the current density before the height is
        // set.
        buttonParams.height = DeviceUtil.getPixelFromDip(45.0f);
        vertical_retryButton.setLayoutParams(buttonParams);

        horizontal_main_textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25.5f);
        horizontal_sub_textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19.5f);
        horizontal_retryButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19.5f);
        ViewGroup.LayoutParams buttonParams1 = horizontal_retryButton.getLayoutParams();
        buttonParams1.height = DeviceUtil.getPixelFromDip(45.0f);
        horizontal_retryButton.setLayoutParams(buttonParams1);
    }

    /**
     * Public, so it can be called after construction as well as from setupChildView; it only
     * switches on, never back.
     */
    public void setDarkMode() {
        isDarkMode = true;

        //遮罩主文字颜色设置为白色#FFFFFF，副文字为#CCFFFFFF
        subTextColor = Color.parseColor("#CCFFFFFF");
        //插画透明度60%
        vertical_imgView.setImageAlpha(153);
        //主文字白色
        vertical_main_textView.setTextColor(Color.WHITE);
        //暗黑模式，按钮文字颜色#1E1E1E，使用暗黑模式背景
        vertical_retryButton.setTextColor(Color.parseColor("#1E1E1E"));
        vertical_retryButton.setBackgroundResource(R.drawable.common_btn_empty_state_shape_dark_mode);

        //插画透明度60%
        horizontal_imgView.setImageAlpha(153);
        //主文字白色
        horizontal_main_textView.setTextColor(Color.WHITE);
        //暗黑模式，按钮文字颜色#1E1E1E，使用暗黑模式背景
        horizontal_retryButton.setTextColor(Color.parseColor("#1E1E1E"));
        horizontal_retryButton.setBackgroundResource(R.drawable.common_btn_empty_state_shape_dark_mode);

        // Re-running the subtitle setup rebuilds the spans with the dark link and highlight colors
        // that formatSubText picks from isDarkMode.
        innerRefreshSubText();
    }

    /**
     * 加载数据
     *
     * @param emptyStateViewType 空白页类型
     * @param biztype            业务类型
     */
    public void setupCtripEmptyStateView(EmptyStateViewType emptyStateViewType, String biztype) {
        // A null type changes nothing, not even the stored type.
        if (null == emptyStateViewType) {
            return;
        }

        currentEmptyStateViewType = emptyStateViewType;

        // With an empty biztype only the type is recorded; the visible variant, image and titles
        // stay as they were.
        if (TextUtils.isEmpty(biztype)) {
            return;
        }
        this.setBiztype(biztype);

        // Each case first picks the variant, then sets that variant's image; NO_NETWORK and ERROR
        // types also set and show a fixed main title.
        switch (emptyStateViewType) {
            case NO_RESULT:
                showRootViewByType(true);
                vertical_imgView.setImageResource(R.drawable.common_vacant_state_noresult);
                break;
            case NO_NETWORK:
                showRootViewByType(true);
                vertical_imgView.setImageResource(R.drawable.common_vacant_state_nonetwork);
                vertical_main_textView.setText(NONETWORK_MAIN_TITLE);
                vertical_main_textView.setVisibility(View.VISIBLE);
                break;
            case ERROR:
                showRootViewByType(true);
                vertical_imgView.setImageResource(R.drawable.common_vacant_state_error);
                vertical_main_textView.setText(ERROR_MAIN_TITLE);
                vertical_main_textView.setVisibility(View.VISIBLE);
                break;
            case NO_ORDER:
                showRootViewByType(true);
                vertical_imgView.setImageResource(R.drawable.common_vacant_state_noorder);
                break;
            case NO_NEWS:
                showRootViewByType(true);
                vertical_imgView.setImageResource(R.drawable.common_vacant_state_nonews);
                break;
            case NO_COLLECTION:
                showRootViewByType(true);
                vertical_imgView.setImageResource(R.drawable.common_vacant_state_nocollection);
                break;
            case NO_HISTORY:
                showRootViewByType(true);
                vertical_imgView.setImageResource(R.drawable.common_vacant_state_nohistory);
                break;

            case NO_COLLECTION_HORIZONTAL:
                showRootViewByType(false);
                horizontal_imgView.setImageResource(R.drawable.common_vacant_state_nocollection);
                break;
            case NO_HISTORY_HORIZONTAL:
                showRootViewByType(false);
                horizontal_imgView.setImageResource(R.drawable.common_vacant_state_nohistory);
                break;
            case NO_RESULT_HORIZONTAL:
                showRootViewByType(false);
                horizontal_imgView.setImageResource(R.drawable.common_vacant_state_noresult);
                break;
            case ERROR_HORIZONTAL:
                showRootViewByType(false);
                horizontal_imgView.setImageResource(R.drawable.common_vacant_state_error);
                horizontal_main_textView.setText(ERROR_MAIN_TITLE);
                horizontal_main_textView.setVisibility(View.VISIBLE);
                break;
            case NO_NETWORK_HORIZONTAL:
                showRootViewByType(false);
                horizontal_imgView.setImageResource(R.drawable.common_vacant_state_nonetwork);
                horizontal_main_textView.setText(NONETWORK_MAIN_TITLE);
                horizontal_main_textView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Exactly one variant is visible afterward, the other is GONE so it takes no space.
     */
    private void showRootViewByType(boolean showVerticalRootView) {
        if (showVerticalRootView) {
            vertical_rootView.setVisibility(VISIBLE);
            horizontal_rootView.setVisibility(GONE);
        } else {
            vertical_rootView.setVisibility(GONE);
            horizontal_rootView.setVisibility(VISIBLE);
        }
    }

    /*
     * 设置无收藏/历史默认文案
     */
    private void defaultMainText() {
        // A non-empty mainText from the attributes wins over these defaults.
        if (TextUtils.isEmpty(mainText)) {
            if (currentEmptyStateViewType == EmptyStateViewType.NO_COLLECTION
                    || currentEmptyStateViewType == EmptyStateViewType.NO_COLLECTION_HORIZONTAL) {
                this.mainText = NO_COLLECTION_DEFAULT_MAIN_TITLE;
            } else if (currentEmptyStateViewType == EmptyStateViewType.NO_HISTORY
                    || currentEmptyStateViewType == EmptyStateViewType.NO_HISTORY_HORIZONTAL) {
                this.mainText = NO_HISTORY_DEFAULT_MAIN_TITLE;
            }
        }
    }

    /**
     * 设置中心标题文字
     *
     * @param text 为空时隐藏标题
     */
    public void setMainText(String text) {
        // The early return also leaves the mainText field unchanged, so the fixed title set in
        // setupCtripEmptyStateView stays on screen.
        if (currentEmptyStateViewType == EmptyStateViewType.NO_NETWORK
                || currentEmptyStateViewType == EmptyStateViewType.ERROR
                || currentEmptyStateViewType == EmptyStateViewType.NO_NETWORK_HORIZONTAL
                || currentEmptyStateViewType == EmptyStateViewType.ERROR_HORIZONTAL) {
            //网络不给力、加载失败默认文案，不随参数变化
            return;
        }

        // formatString turns null into "", so a null argument hides both titles like an empty one.
        mainText = formatString(text);
        if (TextUtils.isEmpty(mainText)) {
            vertical_main_textView.setVisibility(View.GONE);
            horizontal_main_textView.setVisibility(View.GONE);
        } else {
            vertical_main_textView.setText(mainText);
            // Applies the stored color to both variants; after attribute reading it is set, so a
            // color set earlier through setMainTextColor is overwritten here.
            if (mainTextColor != -1) {
                vertical_main_textView.setTextColor(mainTextColor);
                horizontal_main_textView.setTextColor(mainTextColor);
            }
            vertical_main_textView.setVisibility(View.VISIBLE);

            horizontal_main_textView.setText(mainText);
            horizontal_main_textView.setVisibility(View.VISIBLE);
        }
    }

    private void innerRefreshSubText() {
        innerSetSubText(subText, subText_highlight, subText_link);
    }

    /**
     * 设置副标题文字
     *
     * @param text       为空时隐藏副标题
     * @param highlight
     * @param link
     * @param listener
     */
    public void setSubText(String text, String highlight, String link, OnEmptyStateViewClickListener listener) {
        // The listener is replaced even when the text turns out empty and the subtitle is hidden.
        linkClickListener = listener;
        innerSetSubText(text, highlight, link);
    }

    private void innerSetSubText(String text, String highlight, String link) {
        // Only subText is stored before the empty check; highlight and link keep their old values
        // when the subtitle is hidden.
        subText = formatString(text);

        if (TextUtils.isEmpty(subText)) {
            vertical_sub_textView.setVisibility(View.GONE);
            horizontal_sub_textView.setVisibility(View.GONE);
            return;
        }

        subText_highlight = formatString(highlight);
        subText_link = formatString(link);

        // formatSubText reads the fields just stored, so they must be assigned before this call.
        SpannableStringBuilder spannableStringBuilder = formatSubText();
        if (null == spannableStringBuilder) {
            // formatSubText returns null only for an empty subText, which the check above already
            // excludes; this keeps a plain fallback.
            spannableStringBuilder = new SpannableStringBuilder(subText);
        }

        vertical_sub_textView.setText(spannableStringBuilder);
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        vertical_sub_textView.setMovementMethod(LinkMovementMethod.getInstance());
        if (subTextColor != -1) {
            vertical_sub_textView.setTextColor(subTextColor);
            horizontal_sub_textView.setTextColor(subTextColor);
        }
        vertical_sub_textView.setVisibility(View.VISIBLE);

        // The same builder instance is shown in both variants, so both carry the same spans.
        horizontal_sub_textView.setText(spannableStringBuilder);
        horizontal_sub_textView.setMovementMethod(LinkMovementMethod.getInstance());
        horizontal_sub_textView.setVisibility(View.VISIBLE);

        return;
    }

    /*
     * 富文本样式处理
     */
    private SpannableStringBuilder formatSubText() {
        // Colors are chosen at build time, so switching to dark mode needs the rebuild in
        // setDarkMode.
        final int linkColor = Color.parseColor(isDarkMode ? "#4CAAF8" : "#0086F6");
        final int highlightColor = Color.parseColor(isDarkMode ? "#FFA04D" : "#FF7700");
        SpannableStringBuilder subTextSs = null;

        if (!TextUtils.isEmpty(subText)) {
            subTextSs = new SpannableStringBuilder(subText);
            // 设置链接样式
            int indexLink = subText.indexOf(subText_link);
            if (!TextUtils.isEmpty(subText_link) && -1 != indexLink) {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @SuppressLint("InvalidColor")
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(linkColor);
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        if (null != linkClickListener) {
                            linkClickListener.onClick();
                            // The click is logged only when a listener is present, just after it
                            // runs.
                            logToUBT("c_platform_empty_state_text_click");
                        }
                    }
                };
                // For subText "Tap retry now" and link "retry", indexLink is 4 and the span covers
                // characters 4 to 9.
                subTextSs.setSpan(clickableSpan, indexLink,
                        indexLink + subText_link.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // 设置高亮部分的样式
            int indexHighLight = subText.indexOf(subText_highlight);
            // The highlight span is applied after the link span; if both cover the same text the
            // highlight color is set later than the link's draw-state color.
            if (!TextUtils.isEmpty(subText_highlight) && -1 != indexHighLight) {
                subTextSs.setSpan(new ForegroundColorSpan(highlightColor), indexHighLight,
                        indexHighLight + subText_highlight.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return subTextSs;
    }

    /**
     * 设置重新加载按钮文字
     * 即buttonText属性
     * 为空时隐藏按钮
     *
     * @param text
     * @param onEmptyStateViewClickListener
     */
    public void setRetryButtonText(String text, OnEmptyStateViewClickListener onEmptyStateViewClickListener) {
        // With no type the text and listener are not stored and both buttons keep their current
        // visibility.
        if (null == currentEmptyStateViewType) {
            return;
        }
        buttonText = formatString(text);
        if (TextUtils.isEmpty(buttonText)) {
            horizontal_retryButton.setVisibility(View.GONE);
            vertical_retryButton.setVisibility(View.GONE);
            return;
        }

        // The listener is stored only for a non-empty text; an empty text keeps the previous
        // listener.
        retryBtClickListener = onEmptyStateViewClickListener;

        // Only the current variant's button is shown; the other variant's button keeps its prior
        // visibility.
        if (isVerticalLayout(currentEmptyStateViewType)) {
            vertical_retryButton.setVisibility(View.VISIBLE);
            vertical_retryButton.setText(buttonText);
        } else {
            horizontal_retryButton.setVisibility(View.VISIBLE);
            horizontal_retryButton.setText(buttonText);
        }
    }

    /**
     * 是否显示垂直布局的占位视图
     *
     * @param visiable
     */
    public void showVerticalHolderView(boolean visiable) {
        // Null-checked so it can be called even if the layout lacks the holder view.
        if (vertical_holderView != null) vertical_holderView.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    public void setBiztype(String biztype) {
        this.biztype = biztype;
    }

    /**
     * Colors the views directly without updating mainTextColor, so a later setMainText re-applies
     * the stored color.
     */
    public void setMainTextColor(int mainTextColor) {
        if (null != vertical_main_textView) vertical_main_textView.setTextColor(mainTextColor);
        if (null != horizontal_main_textView) horizontal_main_textView.setTextColor(mainTextColor);
    }

    /**
     * Does not update subTextColor; innerSetSubText and setDarkMode re-apply the stored value.
     */
    public void setSubTextColor(int subTextColor) {
        if (null != vertical_sub_textView) vertical_sub_textView.setTextColor(subTextColor);
        if (null != horizontal_sub_textView) horizontal_sub_textView.setTextColor(subTextColor);
    }

    //setter for RN
    public void refreshEmptyStateViewTypeForRN() {
        // Re-applies the stored type, title and button from fields that the RN setters may have
        // staged.
        setupCtripEmptyStateView(currentEmptyStateViewType, biztype);
        setMainText(mainText);
        setRetryButtonText(buttonText, retryBtClickListener);
    }

    public void refreshSubTextForRN(OnEmptyStateViewClickListener onEmptyStateViewClickListener) {
        // Rebuilds the subtitle from the staged fields and sets the new link listener.
        setSubText(subText, subText_highlight, subText_link, onEmptyStateViewClickListener);
    }

    public void setSubTextForRN(String subText) {
        // Only stores the value, possibly null; nothing on screen changes until
        // refreshSubTextForRN runs.
        this.subText = subText;
    }

    public void setSubTextHighlightForRN(String subTextHighlight) {
        this.subText_highlight = subTextHighlight;
    }

    public void setSubTextLinkForRN(String subTextLink) {
        this.subText_link = subTextLink;
    }

    public void setRetryButtonTextForRN(String retryButtonText, OnEmptyStateViewClickListener onEmptyStateViewClickListener) {
        // Stored without touching the buttons; refreshEmptyStateViewTypeForRN applies both text
        // and listener.
        this.buttonText = retryButtonText;
        this.retryBtClickListener = onEmptyStateViewClickListener;
    }

    /**
     * The horizontal types return false, so those types show the horizontal button.
     */
    private boolean isVerticalLayout(EmptyStateViewType currentEmptyStateViewType) {
        // A null type also gives false; any type not in this list is treated as horizontal.
        return currentEmptyStateViewType == EmptyStateViewType.NO_NETWORK
                || currentEmptyStateViewType == EmptyStateViewType.NO_RESULT
                || currentEmptyStateViewType == EmptyStateViewType.ERROR
                || currentEmptyStateViewType == EmptyStateViewType.NO_COLLECTION
                || currentEmptyStateViewType == EmptyStateViewType.NO_HISTORY
                || currentEmptyStateViewType == EmptyStateViewType.NO_ORDER
                || currentEmptyStateViewType == EmptyStateViewType.NO_NEWS;
    }

    private String formatString(String originStr) {
        // Normalizes null to "" so later fields are never null and length checks are safe.
        return TextUtils.isEmpty(originStr) ? "" : originStr;
    }

    //根据文字长度同时处理ellipsize
    private void resizeSpannableStrings(TextView textView) {
        if (null == textView) {
            return;
        }

        try {
            int padding = textView.getPaddingLeft();
            int paddingRight = textView.getPaddingRight();
            Paint paint = new Paint();
            // Measured with a fresh Paint at its default text size, not the TextView's paint, to
            // reserve room for two characters.
            int width = (int) paint.measureText("中文");
            // Example: width 600 px, padding 20 + 20 and a 24 px reserve give 536 px.
            int newWidth = textView.getWidth() - padding - paddingRight - width;
            // Doubling the width lets the text fill about two lines before the end is cut: 536
            // becomes 1072 px of text width.
            textView.setText(TextUtils.ellipsize(textView.getText(), textView.getPaint(), newWidth * 2, TextUtils.TruncateAt.END));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by both retry buttons; a tap with no listener does nothing and logs nothing.
     */
    private View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != retryBtClickListener) {
                retryBtClickListener.onClick();
                logToUBT("c_platform_empty_state_button_click");
            }
        }
    };

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // onVisibilityChanged also fires for ancestors; this check logs only when this view itself
        // becomes visible.
        if (this == changedView) {
            if (visibility == VISIBLE) {
                logToUBT("o_platform_empty_state_call");
                LogUtil.d(tag, "is visible");
            }
        }
    }

    private void logToUBT(String code) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("biztype", biztype);
        // type1 and type2 are derived from the current type by EmptyStateViewType helpers, even
        // when that type is null.
        properties.put("type1", EmptyStateViewType.getUBTLogLayoutType(currentEmptyStateViewType));
        properties.put("type2", EmptyStateViewType.getUBTLogType(currentEmptyStateViewType));
        UBTLogUtil.logTrace(code, properties);
    }
}
