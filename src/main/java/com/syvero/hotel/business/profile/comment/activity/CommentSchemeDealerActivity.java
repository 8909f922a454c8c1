/*
 * Acts as an invisible hop that reads an order id from its intent, opens the comment page for it
 * through CommentRouter when the id is positive, and finishes at once whether or not a page was
 * opened.
 */
package com.syvero.hotel.business.profile.comment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.newComment.CommentRouter;

/**
 * 根据订单ID跳转评论页的过渡页
 */
public class CommentSchemeDealerActivity extends BaseActivity {
    private static final String KEY_ORDER_ID = "order_id";
    private long orderId = 0;

    public static void startMe(Context context, long orderId) {
        Intent intent = new Intent(context, CommentSchemeDealerActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getIntentData();

        // A missing extra or null intent leaves orderId at 0, so nothing opens and the activity
        // simply closes.
        if (orderId > 0) {
            CommentRouter.openCommentPage(this, orderId);
        }
        finish();
    }


    private void getIntentData() {
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        orderId = intent.getLongExtra(KEY_ORDER_ID, 0);
    }

}
