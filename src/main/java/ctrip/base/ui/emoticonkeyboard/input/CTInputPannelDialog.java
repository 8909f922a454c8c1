/*
 * A full-screen dialog that hosts the input panel widget beneath a weighted spacer, built from a
 * fluent Config. init builds the vertical root layout, sets window attributes, attaches the emoji
 * context wrapper to the window, and registers the dialog as an observer of the activity
 * lifecycle, so resume and pause drive reshowing the dialog or the keyboard. Widget callbacks feed
 * back into the dialog: send clicks may dismiss it, while layout and consistency events drive
 * onKeyboardHeightChange, which reports the panel height to a listener only when reporting is
 * enabled and the value changed. show and dismiss toggle that gate and manage the delayed
 * runnables for the keyboard retry and the image-pick guide.
 */
package ctrip.base.ui.emoticonkeyboard.input;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import ctrip.android.commoncomponent.R;
import ctrip.base.ui.emoticonkeyboard.EmoticonKeyboardTraceManager;
import ctrip.base.ui.emoticonkeyboard.emoticon.emoji.ui.EmojiContextWrapper;
import ctrip.base.ui.emoticonkeyboard.input.at.AtUserInfo;
import ctrip.base.ui.emoticonkeyboard.input.config.AtConfig;
import ctrip.base.ui.emoticonkeyboard.input.config.QuickReplyConfig;
import ctrip.base.ui.emoticonkeyboard.input.config.TipText;
import ctrip.base.ui.emoticonkeyboard.kpswitch.KPSwitchFrameLayout;
import ctrip.base.ui.emoticonkeyboard.kpswitch.core.KPSwitchConfig;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 输入面板容器Dialog
 */
public class CTInputPannelDialog extends Dialog implements LifecycleEventObserver {

    private CTInputPannelWidget mInputPannelWidget;
    private OnSendClickListener mOnSendClickListener;
    private OnPanelHeightChangeListener mOnPanelHeightChangeListener;
    /**
     * Read on every show(). A change made while the dialog is visible takes effect on the next
     * show call.
     */
    private int mShowType = SHOW_TYPE_KEYBOARD;
    /**
     * Re-enables height reporting once the panel has stayed inconsistent for one second, then
     * reports the current height immediately.
     */
    private Runnable openNoticeHeightChangeRunnable = new Runnable() {
        @Override
        public void run() {
            enableNoticeHeightChange = true;
            onKeyboardHeightChange();
        }
    };
    /**
     * Gate for height reports. It is false after construction, on each fresh show and after
     * dismiss, and only the consistency callback or the delayed runnable turns it on.
     */
    private boolean enableNoticeHeightChange;
    /**
     * Last height sent to the listener, used to drop repeated reports of the same value.
     */
    private int lastPanelHeight = 0;
    /**
     * Non-null while a keyboard retry is pending or was removed on pause; the runnable clears it
     * when it runs, and dismiss clears it too.
     */
    private Runnable mAgainCheckRunnable = null;
    private final EmoticonKeyboardTraceManager mTraceManager;
    /**
     * Kept so dismiss can cancel a guide that has not appeared yet.
     */
    private Runnable showImagePickGuideRunnable;

    public interface OnPanelHeightChangeListener {
        void onPannelHeightChange(int height);
    }

    public static final int SHOW_TYPE_KEYBOARD = 0;
    public static final int SHOW_TYPE_EMOTICON = 1;

    @IntDef({SHOW_TYPE_KEYBOARD,SHOW_TYPE_EMOTICON})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShowType{}

    /**
     * The activity is wrapped in a new EmojiContextWrapper that becomes the dialog's context. The
     * trace manager is created before init because initInputPannel hands it to the widget.
     */
    public CTInputPannelDialog(Config config) {
        super(new EmojiContextWrapper(config.activity), R.style.CTEmoticonKeyboardDialog);
        mTraceManager = new EmoticonKeyboardTraceManager(config.bizType, config.pageId, config.tag);
        init(config);
    }

