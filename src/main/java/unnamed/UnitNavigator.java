package unnamed;

import android.content.Context;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.project.useraction.model.UserActionModel;

import analytics.UserActionTracker;

/**
 * User-action records of the house pages: a landlord's comments (the trend of its score, likes,
 * a comment's house and pictures) and the house's facility list. Each record carries the page it
 * came from, a position code and the text of what was used.
 */
public class UnitNavigator {

    private static void log(UserActionModel.UserActionBuilder builder, String pos, String text, String otherInfo) {
        UserActionTracker.track(builder.buildActPos(pos).buildActItemText(text).buildActItemOtherInfo(otherInfo).build());
    }

    private static UserActionModel.UserActionBuilder from(BaseFragment fragment) {
        return new UserActionModel.UserActionBuilder().buildRefInfoWithBaseFragment(fragment);
    }

    private static UserActionModel.UserActionBuilder from(Context context) {
        UserActionModel.UserActionBuilder builder = new UserActionModel.UserActionBuilder();
        if (context instanceof BaseActivity) {
            builder.buildRefInfoWithBaseActivity((BaseActivity) context);
        }
        return builder;
    }

    /** The landlord's score and its change ("5%" up, "-5%" down) were shown. */
    public static void trackCommentTrend(BaseFragment fragment, String hotelId, String score, String change) {
        log(from(fragment), "commentTrend", score + "," + change, hotelId);
    }

    /** The comment at position was liked. */
    public static void trackCommentLike(BaseFragment fragment, int position) {
        log(from(fragment), "commentLike", String.valueOf(position), null);
    }

    /** The like of the comment at position was taken back. */
    public static void trackCommentUnlike(BaseFragment fragment, int position) {
        log(from(fragment), "commentUnlike", String.valueOf(position), null);
    }

    /** The house of the comment at position was opened. */
    public static void navigateToUnitDetail(BaseActivity activity, String unitName, long unitId, int position) {
        log(from(activity), "commentUnit-" + position, unitName, String.valueOf(unitId));
    }

    /** A picture of the comment at position (on the house unitId) was opened. */
    public static void trackPictureClick(BaseActivity activity, String unitName, long unitId, int position) {
        log(from(activity), "commentPicture-" + position, unitName, String.valueOf(unitId));
    }

    /** The facility list's "more" was tapped. */
    public static void onFacilityMoreClick(Context context) {
        log(from(context), "facilityMore", "", null);
    }

    /** The facilities of the house were opened; offline is true for a house taken off sale (status 3). */
    public static void trackUnit(BaseActivity activity, long unitId, boolean offline) {
        log(from(activity), "facility", String.valueOf(unitId), offline ? "offline" : "online");
    }
}
