package unnamed;

import com.syvero.libs.view.base.BaseFragment;

import app.statistics.UserActionLogger;

/**
 * Click statistics of the house publishing navigation page: each tap is logged as a user action of
 * the page with its position and the text of the tapped item. Positions 1, 2, 15, 17 and 18 are
 * logged by the page itself (back, preview, share, credential, phone).
 */
public class HousePostTracker {

    public static void trackClick(BaseFragment page, String pos, String text) {
        UserActionLogger.logFragmentEvent(page, pos, text);
    }

    public static void trackUploadPhotosClick(BaseFragment page) {
        trackClick(page, "3", "房源照片");
    }

    public static void trackLocationClick(BaseFragment page) {
        trackClick(page, "4", "房源位置");
    }

    public static void trackDetailClick(BaseFragment page) {
        trackClick(page, "5", "房源详情");
    }

    public static void trackDescriptionClick(BaseFragment page) {
        trackClick(page, "6", "房源描述");
    }

    public static void trackFacilityClick(BaseFragment page) {
        trackClick(page, "7", "配套设施");
    }

    public static void trackPriceClick(BaseFragment page) {
        trackClick(page, "8", "价格规则");
    }

    public static void trackQualificationClick(BaseFragment page) {
        trackClick(page, "9", "房源资质");
    }

    /** The route item; sub is "1" when no route is set yet, "2" when one is. */
    public static void trackPathClick(BaseFragment page, String sub, String text) {
        trackClick(page, "10-" + sub, text);
    }

    public static void trackPostClick(BaseFragment page) {
        trackClick(page, "11", "发布");
    }

    public static void trackDeleteClick(BaseFragment page) {
        trackClick(page, "12", "删除");
    }

    public static void trackActivateClick(BaseFragment page) {
        trackClick(page, "13", "上线");
    }

    public static void trackDeactivateClick(BaseFragment page) {
        trackClick(page, "14", "下线");
    }

    public static void trackCheckinHelpClick(BaseFragment page) {
        trackClick(page, "16", "入住指南帮助");
    }

    /** The check-in guide button; text is "查看" once the guide is complete, else "继续". */
    public static void trackCheckinContinueClick(BaseFragment page, String text) {
        trackClick(page, "19", text);
    }
}