    private void init(Config config) {
        setOwnerActivity(config.activity);
        //初始化Dialog根部局
        CTInputLinearLayout rootView = new CTInputLinearLayout(getContext(), this);
        rootView.setOrientation(LinearLayout.VERTICAL);

        // The spacer has weight 1 and zero base height, so it takes all the height the panel does
        // not use. The panel sits at the bottom, and a tap above it closes the dialog.
        View emptyView = new View(getContext());
        LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        margin.weight = 1;
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rootView.addView(emptyView, margin);

        //初始化输入面板
        initInputPannel(config);
        rootView.addView(mInputPannelWidget);
        setContentView(rootView);

        Window window = getWindow();
        window.setWindowAnimations(R.style.EmoticonKeyboard_InputDialog);
        WindowManager.LayoutParams params = window.getAttributes();
        // A value set in the config replaces the window's default dim amount.
        if(config.windowDimAmount != null){
            params.dimAmount = config.windowDimAmount;
        }
        // A full-size window gives the spacer the whole area above the panel to fill.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        EmojiContextWrapper emojiContextWrapper = null;
        // The dialog may wrap the context it was given in a theme wrapper, so both the context
        // itself and its base context are checked before attaching the window.
        if (getContext() instanceof EmojiContextWrapper) {
            emojiContextWrapper = (EmojiContextWrapper) getContext();
        } else if (getContext() instanceof ContextWrapper && ((ContextWrapper) getContext()).getBaseContext() instanceof EmojiContextWrapper) {
            emojiContextWrapper = (EmojiContextWrapper) ((ContextWrapper) getContext()).getBaseContext();
        }
        if (emojiContextWrapper != null) {
            emojiContextWrapper.attach(window);
        }
        // From here on, activity resume and pause events reach onStateChanged.
        config.activity.getLifecycle().addObserver(this);
    }

