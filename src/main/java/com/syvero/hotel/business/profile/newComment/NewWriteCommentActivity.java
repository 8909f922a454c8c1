/*
 * The activity builds its views in code, then fetches the comment's text form; the reply fills the
 * title, the hint and, for a draft, the saved text. The submit button posts the typed text
 * together with the first trip purpose marked selected in the loaded form, and closes the screen
 * on success. Both requests build their URL and tag from the params' enum type and share the same
 * header builder. commentId is shared state: it comes from the intent, may be replaced by the
 * loaded form, and is the id used when saving.
 */
package com.syvero.hotel.business.profile.newComment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.newComment.model.CommentTextModelResponse;
import com.syvero.hotel.business.profile.newComment.model.GetCommentTextParams;
import com.syvero.hotel.business.profile.newComment.model.SaveCommentTextParams;
import com.syvero.hotel.business.profile.newComment.model.SaveCommentTextResponse;
import com.syvero.hotel.common.net.response.SyveRoResponse;
import com.syvero.hotel.dal.ApiHelper;

import java.util.ArrayList;

import app.util.RequestHeaderBuilder;
import unnamed.CustomToast;

/**
 * The text step of an order's comment, after its scores are saved: loads the comment's text form,
 * optionally resuming the saved draft, and saves the text written.
 */
public class NewWriteCommentActivity extends BaseActivity {
    /**
     * Intent extra keys; startMe writes them and onCreate reads them back, so both sides must use
     * the same constants.
     */
    private static final String KEY_COMMENT_ID = "commentId";
    private static final String KEY_ORDER_ID = "orderId";
    private static final String KEY_IS_DRAFT = "isDraft";
    private static final String KEY_FLAG = "flag";

    /**
     * Starts as the intent value, and loadText replaces it with the server's id when that is
     * nonzero; saveText sends whichever value is current.
     */
    private int commentId;
    private long orderId;
    private boolean isDraft;
    /**
     * Null until loadText succeeds; saveText reads the trip purposes from it, so a save before the
     * load finishes sends none.
     */
    private CommentTextModelResponse.CommentTextModel model;
    private TextView titleView;
    private EditText textEdit;

    /** isDraft true resumes the saved draft text; flag is passed along as an extra (no caller sets it yet). */
    public static void startMe(Context context, int commentId, long orderId, boolean isDraft, boolean flag) {
        Intent intent = new Intent(context, NewWriteCommentActivity.class);
        intent.putExtra(KEY_COMMENT_ID, commentId);
        intent.putExtra(KEY_ORDER_ID, orderId);
        intent.putExtra(KEY_IS_DRAFT, isDraft);
        intent.putExtra(KEY_FLAG, flag);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras fall back to 0, 0L and false, which loadText then sends unchanged.
        commentId = getIntent().getIntExtra(KEY_COMMENT_ID, 0);
        orderId = getIntent().getLongExtra(KEY_ORDER_ID, 0L);
        isDraft = getIntent().getBooleanExtra(KEY_IS_DRAFT, false);
        // The layout is created here rather than inflated, in the order title, text box, submit
        // button.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        textEdit = new EditText(this);
        textEdit.setMinLines(5);
        Button submit = new Button(this);
        submit.setText("提交");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveText();
            }
        });
        root.addView(titleView);
        root.addView(textEdit);
        root.addView(submit);
        setContentView(root);
        // Runs after the views exist, because its callback writes straight into titleView and
        // textEdit.
        loadText();
    }

    /**
     * Asks the server for the comment's text form by order id and comment id and applies the reply
     * to the screen.
     */
    private void loadText() {
        GetCommentTextParams params = new GetCommentTextParams();
        params.parameter.orderId = orderId;
        params.parameter.commentId = commentId;
        // The reply is parsed as SyveRoResponse<CommentTextModel>, and the callback is expected to
        // receive that inner model as content.
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(this)).setParams(params)
                .setResponseType(new TypeToken<SyveRoResponse<CommentTextModelResponse.CommentTextModel>>() {
                }.getType()).setTag(params.getEnumType())
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).create(this, new NetCallback() {
            @Override
            public void onNetSuccess(Object content, Object tag) {
                // Any other content type is ignored, which leaves the screen empty with no
                // message.
                if (!(content instanceof CommentTextModelResponse.CommentTextModel)) {
                    return;
                }
                model = (CommentTextModelResponse.CommentTextModel) content;
                // A zero id from the server keeps the current one; for example, intent id 12 with
                // server id 0 stays 12, while server id 34 replaces it.
                if (model.commentId != 0) {
                    commentId = model.commentId;
                }
                titleView.setText(model.houseName);
                // The introduction is only a hint and is never sent back as text.
                if (model.content != null) {
                    textEdit.setHint(model.content.introduction);
                }
                // The draft text is put in only when the screen was opened as a draft and the
                // draft is non-empty; otherwise the box stays empty and shows the hint.
                if (isDraft && !TextUtils.isEmpty(model.draftText)) {
                    textEdit.setText(model.draftText);
                }
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                // On a failed load the screen stays open, so the user can still submit text.
                CustomToast.makeText(NewWriteCommentActivity.this, "获取数据失败", 0).show();
            }
        });
    }

    /**
     * Sends the current text for commentId, with an empty picture list and at most one trip
     * purpose.
     */
    private void saveText() {
        SaveCommentTextParams params = new SaveCommentTextParams();
        params.parameter.commentId = commentId;
        // Sent as typed, including an empty string, because no length check is made here.
        params.parameter.commentDetail = textEdit.getText().toString();
        // An empty list is always sent; this screen never adds pictures.
        params.parameter.pictures = new ArrayList<>();
        // Only the first selected purpose is sent; for example, with purposes A (unselected), B
        // (selected) and C (selected), only B's key goes out. Null entries are skipped.
        if (model != null && model.tripPurposes != null) {
            for (CommentTextModelResponse.CommentTextModel.TripPurposesEntity purpose : model.tripPurposes) {
                if (purpose != null && purpose.isSelected) {
                    params.parameter.enumTripPurpose = purpose.key;
                    break;
                }
            }
        }
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(this)).setParams(params)
                .setResponseType(new TypeToken<SyveRoResponse<SaveCommentTextResponse.SaveCommentTextModel>>() {
                }.getType()).setTag(params.getEnumType())
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).create(this, new NetCallback() {
            @Override
            public void onNetSuccess(Object content, Object tag) {
                // The reply content is not read; a successful save simply closes the screen.
                finish();
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                // On a failed save the screen stays open with the typed text intact, so the user
                // can retry.
                CustomToast.makeText(NewWriteCommentActivity.this, "提交失败", 0).show();
            }
        });
    }
}
