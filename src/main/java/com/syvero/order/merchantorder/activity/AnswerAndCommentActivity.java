/*
 * A pass-through screen that opens a routed merchant comment detail page for the comment id in its
 * intent, then closes itself at once.
 */
package com.syvero.order.merchantorder.activity;

import android.os.Bundle;

import com.syvero.project.BaseActivity;

import com.syvero.project.router.UrlRouter;

public class AnswerAndCommentActivity extends BaseActivity {
    private long commentEntityId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadCommentEntityId();
        UrlRouter.with(this).open("https://app.example/go/tjflutter?container=flutter/merchant_comment_detail&commentId=" + commentEntityId);
        finish();
    }

    private void loadCommentEntityId() {
        if (getIntent() != null) {
            // Without this extra the id stays 0, and the route still opens with commentId=0.
            commentEntityId = getIntent().getLongExtra("commentEntityId", 0);
        }
    }
}