    private void initInputPannel(Config config) {
        mInputPannelWidget = new CTInputPannelWidget(getContext(), this);
        mInputPannelWidget.setTraceManager(mTraceManager);
        mInputPannelWidget.applyConfig(config);
        mInputPannelWidget.setOnSendClickListener(new CTInputPannelWidget.OnSendClickListener() {
            @Override
            public void onClick(InputPannelResult inputPannelResult) {
                // A listener returning false closes the dialog. With no listener set, the dialog
                // stays open after a send.
                if (mOnSendClickListener != null && !mOnSendClickListener.onClick(inputPannelResult)) {
                    dismiss();
                }
            }
        });
        mInputPannelWidget.setOnLayoutListener(new CTInputPannelWidget.OnHeightChangeListener() {
            @Override
            public void onLayout(int changed) {
                // Posted so onKeyboardHeightChange reads sizes after this layout callback has
                // returned.
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        onKeyboardHeightChange();
                    }
                });
            }
        });

        mInputPannelWidget.setOnPannelConsistentListener(new CTInputPannelWidget.OnPannelConsistentListener() {
            @Override
            public void onConsistentChange(boolean isConsistent) {
                // A true state turns reporting on at once. A false state turns it off and
                // schedules the one-second re-enable. Any earlier pending re-enable is cancelled
                // first, so only the timer for the latest state can fire.
                if (enableNoticeHeightChange == isConsistent) {//状态没变化
                    return;
                }
                ThreadUtils.removeCallback(openNoticeHeightChangeRunnable);
                enableNoticeHeightChange = isConsistent;
                if (!enableNoticeHeightChange) {
                    ThreadUtils.postDelayed(openNoticeHeightChangeRunnable, 1000L);
                }
            }
        });

        mInputPannelWidget.setOnConfigurationChangedListener(new CTInputPannelWidget.onConfigurationChangedListener() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                // A configuration change while the soft keyboard is up closes the dialog; with the
                // keyboard down it stays open.
                if (mInputPannelWidget.getKPSwitchFrameLayout().isShowKeyboard()) {
                    dismiss();
                }
            }
        });

        Window window = getWindow();
        // Resize mode lets the window shrink above the soft keyboard, and state-visible asks for
        // the keyboard when the window gains focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        KPSwitchFrameLayout kpSwitchFrameLayout  = mInputPannelWidget.getKPSwitchFrameLayout();
        kpSwitchFrameLayout.setWindow(window);
        // Starts with the emoticon panel hidden; show() later picks keyboard or panel from
        // mShowType.
        kpSwitchFrameLayout.hidePanel();
    }

    private void onKeyboardHeightChange() {
        // Reports only when enabled and the height differs from the last report. For example,
        // heights 0, 620, 620, 0 produce callbacks for 620 and 0 only.
        if (!enableNoticeHeightChange) {
            return;
        }
        int height = getInputPanelHeight();
        if (lastPanelHeight == height) {
            return;
        }

        lastPanelHeight = height;
        if (mOnPanelHeightChangeListener != null) {
            mOnPanelHeightChangeListener.onPannelHeightChange(lastPanelHeight);
        }
    }

    /**
     * 设置输入框内文字提示
     * @param hint  设置输入框内文字提示
     */
    public void setInputHint(CharSequence hint) {
        mInputPannelWidget.getEtInput().setHint(hint);
    }

    /**
     * 设置输入框内文本内容
     * @param content   输入框内文本内容
     */
    public void setInputText(String content) {
        mInputPannelWidget.getEtInput().setText(content);
        // The caret moves to the end only for non-empty text; null or empty content leaves the
        // selection untouched.
        if(content != null && content.length() != 0){
            mInputPannelWidget.getEtInput().setSelection(mInputPannelWidget.getEtInput().length());
        }
    }

    /**
     * 设置输入框内文本内容
     * @param content   输入框内文本内容
     */
    public void setInputText(String content, List<AtUserInfo> userInfoList) {
        mInputPannelWidget.getEtInput().setText(content);
        if(content != null && content.length() != 0){
            // The @ user list is applied only for non-empty content, so null or empty content
            // leaves the handler's previous list in place.
            mInputPannelWidget.getAtTextHandler().setAtUserList(userInfoList);
            mInputPannelWidget.getEtInput().setSelection(mInputPannelWidget.getEtInput().length());
        }
    }

    /**
     * 设置输入文字联想提示
     * @param tipItems  联想提示的文字内容
     */
    public void setTipList(List<TipText> tipItems) {
        mInputPannelWidget.setTipsConfig(tipItems);
    }

    /**
     * 设置图片选择按钮的提示文字
     * @param text 提示文字
     */
    public void setImagePickGuideText(final String text) {
        // Each call posts a new runnable 600 ms ahead, and only the newest is kept for dismiss to
        // cancel.
        showImagePickGuideRunnable = new Runnable() {
            @Override
            public void run() {
                mInputPannelWidget.setImagePickGuideText(text);
            }
        };
        ThreadUtils.postDelayed(showImagePickGuideRunnable, 600L);
    }

    /**
     * 设置暂存图片的图片url
     * @param imageUrl 图片url
     */
    public void setImageUrl(String imageUrl) {
        // The current visibility is passed along with the URL.
        mInputPannelWidget.setImageUrl(imageUrl, isShowing());
    }

    /**
     * 设置显示类型
     * @param showType 打开后的面板显示
     */
    public void setShowType(@ShowType int showType){
        mShowType = showType;
    }

    /**
     * 设置业务类型
     * @param bizType   业务类型
     */
    public void setBizType(String bizType){
        mTraceManager.setBizType(bizType);
    }

    /**
     * 设置页面id
     * @param pageId    页面id
     */
    public void setPageId(String pageId){
        mTraceManager.setPageId(pageId);
    }

    /**
     * 设置自定义埋点tag
     * @param tag   自定义埋点tag
     */
    public void setTag(String tag) {
        mTraceManager.setTag(tag);
    }

    /**
     * 获取@用户列表
     * @return 用户列表
     */
    public List<AtUserInfo> getAtUserList() {
        return mInputPannelWidget.getAtUserList();
    }

    @Override
    public void dismiss() {
        //已经关闭了的就不需要再关闭了
        if(!isShowing()){
            // A second dismiss, or one before any show, stops here, so the cleanup below runs once
            // per shown session.
            return;
        }
        // Removes a pending keyboard retry so it cannot reopen the keyboard after the dialog
        // closes.
        if(mAgainCheckRunnable != null){
            this.mInputPannelWidget.removeCallbacks(mAgainCheckRunnable);
            mAgainCheckRunnable = null;
        }
        mInputPannelWidget.getKPSwitchFrameLayout().hideKeyboard();
        try {
            // Exceptions from the framework dismiss are swallowed so the cleanup that follows
            // still runs.
            super.dismiss();
        } catch (Exception e) {
            // no-op
        }
        // Runs after super.dismiss() while reporting may still be on. isShowing() is now false, so
        // the height reads as 0 and the listener receives 0 unless 0 was the last value sent.
        // Reporting is turned off afterwards.
        onKeyboardHeightChange();
        enableNoticeHeightChange = false;
        if(showImagePickGuideRunnable != null){
            ThreadUtils.removeCallback(showImagePickGuideRunnable);
            showImagePickGuideRunnable = null;
        }
    }


    /**
     * 获取面板高度
     * @return 面板高度
     */
    public int getInputPanelHeight() {
        int height = 0;
        // A hidden dialog reports 0. With the keyboard up, the result is keyboard height plus
        // widget height, for example 700 + 120 = 820; otherwise it is the widget height alone.
        if (isShowing()) {
            if(mInputPannelWidget.getKPSwitchFrameLayout().isShowKeyboard()){
                height += KPSwitchConfig.getKeyboardHeight();
                height += mInputPannelWidget.getHeight();
            }else {
                height = mInputPannelWidget.getHeight();
            }
        }
        return height;
    }

    @Override
    public void show() {
        // Nothing happens when the owner activity is missing, finishing or destroyed.
        if(isWindowUnavailable()){
            return;
        }
        // First-show setup runs only when the dialog is not yet visible; calling show on a visible
        // dialog just reapplies the show type.
        if(!isShowing()){
            enableNoticeHeightChange = false;
            mTraceManager.traceInputPannelCall();
            mInputPannelWidget.onDialogShow();
        }

        switch (mShowType){
            case SHOW_TYPE_KEYBOARD:
                mInputPannelWidget.requestInputFocus();
                break;
            case SHOW_TYPE_EMOTICON:
                // The input stops taking focus on touch, so opening the emoticon panel does not
                // raise the soft keyboard.
                mInputPannelWidget.getEtInput().setFocusableInTouchMode(false);
                //显示表情
                mInputPannelWidget.showPanel();
                break;
        }
        super.show();
    }

    private void lazyInitAgainCheckRunnable() {
        // Reuses an existing runnable, so only one retry is tracked at a time.
        if(mAgainCheckRunnable == null){
            mAgainCheckRunnable = new Runnable() {
                @Override
                public void run() {
                    if(isShowing() && !mInputPannelWidget.getKPSwitchFrameLayout().isShowKeyboard()){
                        mInputPannelWidget.showKeyboard();
                    }
                    mAgainCheckRunnable = null;
                }
            };
        }
    }

    void showKeyboard(){
        // Runs from the widget's message queue. After showing the keyboard, it schedules a check
        // 150 ms later that shows it again if the dialog is still up and the keyboard is not.
        mInputPannelWidget.post(new Runnable() {
            @Override
            public void run() {
                mInputPannelWidget.showKeyboard();
                //延迟再检查一次，键盘未弹出时重新弹出
                lazyInitAgainCheckRunnable();
                mInputPannelWidget.postDelayed(mAgainCheckRunnable,150);
            }
        });
    }

    /**
     * 显示user list
     */
    public void showAtList() {
        // If the @ user list page opens, both the panel and the keyboard are hidden; otherwise the
        // dialog is shown.
        if (mInputPannelWidget.getAtTextHandler().openUserListPage(1, true)) {
            mInputPannelWidget.getKPSwitchFrameLayout().hidePanelAndKeyboard();
        } else {
            show();
        }
    }

    /**
     * 设置自定义View
     * @param view  自定义视图
     */
    public void setCustomView(View view) {
        mInputPannelWidget.setCustomView(view);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event){
            case ON_RESUME:{
                // On resume, when the widget asks to resume the dialog, it is shown if hidden, or
                // the keyboard returns when no panel is showing. Otherwise a visible dialog lets
                // the widget decide about the keyboard.
                if(mInputPannelWidget.isResumeDialog()){
                    if(!isShowing()){
                        show();
                    }else if(!mInputPannelWidget.getKPSwitchFrameLayout().isShowPanel()){
                        showKeyboard();
                    }
                }else if (isShowing()){
                    mInputPannelWidget.showShowKeyboardIfNeed();
                }
            }
            break;
            case ON_PAUSE:
                // On pause, the pending retry is removed but the field keeps it, so a later
                // showKeyboard reuses the same runnable.
                if(this.mAgainCheckRunnable != null){
                    this.mInputPannelWidget.removeCallbacks(mAgainCheckRunnable);
                }
                break;
        }
    }

    private boolean isWindowUnavailable(){
        Activity ownerActivity = getOwnerActivity();
        return ownerActivity == null || ownerActivity.isFinishing() || ownerActivity.isDestroyed();
    }

    /**
     * Options read by the dialog constructor and the widget's applyConfig; only the activity is
     * required.
     */
    public static class Config{
        final ComponentActivity activity;
        String bizType;
        String pageId;
        String tag;
        boolean isLoadExtraEmoticon = true;
        boolean isShowOutEmoji = false;
        boolean isShowImagePick = false;
        List<String> outEmojiCodeList;
        AtConfig atConfig;
        QuickReplyConfig quickReplyConfig;
        List<TipText> tipList;
        /**
         * Boxed so null can mean "not set", which leaves the window's own dim amount in place.
         */
        Float windowDimAmount;

        public Config(@NonNull ComponentActivity activity){
            this.activity = activity;
        }

        public Config bizType(String bizType){
            this.bizType = bizType;
            return this;
        }

        public Config pageId(String pageId){
            this.pageId = pageId;
            return this;
        }

        public Config tag(String tag){
            this.tag = tag;
            return this;
        }

        public Config isLoadExtraEmoticon(boolean isLoadExtraEmoticon){
            this.isLoadExtraEmoticon = isLoadExtraEmoticon;
            return this;
        }

        public Config isShowOutEmoji(boolean isShowOutEmoji){
            this.isShowOutEmoji = isShowOutEmoji;
            return this;
        }

        public Config outEmoticonCodeList(List<String> outEmojiCodeList){
            this.outEmojiCodeList = outEmojiCodeList;
            return this;
        }

        public Config atConfig(AtConfig atConfig){
            this.atConfig = atConfig;
            return this;
        }

        public Config quickReplyConfig(QuickReplyConfig quickReplyConfig){
            this.quickReplyConfig = quickReplyConfig;
            return this;
        }

        public Config windowDimAmount(float amount){
            this.windowDimAmount = amount;
            return this;
        }

        public Config tipList(List<TipText> tipList){
            this.tipList = tipList;
            return this;
        }

        public Config isShowImagePick(boolean isShowImagePick){
            this.isShowImagePick = isShowImagePick;
            return this;
        }

        public CTInputPannelDialog build(){
            return new CTInputPannelDialog(this);
        }
    }

    public interface OnSendClickListener{
        /**
         * 点击发送按钮回调
         * @param pannelResult  输入面板结果集
         * @return  true:Dialog不会关闭
         *          false：Dialog会自动关闭
         */
        boolean onClick(InputPannelResult pannelResult);
    }

    public void setOnSendClickListener(OnSendClickListener onSendClickListener) {
        mOnSendClickListener = onSendClickListener;
    }

    public void setOnPannelHeightChangeListener(OnPanelHeightChangeListener listener) {
        mOnPanelHeightChangeListener = listener;
    }

    /**
     * Equivalent to new Config(activity); call build() on the result to create the dialog.
     */
    public static Config newConfig(@NonNull ComponentActivity activity) {
        return new Config(activity);
    }
}
