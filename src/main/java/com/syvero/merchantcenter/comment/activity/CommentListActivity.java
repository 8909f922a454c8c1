/*
 * Acts only as a redirect: once BaseActivity's onCreate has run, it opens the comment manager
 * route through UrlRouter and finishes itself at once, so this activity never shows content of its
 * own.
 */
package com.syvero.merchantcenter.comment.activity;

import android.os.Bundle;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.BaseActivity;

import com.syvero.project.router.UrlRouter;

public class CommentListActivity extends BaseActivity {
    /**
     * When this static hook is non-null, onCreate hands the call to it and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3129627645156811821L;

    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
        } else {
            super.onCreate(savedInstanceState);
            UrlRouter.with(this).open("https://app.merchant.example/go/tjflutter?container=flutter/comment_manager");
            // finish() follows the open call, so this activity is removed from the back stack and
            // returning from the opened page skips it.
            this.finish();
        }
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        // Gives outside code a way to run BaseActivity.onCreate without passing through the hook
        // check in onCreate.
        super.onCreate(savedInstanceState);
    }
}
