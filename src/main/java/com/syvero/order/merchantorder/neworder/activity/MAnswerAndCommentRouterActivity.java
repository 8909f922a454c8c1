/*
 * Acts as a pass-through screen. On creation it reads an int comment id from the launching Intent
 * and builds ChatParams for the CommentDetailControllerUrl host, carrying that id as a long
 * commentEntityId. It then opens the resulting URI through ChatLauncher and finishes at once.
 */
package com.syvero.order.merchantorder.neworder.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.BaseActivity;

import unnamed.ChatLauncher;
import unnamed.ChatParams;

public class MAnswerAndCommentRouterActivity extends BaseActivity {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5274577907816333279L;
    private int commentId;

    @Override
    public void onCreate(Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        super.onCreate(bundle);
        readCommentId();
        // The id is concatenated to a string and parsed back as a long, so 123 becomes 123L;
        // without the extra, 0 is sent.
        ChatParams params = new ChatParams.ChatParamsBuilder().host("CommentDetailControllerUrl").param("commentEntityId", Long.valueOf(Long.parseLong(this.commentId + ""))).build();
        ChatLauncher.open(getContext(), Uri.parse(params.toString()));
        finish();
    }

    /**
     * A missing CommentId extra yields 0, and a null Intent leaves the field at its default of 0.
     */
    private void readCommentId() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.()V", this);
            return;
        }

        Intent intent = getIntent();
        if (intent != null) {
            this.commentId = intent.getIntExtra("CommentId", 0);
        }
    }

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
