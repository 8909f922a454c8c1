/*
 * Reports two user actions on an item of a similar list to UserActionTracker: a follow and an
 * opening of details. Each builds a UserActionModel from the activity's reference info, a labelled
 * item text, the link as text and a position string. If $flashChange is set, the call is
 * dispatched to it instead and nothing is tracked.
 */
package com.syvero.hotel.useraction.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.project.useraction.model.UserActionModel;

import analytics.UserActionTracker;

public class SimilarStatsEvent {
    public static final long serialVersionUID = -8657243128164268921L;
    public transient static volatile FlashChange $flashChange;

    public static void onSimilarFollow(BaseActivity activity, String actItemName, long link, int actPosInt) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onSimilarFollow.(Lcom/syvero/hotel/base/BaseActivity;Ljava/lang/String;JI)V", activity, actItemName, new Long(link), new Integer(actPosInt));
            // Returning here keeps the dispatched call from also tracking.
            return;
        }
        // actPosInt + 1 is summed before concatenation, so index 0 gives position "1-2", and link
        // 12345 gives "12345"; the "-2" suffix marks a follow.
        UserActionTracker.track(new UserActionModel.UserActionBuilder()
                .buildRefInfoWithBaseActivity(activity)
                .buildActItemText("收藏:" + actItemName)
                .buildActItemLink(String.valueOf(link))
                .buildActPos(actPosInt + 1 + "-2")
                .build());
    }

    public static void onSimilarUnitDetail(BaseActivity activity, String actItemName, long link, int actPosInt) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onSimilarUnitDetail.(Lcom/syvero/hotel/base/BaseActivity;Ljava/lang/String;JI)V", activity, actItemName, new Long(link), new Integer(actPosInt));
            return;
        }
        // Same record with the detail label and suffix "-1"; for example, actPosInt 4 gives "5-1".
        UserActionTracker.track(new UserActionModel.UserActionBuilder()
                .buildRefInfoWithBaseActivity(activity)
                .buildActItemText("详情:" + actItemName)
                .buildActItemLink(String.valueOf(link))
                .buildActPos(actPosInt + 1 + "-1")
                .build());
    }
}
