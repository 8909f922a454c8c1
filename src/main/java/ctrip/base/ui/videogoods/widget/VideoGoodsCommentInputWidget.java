/*
 * Shows a full-width dialog anchored to the bottom of the screen, with a comment box limited to
 * 100 characters. Pressing send passes the text to the operation listener as a comment-send
 * action, hides the keyboard and closes the dialog. The constructor applies the window layout, and
 * initView must then be called to build and attach the input view.
 */
package ctrip.base.ui.videogoods.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import ctrip.android.commoncomponent.R;
import ctrip.base.ui.videogoods.bean.VideoGoodsViewOperationType;

/**
 * 视频评论区域信息输入弹窗
 */
public class VideoGoodsCommentInputWidget extends Dialog {

    public VideoGoodsCommentInputWidget(@NonNull Context context) {
        // init runs inside the constructor, before any content view is set, because
        // Window.requestFeature must be called before content is added.
        super(context, R.style.Ct_Theme_Light_BottomSheetDialog_EditTextInput);
        init();
    }

    /**
     * 初始化为底部dialog
     */
    private void init() {
        //出现在底部的样式 和 占满全屏宽度的设置
        Window window = this.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View decorView = window.getDecorView();
        // Zero decor padding together with MATCH_PARENT width lets the input bar reach both screen
        // edges.
        decorView.setPadding(0,0,0, 0);//设置内容到边框边
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
    }

    /**
     * 初始化评论输入界面
     */
    public void initView(final String videoId, final CTVideoGoodsWidget.IVideoGoodsWidgetOperationButtonClickListener videoGoodsWidgetOperationButtonClickListener) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_video_goods_comment_input_layout, null);

        EditText et_video_goods_comment_input = view.findViewById(R.id.et_video_goods_common_comment_input);
        LinearLayout ll_video_goods_common_comment_send = view.findViewById(R.id.ll_video_goods_common_comment_send);

        //设置最大字数为100
        et_video_goods_comment_input.setFilters(new InputFilter[] { new MaxTextLengthFilter(100, getContext())});

        //输入框获取焦点问题
        et_video_goods_comment_input.setFocusable(true);
        et_video_goods_comment_input.setFocusableInTouchMode(true);
        // Focus is requested on the new field so it is the active input once the dialog shows.
        et_video_goods_comment_input.requestFocus();

        ll_video_goods_common_comment_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进行评论输入发送
                //将输入的评论信息触发回调
                if(videoGoodsWidgetOperationButtonClickListener != null
                        && !TextUtils.isEmpty(videoId)
                        && !TextUtils.isEmpty(et_video_goods_comment_input.getText())
                ) {
                    // This is reached only with a listener, a non-empty videoId and non-empty
                    // text; an empty send still hides the keyboard and closes the dialog below.
                    videoGoodsWidgetOperationButtonClickListener.onClick(videoId, VideoGoodsViewOperationType.VIDEO_GOODS_WIDGET_OPERATION_TYPE_COMMENT_SEND, et_video_goods_comment_input.getText().toString());
                }

                //点击发送后收回键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Uses the window token of the inflated content view, so the keyboard opened for
                // this dialog is the one that gets hidden.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                VideoGoodsCommentInputWidget.this.dismiss();
            }
        });

        this.setContentView(view);
    }
}
