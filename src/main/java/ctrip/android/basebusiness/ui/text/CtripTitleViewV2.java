/*
 * Builds a title bar with a left button, a centre title or image, three right buttons and round
 * backdrops, each button shown either as an image or as an icon-font glyph. Construction runs in a
 * fixed order. It inflates and finds the children and wires one shared click listener. It then
 * reads XML attributes to pick image or glyph per button. Last, it applies a theme that colours
 * the views and may adjust the host Activity's status bar, then logs a trace. Each click goes
 * through that one listener, which matches the view id, logs an action and calls the registered
 * callback. The left button falls back to a synthetic Back key.
 */
package ctrip.android.basebusiness.ui.text;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.basebusiness.ui.NativeTitleBarEnum;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.basebusinessui.R;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Title view with new style
 *
 */
public class CtripTitleViewV2 extends RelativeLayout {

    /**
     * Hidden at setup; only the transparent theme sizes it to the status bar height and shows it,
     * so the bar's content sits below a status bar drawn over the window.
     */
    private View transparentPaddingView;//透明状态栏间隙View

    private RelativeLayout rootView;
    private TextView mTitleTextView;
    private ImageView mCenterImgView;
    private ImageView mLeftImgView;
    /**
     * Each button slot pairs an ImageView with an IconFontView that share one click listener; the
     * attribute logic decides which of the pair is shown.
     */
    private IconFontView mLeftIconfontView;
    /**
     * Round backdrops appear only when showBgRoundShape is true; the right1 slot has no backdrop.
     */
    private View mLeftBgRoundView;
    private ImageView mRight3ImgView;
    private IconFontView mRight3IconfontView;
    private View mRight3BgRoundView;
    private ImageView mRight2ImgView;
    private IconFontView mRight2IconfontView;
    private View mRight2BgRoundView;
    private ImageView mRight1ImgView;
    private IconFontView mRight1IconfontView;
    private TextView mRight1ibadge;
    private TextView mRight2ibadge;

    /**
     * Callbacks stay null until a setter receives a non-null listener; because the setters ignore
     * null, a listener once set cannot be cleared through them.
     */
    private OnTitleViewClickListener mLeftClick;
    private OnTitleViewClickListener mCenterClick;
    private OnTitleViewClickListener mRight1Click;
    private OnTitleViewClickListener mRight2Click;
    private OnTitleViewClickListener mRight3Click;

    /**
     * A non-empty icon-font code takes precedence over the drawable of the same slot.
     */
    private String leftIconfontCode;
    private String right1IconfontCode;
    private String right2IconfontCode;
    private String right3IconfontCode;
    private String mTitleText;
    private String mSubTitleText;
    /**
     * Defaults to "blue" when empty or when no attributes are given; it is also written into every
     * log map. setNavBarStyle does not update it, so logs keep the theme chosen at construction.
     */
    private String titleViewTheme;
    /**
     * Read only while attributes are applied, because showRoundShape is called only from
     * initFromAttributes.
     */
    private boolean showBgRoundShape = false;

    private Drawable mImgRight1Drawable;
    private Drawable mImgRight2Drawable;
    private Drawable mImgRight3Drawable;
    private Drawable mImgLeftDrawable;

    private TextView mSubTitleTextView;

    /**
     * Every branch of setNavBarStyle assigns this, so it is non-null once construction finishes.
     */
    private NativeTitleBarEnum currentNativeTitleBarEnum;

    /**
     * With null attributes, initFromAttributes skips all XML reading and only applies the blue
     * theme.
     */
    public CtripTitleViewV2(Context context) {
        // child views are already set up by the delegated constructor
        this(context, null);
    }

