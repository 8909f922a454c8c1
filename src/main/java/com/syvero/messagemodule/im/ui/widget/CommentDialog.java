/*
 * Shows a full-screen rating dialog for one conversation: the user taps one of five score items,
 * may type a remark, and submits both through ChatApi.submitComment. setQuestions should run
 * before the dialog is used, because it supplies the conversationId sent on submit and the
 * listener called from onDismiss. Picking a score stores it in the score field, selects the
 * matching image, shows its label and reveals the result panel and text input. Submit is refused
 * while score is still 0. A success reply closes the dialog, and every dismissal notifies the
 * listener.
 */
package com.syvero.messagemodule.im.ui.widget;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.listener.TextChangeWatcher;
import unnamed.ToastUtils;

import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.net.req.SubmitCommentParams;
import com.syvero.messagemodule.im.syvero.ChatApi;
import com.syvero.messagemodule.im.syvero.ResultCallback;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.util.ArrayList;

/**
 * 满意度评价弹窗
 */
public class CommentDialog extends BaseDialogFragment {

    /**
     * Called from onDismiss on every dismissal, whether from the close button, the margin view or
     * a successful submit.
     */
    public interface DismissListener {
        void onDismissed();
    }

    private View rootView;
    private View submitBtn;
    private EditText etReport;
    private TextView tvLetterCount;
    /**
     * Index i in these three arrays is the same score level: the position in scoreButtonIds
     * becomes the item's tag, and scoreListener uses it to index the other two arrays, so their
     * lengths must match.
     */
    private final int[] scoreButtonIds = {R.id.comment_1, R.id.comment_2, R.id.comment_3, R.id.comment_4, R.id.comment_5};
    private final int[] scoreImageButtonIds = {R.id.comment_image_1, R.id.comment_image_2, R.id.comment_image_3, R.id.comment_image_4, R.id.comment_image_5};

    private final int[] scoreInfoTexts = {R.string.im_comment_landlord_text1
            , R.string.im_comment_landlord_text2
            , R.string.im_comment_landlord_text3
            , R.string.im_comment_landlord_text4
            , R.string.im_comment_landlord_text5};
    private View scoreResultView;
    private TextView scoreResultTxt;
    private View inputView;
    /**
     * Stays 0 unless setQuestions runs before submit.
     */
    private long conversationId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Only the conversation id and the listener are kept from these arguments.
     */
    public void setQuestions(ArrayList<String> tags, long conversationId, DismissListener dismissListener) {
        this.conversationId = conversationId;
        this.dismissListener = dismissListener;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // The window fills the screen and slides in from the bottom. The empty ColorDrawable gives
        // it a transparent background, so only the inflated layout is visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = getDialog().getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.SlideBottomDialogAnimation;
        win.setAttributes(lp);
        win.setBackgroundDrawable(new ColorDrawable());

        rootView = inflater.inflate(R.layout.im_dialog_landlord_comment, container);
        ImageView closeButton = (ImageView) rootView.findViewById(R.id.iv_dialog_close);
        scoreResultView = rootView.findViewById(R.id.comment_result_panel);
        inputView = rootView.findViewById(R.id.im_comment_input);
        scoreResultTxt = (TextView) rootView.findViewById(R.id.comment_score_result);
        tvLetterCount = (TextView) rootView.findViewById(R.id.tv_comment_report_count);
        etReport = (EditText) rootView.findViewById(R.id.et_comment_report);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A tap on the margin view closes the dialog the same way the close button does.
        rootView.findViewById(R.id.comment_margin_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        submitBtn = rootView.findViewById(R.id.comment_submit);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // score is 0 until a score item has been tapped, so this shows a toast and sends
                // nothing.
                if (score <= 0) {
                    ToastUtils.show(getContext(), "\u8bf7\u9009\u62e9\u6ee1\u610f\u5ea6", Toast.LENGTH_SHORT);
                    return;
                }
                SubmitCommentParams submitCommentParams = new SubmitCommentParams();
                submitCommentParams.conversationId = conversationId;
                submitCommentParams.score = score;
                submitCommentParams.content = etReport.getText().toString();
                ChatApi.submitComment(getContext(), new ResultCallback<Integer>() {

                    @Override
                    public void onResult(int code, Integer info, Throwable tr) {
                        // The reply can arrive after the fragment has detached. A null context
                        // means there is nothing to show a toast in, so the reply is dropped.
                        if (getContext() == null) {
                            return;
                        }
                        // A reply of 0 counts as success: it shows a toast and dismisses, which
                        // fires the listener through onDismiss. Any other value shows a toast and
                        // leaves the dialog open so the user can retry.
                        if (info == 0) {
                            ToastUtils.show(getContext(), "\u8bc4\u4ef7\u63d0\u4ea4\u6210\u529f!", Toast.LENGTH_SHORT);
                            CommentDialog.this.dismiss();
                        } else {
                            ToastUtils.show(getContext(), "\u8bc4\u4ef7\u63d0\u4ea4\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5!", Toast.LENGTH_SHORT);
                        }
                    }
                }, submitCommentParams);
            }
        });
        for (int i = 0; i < scoreButtonIds.length; i++) {
            View scoreItem = rootView.findViewById(scoreButtonIds[i]);
            scoreItem.setOnClickListener(scoreListener);
            // The zero-based index is stored as the tag so scoreListener can read it back.
            scoreItem.setTag(i);
        }
        TextChangeWatcher textWatcher = new TextChangeWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // The counter shows the current length over a fixed 200; for example, 37 typed
                    // characters show "37/200".
                    tvLetterCount.setText(s.length() + "/200");
                }
            }
        };
        etReport.addTextChangedListener(textWatcher);
        return rootView;
    }

    private final View.OnClickListener scoreListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Example: tapping the third item (tag 2) selects only comment_image_3, shows the
            // third label and sets score to 3.
            int score = (int) v.getTag();
            for (int i = 0; i < scoreImageButtonIds.length; i++) {
                if (score == i) {
                    rootView.findViewById(scoreImageButtonIds[i]).setSelected(true);
                    scoreResultTxt.setText(scoreInfoTexts[i]);
                    CommentDialog.this.score = i + 1;
                } else {
                    rootView.findViewById(scoreImageButtonIds[i]).setSelected(false);
                }
            }
            // These views are first revealed by a tap here. Later taps set the same state again.
            scoreResultView.setVisibility(View.VISIBLE);
            inputView.setVisibility(View.VISIBLE);
            submitBtn.setBackgroundResource(R.drawable.comment_submit_btn_bg_normal);
        }
    };
    private int score = 0;
    private DismissListener dismissListener;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is null if setQuestions never ran.
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }
}
