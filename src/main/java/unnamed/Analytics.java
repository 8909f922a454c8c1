/*
 * Logs clicks of the login screens and actions of the house detail screen, all through
 * unnamed.ClickTracker. Each PageTracker holds one page id and sends a position and label under
 * it, and the static instances fix the ids of the login-flow pages. The house detail methods each
 * pass a fixed action name to trackUnit, which prefixes it with "unit_detail_" and forwards
 * whatever values follow, most often the unit id and the special flag.
 */
package unnamed;

import android.content.Context;

/**
 * Click logging of the login and house detail screens: each login page's tracker logs a click with its position and
 * label (through {@link unnamed.ClickTracker}).
 */
public class Analytics {

    /**
     * Page ids are fixed per instance, and the field names do not always match them, e.g. tracker
     * logs under "forgot_password".
     */
    public static final PageTracker passwordTracker = new PageTracker("set_password");
    public static final PageTracker regSuccess = new PageTracker("reg_success");
    public static final PageTracker tracker = new PageTracker("forgot_password");
    public static final PageTracker loginPage = new PageTracker("login_account");
    /** The phone register screen. */
    public static final PageTracker clickTracker = new PageTracker("register");

    /**
     * It holds nothing but the page id, so one instance serves every click of that page.
     */
    public static class PageTracker {
        /**
         * The page id that every click of this tracker is logged under.
         */
        private final String page;

        public PageTracker(String page) {
            this.page = page;
        }

        public void sendClick(Context context, String position, String label) {
            // Qualified by package because the nested ClickTracker class below shadows the
            // top-level one inside Analytics; an unqualified name would resolve to the nested
            // class.
            unnamed.ClickTracker.track(context, page, position, label);
        }

        public void trackClick(Context context, int position, String label) {
            // The int position is sent as its decimal text, e.g. 3 becomes "3".
            sendClick(context, String.valueOf(position), label);
        }
    }

    /** A click on a page that logs its own page ids. */
    public static class ClickTracker {
        public static void track(Object page, String position, String label) {
            // Passes the fixed string "click" ahead of position and label, with the page object in
            // place of a context.
            unnamed.ClickTracker.track(page, "click", position, label);
        }
    }

    /** Clicks on the phone and account login screens. */
    public static class LoginTracker {
        /**
         * Phone and account login clicks share the one page id "login".
         */
        private static final PageTracker PAGE = new PageTracker("login");

        public static void track(Context context, int position, String label) {
            PAGE.trackClick(context, position, label);
        }
    }

    // ---- the house detail screens: each call logs one action with the unit and whether it is a
    // special (status 3) house ----

    private static void trackUnit(Context context, String event, Object... values) {
        // The action name gets the prefix, e.g. "back" is logged as "unit_detail_back"; the values
        // are passed on as one array, which is empty when the caller gives none, as in
        // trackPageOpen.
        unnamed.ClickTracker.track(context, "unit_detail_" + event, values);
    }

    public static void trackPageOpen(Context context) {
        trackUnit(context, "open");
    }

    public static void trackBack(Context context) {
        trackUnit(context, "back");
    }

    /**
     * This overload logs under the same "back" name as the one without values, so both kinds end
     * up under one action.
     */
    public static void trackBack(Context context, long unitId, boolean special) {
        trackUnit(context, "back", unitId, special);
    }

    public static void trackShare(Context context, long unitId, boolean special) {
        trackUnit(context, "share", unitId, special);
    }

    public static void trackMessage(Context context, long unitId, boolean special) {
        trackUnit(context, "message", unitId, special);
    }

    /**
     * The follow_click action carries no values; trackFollow logs the follow itself, with unit and
     * flag, under a separate name.
     */
    public static void trackFollowClick(Context context) {
        trackUnit(context, "follow_click");
    }

    public static void trackFollow(Context context, long unitId, boolean special) {
        trackUnit(context, "follow", unitId, special);
    }

    public static void trackChat(Context context, long unitId, boolean special) {
        trackUnit(context, "chat", unitId, special);
    }

    public static void trackBookingClick(Context context) {
        trackUnit(context, "booking_click");
    }

    public static void trackBooking(Context context, long unitId, boolean special) {
        trackUnit(context, "booking", unitId, special);
    }

    public static void trackFooter(Context context, long unitId, boolean special) {
        trackUnit(context, "footer", unitId, special);
    }

    public static void trackTelephone(Context context) {
        trackUnit(context, "telephone");
    }