    /**
     * new title view
     * @param context
     * @param attributeSet
     */
    public CtripTitleViewV2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // setupChildViews must run first, because initFromAttributes and setNavBarStyle write into
        // the views it finds, including rootView and transparentPaddingView.
        setupChildViews();
        initFromAttributes(context, attributeSet);
    }

    private void setupChildViews() {
        // With attachToRoot true, the layout is added as children of this view and inflate returns
        // this view, so parentView is this.
        View parentView = LayoutInflater.from(getContext()).inflate(
                R.layout.common_ctrip_title_view_v2, this, true);


        rootView = (RelativeLayout) parentView.findViewById(R.id.common_ctrip_titleviewv2_content);
        transparentPaddingView = parentView.findViewById(R.id.common_ctrip_titleviewv2_transparent_padding_view);
        transparentPaddingView.setVisibility(GONE);

        mTitleTextView = (TextView) parentView.findViewById(R.id.common_titleview_text);
        mCenterImgView = (ImageView) parentView.findViewById(R.id.common_titleview_imageView);
        // The clickListener field initializer runs after super() and before this constructor body,
        // so the listener is already assigned here.
        mTitleTextView.setOnClickListener(clickListener);
        mTitleTextView.setVisibility(VISIBLE);
        mCenterImgView.setOnClickListener(clickListener);

        mLeftImgView = (ImageView) parentView.findViewById(R.id.common_titleview_btn_left);
        mLeftBgRoundView = parentView.findViewById(R.id.left_roundel_for_transparent);
        mLeftIconfontView = (IconFontView) parentView.findViewById(R.id.common_titleview_btn_left_iconfont);
        mLeftImgView.setOnClickListener(clickListener);
        mLeftIconfontView.setOnClickListener(clickListener);

        mRight3ImgView = (ImageView) parentView.findViewById(R.id.common_titleview_btn_right3);
        mRight3BgRoundView = parentView.findViewById(R.id.right3_roundel_for_transparent);
        mRight3IconfontView = (IconFontView) parentView.findViewById(R.id.common_titleview_btn_right3_iconfont);
        mRight3ImgView.setOnClickListener(clickListener);
        mRight3IconfontView.setOnClickListener(clickListener);

        mRight2ImgView = (ImageView) parentView.findViewById(R.id.common_titleview_btn_right2);
        mRight2BgRoundView = parentView.findViewById(R.id.right2_roundel_for_transparent);
        mRight2IconfontView = (IconFontView) parentView.findViewById(R.id.common_titleview_btn_right2_iconfont);
        mRight2ImgView.setOnClickListener(clickListener);
        mRight2IconfontView.setOnClickListener(clickListener);

        mRight1ImgView = (ImageView) parentView
                .findViewById(R.id.common_titleview_btn_right1);
        mRight1IconfontView = (IconFontView) parentView.findViewById(R.id.common_titleview_btn_right1_iconfont);
        mRight1ImgView.setOnClickListener(clickListener);
        mRight1IconfontView.setOnClickListener(clickListener);

        mRight2ibadge = (TextView) parentView.findViewById(R.id.ibadge_img_right2);
        mRight1ibadge = (TextView) parentView.findViewById(R.id.ibadge_img_right1);
    }


    private void initFromAttributes(Context context, AttributeSet attributeSet) {
        if (attributeSet != null) {// get the attributes
            // Every value is read before recycle() below; the TypedArray must not be used after it
            // is recycled.
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet,
                    R.styleable.CtripTitleViewV2);
            titleViewTheme = typedArray.getString(R.styleable.CtripTitleViewV2_titlev2_theme);//　get title view theme
            mTitleText = typedArray.getString(R.styleable.CtripTitleViewV2_titlev2_text);//　get title view text
            mSubTitleText = typedArray.getString(R.styleable.CtripTitleViewV2_subtitlev2_text);
            showBgRoundShape = typedArray.getBoolean(R.styleable.CtripTitleViewV2_titlev2_show_bg_round_shape,false);
            // get title view images
            mImgLeftDrawable = typedArray.getDrawable(R.styleable.CtripTitleViewV2_titlev2_btn_left_drawable);//left image button
            mImgRight1Drawable = typedArray.getDrawable(R.styleable.CtripTitleViewV2_titlev2_btn_right1_drawable);//right1 image button
            mImgRight2Drawable = typedArray.getDrawable(R.styleable.CtripTitleViewV2_titlev2_btn_right2_drawable);//right2 image button
            mImgRight3Drawable = typedArray.getDrawable(R.styleable.CtripTitleViewV2_titlev2_btn_right3_drawable);//right3 image button
            // get iconfont images
            leftIconfontCode = typedArray.getString(R.styleable.CtripTitleViewV2_titlev2_btn_left_iconfontcode);//left iconfont code
            right1IconfontCode = typedArray.getString(R.styleable.CtripTitleViewV2_titlev2_btn_right1_iconfontcode);//right1 iconfont code
            right2IconfontCode = typedArray.getString(R.styleable.CtripTitleViewV2_titlev2_btn_right2_iconfontcode);//right2 iconfont code
            right3IconfontCode = typedArray.getString(R.styleable.CtripTitleViewV2_titlev2_btn_right3_iconfontcode);//right3 iconfont code

            typedArray.recycle();
            if (TextUtils.isEmpty(titleViewTheme)) {
                titleViewTheme = "blue";
            }
            //set left button image or iconfont
            if (TextUtils.isEmpty(leftIconfontCode)) {//　if iconfont code is null
                if (mImgLeftDrawable != null) {
                    mLeftIconfontView.setVisibility(GONE);
                    mLeftImgView.setVisibility(VISIBLE);
                    mLeftImgView.setImageDrawable(mImgLeftDrawable);
                }
            } else {
                mLeftIconfontView.setText(leftIconfontCode);
            }
            showRoundShape(mLeftBgRoundView);

            //　set right3 button image or iconfont
            if (TextUtils.isEmpty(right3IconfontCode)) {
                if (mImgRight3Drawable != null) {
                    mRight3ImgView.setVisibility(VISIBLE);
                    mRight3ImgView.setImageDrawable(mImgRight3Drawable);
                    showRoundShape(mRight3BgRoundView);
                }
            } else {
                mRight3IconfontView.setText(right3IconfontCode);
                mRight3IconfontView.setVisibility(VISIBLE);
                showRoundShape(mRight3BgRoundView);
            }

            //　set right2 button image or iconfont
            if (TextUtils.isEmpty(right2IconfontCode)) {
                if (mImgRight2Drawable != null) {
                    mRight2ImgView.setVisibility(VISIBLE);
                    mRight2ImgView.setImageDrawable(mImgRight2Drawable);
                    showRoundShape(mRight2BgRoundView);
                }
            } else {
                mRight2IconfontView.setText(right2IconfontCode);
                mRight2IconfontView.setVisibility(VISIBLE);
                showRoundShape(mRight2BgRoundView);
            }

            //　setright1 button image or iconfont
            if (TextUtils.isEmpty(right1IconfontCode)) {
                if (mImgRight1Drawable != null) {
                    mRight1ImgView.setVisibility(VISIBLE);
                    mRight1ImgView.setImageDrawable(mImgRight1Drawable);
                }
            } else {
                mRight1IconfontView.setText(right1IconfontCode);
                mRight1IconfontView.setVisibility(VISIBLE);
            }

            // An empty title attribute keeps whatever text the layout defines.
            if (!TextUtils.isEmpty(mTitleText)) {
                mTitleTextView.setText(mTitleText);
            }
        } else {
            // Without attributes no button or title is configured; only the default theme is set.
            titleViewTheme = "blue";
        }


        // The theme is applied after the buttons are configured, so icon-font colours cover any
        // glyph set above. The trace is logged afterwards with the theme string as given.
        setNavBarStyle(titleViewTheme, context);
        titleViewInvokeLog();//title view invoke log


    }

    /**
     * set nav bar style
     * @param theme theme of title view background
     */
    public void setNavBarStyle(String theme, Context context) {
        // Matching ignores case against each enum's getName(); any unmatched string, null
        // included, falls through to the blue branch. Status bar changes happen only when the
        // context is an Activity; otherwise only colours change.
        if (StringUtil.equalsIgnoreCase(NativeTitleBarEnum.WHITE_TITLE_BAR.getName(), theme)) {
            currentNativeTitleBarEnum = NativeTitleBarEnum.WHITE_TITLE_BAR;
            setThemeStyleColor(currentNativeTitleBarEnum);
            if (context instanceof Activity) {
                CtripStatusBarUtil.setStatusBarForWhiteTitleBar((Activity) context);
            }
        } else if (StringUtil.equalsIgnoreCase(NativeTitleBarEnum.GRAY_TITLE_BAR.getName(), theme)) {
            currentNativeTitleBarEnum = NativeTitleBarEnum.GRAY_TITLE_BAR;
            setThemeStyleColor(currentNativeTitleBarEnum);
            if (context instanceof Activity) {
                CtripStatusBarUtil.setStatusBarForH5GrayThemeTitleBar((Activity) context);
            }
        } else if (StringUtil.equalsIgnoreCase(NativeTitleBarEnum.TRANSPARENT_TITLE_BAR.getName(), theme)) {
            currentNativeTitleBarEnum = NativeTitleBarEnum.TRANSPARENT_TITLE_BAR;
            setThemeStyleColor(currentNativeTitleBarEnum);
            if (context instanceof Activity) {
                // The padding view takes exactly the status bar height and a transparent colour,
                // then the window is made transparent. The other branches leave this padding view
                // as it is.
                ViewGroup.LayoutParams layoutParams = transparentPaddingView.getLayoutParams();
                layoutParams.height = CtripStatusBarUtil.getStatusBarHeight((Activity) context);
                transparentPaddingView.setLayoutParams(layoutParams);

                transparentPaddingView.setBackgroundColor(Color.TRANSPARENT);
                transparentPaddingView.setVisibility(VISIBLE);
                CtripStatusBarUtil.setTransparentForWindow((Activity) context);
            }
        } else {
            currentNativeTitleBarEnum = NativeTitleBarEnum.BLUE_TITLE_BAR;
            setThemeStyleColor(currentNativeTitleBarEnum);
            if (context instanceof Activity) {
                CtripStatusBarUtil.setStatusBarForBlueTitleBar((Activity) context);
            }
        }
    }


    /**
     * 设置主题的样式颜色
     *
     * @param nativeTitleBarEnum NativeTitleBarEnum
     * @see NativeTitleBarEnum
     */
    private void setThemeStyleColor(NativeTitleBarEnum nativeTitleBarEnum) {

        // set background color
        rootView.setBackgroundColor(nativeTitleBarEnum.getBackgroundColor());
        // set icon color
        mLeftIconfontView.setTextColor(nativeTitleBarEnum.getIconColor());
        // All four icon-font views get the same icon colour; image views are not tinted.
        mRight1IconfontView.setTextColor(nativeTitleBarEnum.getIconColor());
        mRight2IconfontView.setTextColor(nativeTitleBarEnum.getIconColor());
        mRight3IconfontView.setTextColor(nativeTitleBarEnum.getIconColor());
        // set title color
        mTitleTextView.setTextColor(nativeTitleBarEnum.getTitleColor());
    }


    //设置标题栏的文本
    public void setTitleText(String title) {
        // Null or empty titles are ignored, so this cannot clear the title.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        mTitleText = title;
        mTitleTextView.setText(mTitleText);
    }

    public void setLeftIconfontTextColor(int color){
        if (null != mLeftIconfontView) {
            mLeftIconfontView.setTextColor(color);
        }
    }

    /**
     * Only stores the flag; backdrops already set up during construction are not shown or hidden
     * by it.
     */
    public void setShowTransparentBgRoundShape(boolean showRoundShape) {
        this.showBgRoundShape = showRoundShape;
    }

    public void setAllTransparentBgRoundShapeInvisible(){
        // GONE removes the backdrops from layout; only currently visible ones are changed.
        if (null != mLeftBgRoundView && mLeftBgRoundView.getVisibility() == VISIBLE) {
            mLeftBgRoundView.setVisibility(GONE);
        }
        if (null != mRight3BgRoundView && mRight3BgRoundView.getVisibility() == VISIBLE) {
            mRight3BgRoundView.setVisibility(GONE);
        }
        if (null != mRight2BgRoundView && mRight2BgRoundView.getVisibility() == VISIBLE) {
            mRight2BgRoundView.setVisibility(GONE);
        }
    }


    /**
     * A null listener is ignored here and in the other click setters, leaving any previous
     * listener in place.
     */
    public void setLeftImgClickListener(OnTitleViewClickListener l) {
        if (l != null) {
            this.mLeftClick = l;
        }
    }


    public void setCenterTitleClickListener(OnTitleViewClickListener l) {
        if (l != null) {
            this.mCenterClick = l;
        }
    }

    public void setRight3ImgClickListener(OnTitleViewClickListener l) {
        if (l != null) {
            this.mRight3Click = l;
        }
    }

    public void setRight2ImgClickListener(OnTitleViewClickListener l) {
        if (l != null) {
            this.mRight2Click = l;
        }
    }

    public void setRight1ImgClickListener(OnTitleViewClickListener l) {
        if (l != null) {
            this.mRight1Click = l;
        }
    }

    /**
     * The description goes only to the left icon-font view, not to the left image view.
     */
    public void setLeftIconfontDescription(CharSequence description) {
        mLeftIconfontView.setContentDescription(description);
    }

    /**
     * The checks are independent ifs, but the ids differ, so at most one branch runs per click.
     */
    private View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (R.id.common_titleview_btn_left == view.getId()
                    || R.id.common_titleview_btn_left_iconfont == view.getId()) {
                // Without a left callback, the click is turned into a Back key press for the host
                // Activity.
                UBTLogUtil.logAction("c_back", null);
                if (null != mLeftClick)
                    mLeftClick.onClick();
                else
                    sendKeyBackEvent();
            }
            if (R.id.common_titleview_text == view.getId()
                    || R.id.common_titleview_imageView == view.getId()) {
                // Title text and centre image both log the "maintitle" type and share one
                // callback.
                centerViewInvokeLog("maintitle");
                if (null != mCenterClick)
                    mCenterClick.onClick();
            }
            if (R.id.common_titleview_btn_right3 == view.getId()
                    || R.id.common_titleview_btn_right3_iconfont == view.getId()) {
                // The logged action numbers run opposite to the field names: right3 logs "1",
                // right2 logs "2", right1 logs "3".
                rightViewInvokeLog("1");
                if (null != mRight3Click)
                    mRight3Click.onClick();
            }
            if (R.id.common_titleview_btn_right2 == view.getId()
                    || R.id.common_titleview_btn_right2_iconfont == view.getId()) {
                rightViewInvokeLog("2");
                if (null != mRight2Click)
                    mRight2Click.onClick();
            }
            if (R.id.common_titleview_btn_right1 == view.getId()
                    || R.id.common_titleview_btn_right1_iconfont == view.getId()) {
                rightViewInvokeLog("3");
                if (null != mRight1Click)
                    mRight1Click.onClick();
            }
        }
    };


    /**
     * The callback carries no arguments, so a listener cannot tell the image view from the
     * icon-font view it was set for.
     */
    public interface OnTitleViewClickListener {
        void onClick();
    }

    /**
     * log for title view
     */
    private void titleViewInvokeLog() {
        // The "main" value is "transparent" when the theme equals "transparent" ignoring case.
        // Otherwise it is "maintitle", or "main_sub_title" when the subtitle attribute is
        // non-empty; that subtitle comes only from XML.
        Map<String, Object> map = new HashMap<>();
        map.put("plantform", "Native");
        map.put("style", titleViewTheme);
        String main = "";
        if ("transparent".equalsIgnoreCase(titleViewTheme)) {
            main = "transparent";
        } else {
            main = "maintitle";
            if (!TextUtils.isEmpty(mSubTitleText)) {
                main = "main_sub_title";
            }
        }

        map.put("main", main);
        UBTLogUtil.logTrace("o_titlebar_call", map);
    }


    /**
     * Logged as a "c_titlebar_main" action with the caller's type and the construction-time theme.
     */
    private void centerViewInvokeLog(String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("plantform", "Native");
        map.put("style", titleViewTheme);
        map.put("type", type);
        UBTLogUtil.logAction("c_titlebar_main", map);
    }

    /**
     * Logged as "c_finish" with the button number in "action"; every right button uses this same
     * event name.
     */
    private void rightViewInvokeLog(String btntype) {
        Map<String, Object> map = new HashMap<>();
        map.put("plantform", "Native");
        map.put("style", titleViewTheme);
        map.put("action", btntype);
        UBTLogUtil.logAction("c_finish", map);
    }

    private void sendKeyBackEvent() {
        Context context = getContext();
        // A down and then an up event are dispatched to the decor view, so the Activity handles
        // them as one Back press. A context that is not an Activity gets nothing.
        if (context instanceof Activity) {
            KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            ((Activity) context).getWindow().getDecorView().dispatchKeyEvent(keyEvent);
            KeyEvent keyUpEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
            ((Activity) context).getWindow().getDecorView().dispatchKeyEvent(keyUpEvent);
        }
    }

    private void showRoundShape(View bgView) {
        // Only ever shows a backdrop; it never hides one when the flag is false.
        if (showBgRoundShape && null != bgView) {
            bgView.setVisibility(VISIBLE);
        }
    }

}
