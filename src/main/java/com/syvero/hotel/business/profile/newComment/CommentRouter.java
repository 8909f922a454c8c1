package com.syvero.hotel.business.profile.newComment;

import android.content.Context;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.router.UrlRouter;

public class CommentRouter {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2418761458403026962L;

    /**
     * Opens the comment page through a URL route, with the order id appended as the orderId query
     * value.
     */
    public static void openCommentPage(Context context, long orderId){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;J)V",context,orderId);
        } else {
            UrlRouter.openUrl(context, "syvero://crn?page=Comment&module=rn_booking&orderId=" + orderId);
        }
    }
}
