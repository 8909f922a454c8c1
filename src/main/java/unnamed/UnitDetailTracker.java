package unnamed;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.project.useraction.model.UserActionModel;

import analytics.UserActionTracker;

/** User-action logging of the house detail screens: the rule link, the house video and the VR tour. */
public class UnitDetailTracker {

    /** The cancel/house rule link of the cost or check-in block; longStay tells the long-stay form. */
    public static void onRuleLinkClick(BaseActivity activity, long unitId, boolean longStay) {
        track(activity, longStay ? "长租规则" : "退订规则", "rule", String.valueOf(unitId));
    }

    public static void trackVideoAutoPlay(BaseActivity activity, long unitId, boolean preferred) {
        track(activity, "视频自动播放", "video", unitId + (preferred ? "-1" : "-0"));
    }

    public static void trackVideoPlay(BaseActivity activity, long unitId, boolean preferred) {
        track(activity, "视频播放", "video", unitId + (preferred ? "-1" : "-0"));
    }

    public static void trackVrClick(BaseActivity activity, long unitId) {
        track(activity, "VR", "vr", String.valueOf(unitId));
    }

    private static void track(BaseActivity activity, String text, String pos, String link) {
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity)
                .buildActItemText(text).buildActPos(pos).buildActItemLink(link).build());
    }
}