    public static void trackCall(Context context, long unitId, boolean special) {
        trackUnit(context, "call", unitId, special);
    }

    public static void trackPhone(Context context, long unitId, boolean special) {
        trackUnit(context, "phone", unitId, special);
    }

    public static void trackCity(Context context, String city) {
        trackUnit(context, "city", city);
    }

    /**
     * The promotion's title follows the unit id and flag as a third value.
     */
    public static void trackPromotionClick(Context context, long unitId, boolean special, String title) {
        trackUnit(context, "promotion", unitId, special, title);
    }

    public static void trackPhotoClick(Context context) {
        trackUnit(context, "photo");
    }

    /**
     * The first value here is the tapped photo's position, not a unit id.
     */
    public static void trackUnitPhotoClick(Context context, long position, boolean special) {
        trackUnit(context, "unit_photo", position, special);
    }

    public static void trackDetailClick(Context context, long unitId) {
        trackUnit(context, "detail", unitId);
    }

    public static void trackMapEntry(Context context) {
        trackUnit(context, "map_entry");
    }

    public static void trackMapClick(Context context, long unitId, boolean special) {
        trackUnit(context, "map", unitId, special);
    }

    public static void trackGeoPositionClick(Context context, long unitId, boolean special) {
        trackUnit(context, "geo_position", unitId, special);
    }

    public static void trackTrafficClick(Context context, long unitId, boolean special) {
        trackUnit(context, "traffic", unitId, special);
    }

    public static void trackDateConfirm(Context context, long unitId, boolean special) {
        trackUnit(context, "date_confirm", unitId, special);
    }

    /**
     * Sends the two dates themselves rather than a formatted range; trackDateSelected sends
     * ready-made text instead.
     */
    public static void trackSelectedDates(Context context, long unitId, java.util.Date checkIn, java.util.Date checkOut) {
        trackUnit(context, "dates", unitId, checkIn, checkOut);
    }

    public static void trackRankingListClick(Context context, long unitId, boolean special) {
        trackUnit(context, "ranking_list", unitId, special);
    }

    public static void trackSimilarHouseClick(Context context, long unitId, boolean special) {
        trackUnit(context, "similar_house", unitId, special);
    }

    public static void trackCalendarOpen(Context context) {
        trackUnit(context, "calendar");
    }

    /**
     * The dates arrive already as text and are logged as the single value.
     */
    public static void trackDateSelected(Context context, String dates) {
        trackUnit(context, "date_selected", dates);
    }

    public static void trackLandlordClick(Context context) {
        trackUnit(context, "landlord_click");
    }

    public static void trackLandlordDetail(Context context, String businessType, long hostId, long unitId, boolean special) {
        // Values go in the order unit id, flag, business type, host id, which differs from the
        // parameter order.
        trackUnit(context, "landlord", unitId, special, businessType, hostId);
    }

    public static void trackServiceMoreClick(Context context) {
        trackUnit(context, "service_more");
    }

    /**
     * Only the unit id is sent here; the rule-link action below adds the special flag.
     */
    public static void trackCheckInRulesClick(Context context, long unitId) {
        trackUnit(context, "checkin_rules", unitId);
    }

    /** A link of the check-in rules (invoice and the like) tapped. */
    public static void trackCheckInRuleLink(Context context, long unitId, boolean special) {
        trackUnit(context, "checkin_rule_link", unitId, special);
    }

    public static void trackCommentClick(Context context) {
        trackUnit(context, "comment_click");
    }

    public static void trackComment(Context context, long unitId, boolean special) {
        trackUnit(context, "comment", unitId, special);
    }

    /**
     * Original and translated intro views are logged as two separate actions on the same unit.
     */
    public static void trackShowOriginalIntro(Context context, long unitId) {
        trackUnit(context, "intro_original", unitId);
    }

    public static void trackTranslateIntro(Context context, long unitId) {
        trackUnit(context, "intro_translate", unitId);
    }

    public static void trackSimilarUnitClick(Context context) {
        trackUnit(context, "similar_unit");
    }

    /** "All pictures" of the house tapped. */
    public static void trackUnitPictureClick(Context context, long unitId) {
        trackUnit(context, "unit_pictures", unitId);
    }

    public static void trackTagClick(Context context) {
        trackUnit(context, "tag_click");
    }

    public static void trackTags(Context context, long unitId) {
        trackUnit(context, "tags", unitId);
    }

    public static void trackOtherUnitClick(Context context) {
        trackUnit(context, "other_unit");
    }
}
