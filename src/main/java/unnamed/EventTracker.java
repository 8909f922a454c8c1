package unnamed;

import android.content.Context;

import com.syvero.project.BaseActivity;
import com.syvero.project.useraction.model.UserActionModel;

import analytics.UserActionTracker;

/**
 * User-action events of the guest screens (profile menu, order waiting/success screens, booking,
 * comments, home banners and order cards). Each event is one user-action record: the page of the
 * activity it happened on, the position code and the text of what was used, and any extra info.
 */
public class EventTracker {

    public static final EventTracker INSTANCE = new EventTracker();
    public static final EventTracker instance = INSTANCE;
    public static final EventTracker unitTracker = INSTANCE;

    static void log(Context context, String pos, String text, String otherInfo, String link) {
        UserActionModel.UserActionBuilder builder = new UserActionModel.UserActionBuilder();
        if (context instanceof BaseActivity) {
            builder.buildRefInfoWithBaseActivity((BaseActivity) context);
        }
        UserActionTracker.track(builder.buildActPos(pos).buildActItemText(text).buildActItemOtherInfo(otherInfo)
                .buildActItemLink(link).build());
    }

    /** A home banner named name was used. */
    public static void track(Context context, String name) {
        log(context, null, name, null, null);
    }

    /** The unit uid was shown (order waiting screen). */
    public void track(BaseActivity activity, long uid) {
        log(activity, "unit", String.valueOf(uid), null, null);
    }

    /** The unit uid was shown on the order success screen. */
    public void trackUnit(BaseActivity activity, long uid) {
        log(activity, "unit", String.valueOf(uid), null, null);
    }

    /** The unit unitId was chosen for booking. */
    public void trackUnitSelected(BaseActivity activity, String unitId) {
        log(activity, "unitSelected", unitId, null, null);
    }

    /** An order card's button titled title was used; trackCode names the card, status and button. */
    public void trackClick(BaseActivity activity, String title, String trackCode) {
        log(activity, trackCode, title, null, null);
    }

    /** Entries of the guest profile menu. */
    public static class Profile {
        public static class Clicks {
            public static void trackMore(BaseActivity activity) {
                log(activity, "more", "更多", null, null);
            }

            public static void trackInviteFriend(BaseActivity activity) {
                log(activity, "inviteFriend", "邀请好友", null, null);
            }

            public static void trackHouseRent(BaseActivity activity) {
                log(activity, "houseRent", "房屋出租", null, null);
            }

            public static void trackScore(BaseActivity activity) {
                log(activity, "score", "积分", null, null);
            }

            public static void trackBalance(BaseActivity activity) {
                log(activity, "balance", "余额", null, null);
            }

            public static void trackPrepayCard(BaseActivity activity) {
                log(activity, "prepayCard", "预付卡", null, null);
            }

            public static void trackGiftCard(BaseActivity activity) {
                log(activity, "giftCard", "礼品卡", null, null);
            }

            public static void trackTasteVoucher(BaseActivity activity) {
                log(activity, "tasteVoucher", "体验券", null, null);
            }

            public static void trackPersonalInfo(BaseActivity activity) {
                log(activity, "personalInfo", "个人信息", null, null);
            }

            public static void trackFeedback(BaseActivity activity) {
                log(activity, "feedback", "意见反馈", null, null);
            }

            public static void trackServiceCall(BaseActivity activity) {
                log(activity, "serviceCall", "客服电话", null, null);
            }

            public static void trackBookingAssistant(BaseActivity activity) {
                log(activity, "bookingAssistant", "预订助手", null, null);
            }

            public static void trackHouseKeeper(BaseActivity activity) {
                log(activity, "houseKeeper", "房东管家", null, null);
            }
        }
    }

    /** The order-waiting screen of unit uid; orderStat is the order state shown. */
    public static class WaitConfirm {
        public static void trackEnter(BaseActivity activity, long uid) {
            log(activity, "enter", String.valueOf(uid), null, null);
        }

        public static void trackBack(BaseActivity activity, long uid) {
            log(activity, "back", String.valueOf(uid), null, null);
        }

        public static void trackOrderDetail(BaseActivity activity, long uid, int orderStat) {
            log(activity, "orderDetail", String.valueOf(uid), String.valueOf(orderStat), null);
        }

        public static void trackContact(BaseActivity activity, long uid, int orderStat) {
            log(activity, "contact", String.valueOf(uid), String.valueOf(orderStat), null);
        }

        public static void trackRedPackage(BaseActivity activity, long uid, int orderStat) {
            log(activity, "redPackage", String.valueOf(uid), String.valueOf(orderStat), null);
        }
    }

    public static class OrderStatus {
        /** The order state of unit uid was shown. */
        public static void trackShow(BaseActivity activity, long uid) {
            log(activity, "orderStatus", String.valueOf(uid), null, null);
        }
    }

    public static class Bargain {
        /** A bargain button (title, operation) was used; link is its target or the order id. */
        public static void trackClick(BaseActivity activity, String pos, String operation, String title, String link) {
            log(activity, pos, title, operation, link);
        }
    }

    public static class Contact {
        public static void trackCall(BaseActivity activity) {
            log(activity, "call", "电话联系", null, null);
        }

        public static void trackChat(BaseActivity activity) {
            log(activity, "chat", "在线咨询", null, null);
        }
    }

    /** The comment-writing screen: code is the position of the item used, label its text. */
    public static class WriteComment {
        public static void track(BaseActivity activity, String code, String label) {
            log(activity, code, label, null, null);
        }

        public static void trackWithExtra(BaseActivity activity, String code, String label, String extra) {
            log(activity, code, label, extra, null);
        }
    }
}
