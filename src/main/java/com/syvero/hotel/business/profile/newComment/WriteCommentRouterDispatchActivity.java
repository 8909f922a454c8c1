/*
 * Shows nothing itself: on creation it reads the "order_id" long extra, forwards nonzero values to
 * CommentRouter.openCommentPage and then finishes itself in every case.
 */
package com.syvero.hotel.business.profile.newComment;

import android.os.Bundle;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;

public class WriteCommentRouterDispatchActivity extends BaseActivity {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 551475431062907816L;

    private long orderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // A missing intent, or an order_id that is absent or 0, skips routing, but the screen
        // still finishes, so it never stays visible.
        if(getIntent() != null){
            orderId = getIntent().getLongExtra("order_id",0L);
            if(orderId != 0L){
                CommentRouter.openCommentPage(this,orderId);
            }
        }
        this.finish();
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
