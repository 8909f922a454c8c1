/*
 * Static helpers that turn screen events into UserActionModel records and hand each one to
 * UserActionTracker.track, keeping no state between calls. Nested classes group the events:
 * SourceTracker for generic clicks and fully specified records, TabTracker's OrderCardTracker for
 * order cards, MineTabTracker for fragment items and ManagementTracker for a rental choice. Most
 * helpers take reference info from a BaseActivity or BaseFragment, then add a label and a position
 * string. The dash-separated segments of that string encode where the event happened, and order
 * card actions also carry the order id and unit name.
 */
package app.tracking;

import analytics.UserActionTracker;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.project.useraction.model.UserActionModel;

public final class ActionTracker {

    /**
     * Generic activity event: the caller supplies both label and position, and the position text
     * is passed through unchanged, so "3-1" is logged as "3-1".
     */
    public static void trackActivityAction(BaseActivity activity, String actItemText, String actPos) {
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity).buildActItemText(actItemText).buildActPos(actPos).build());
    }

    /**
     * Holds two click helpers: one reads reference info from an activity, the other sets every
     * reference field from its arguments.
     */
    public static final class SourceTracker {

        /**
         * Builds the same record as trackActivityAction, but the position comes before the label
         * in the parameter list; passing them in the other method's order logs the label as the
         * position.
         */
        public static void trackActivityClick(BaseActivity activity, String actPos, String actItemText) {
            UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity).buildActItemText(actItemText).buildActPos(actPos).build());
        }

    /**
     * Needs no activity or fragment: source, refer, logid, referring page and acting page are each
     * set from an argument, so it can be called where no BaseActivity is at hand. No item link or
     * other info is set.
     */
    public static void trackSourceAction(String source, String refer, String logid, String refPage, String actPage, String actPos, String actItemText) {
        UserActionTracker.track(new UserActionModel.UserActionBuilder()
            .buildSource(source)
            .buildRefer(refer)
            .buildLogid(logid)
            .buildRefPage(refPage)
            .buildActPage(actPage)
            .buildActItemText(actItemText)
            .buildActPos(actPos)
            .build());
    }

    }

    /**
     * Groups the order card, mine tab and management trackers.
     */
    public static final class TabTracker {

        public static final class OrderCardTracker {

            /**
             * Position "1" is the top-level back control, while order items and card actions all
             * start with "2".
             */
            public static void trackBack(BaseActivity activity) {
                UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity).buildActItemText("返回").buildActPos("1").build());
            }

            /** The order page's switch between its domestic and overseas halves, logged by the label. */
            public static void trackSwitchToOverseas(BaseActivity activity) {
                // Neither half of the switch sets a position, so only the label tells the two
                // events apart.
                UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity).buildActItemText("海外订单").build());
            }

            public static void trackSwitchToDomestic(BaseActivity activity) {
                UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity).buildActItemText("国内订单").build());
            }

            /**
             * Position is "2-" followed by the raw index with no +1, so order_index 0 gives "2-0".
             * The per-card actions below number houses from 1 instead.
             */
            public static void trackOrderItem(BaseActivity activity, int order_index, String actItemText) {
                UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity).buildActItemText(actItemText).buildActPos("2" + "-" + order_index).build());
            }

            /**
             * The label joins the caller's style with a fixed suffix after a dash; a null style
             * prints as "null" through string concatenation. The position is pos as decimal text,
             * so pos 4 gives "4".
             */
            public static void trackViewAllOrders(BaseActivity activity, int pos, String style) {
                UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity).buildActItemText(style + "-查看全部订单").buildActPos(String.valueOf(pos)).build());
            }

            /**
             * Order card actions share one shape: position "2-hotelId-(house_index+1)-slot", the
             * order id as text in the item link and the unit name in other info. Here the slot is
             * 1, so hotelId 5 with house_index 0 gives "2-5-1-1"; house_index is zero-based and
             * logged one-based.
             */
            public static void trackPay(BaseActivity activity, int hotelId, int house_index, long orderId, String unitName) {

                UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity).buildActItemText("去支付").buildActPos("2" + "-" + hotelId + "-" + (house_index + 1) + "-" + "1")
                        .buildActItemLink(String.valueOf(orderId))
                        .buildActItemOtherInfo(unitName).build());
            }

            /**
             * Slot 2 of the card scheme; hotelId 5 with house_index 2 gives "2-5-3-2".
             */
            public static void trackNavigate(BaseActivity activity, int hotelId, int house_index, long orderId, String unitName) {

                UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity).buildActItemText("导航").buildActPos("2" + "-" + hotelId + "-" + (house_index + 1) + "-" + "2")
                        .buildActItemLink(String.valueOf(orderId))
                        .buildActItemOtherInfo(unitName)
                        .build());
            }

            /**
             * Slot 3 of the card scheme, with the same link and other info as the other card
             * actions.
             */
            public static void trackContactLandlord(BaseActivity activity, int hotelId, int house_index, long orderId, String unitName) {

                UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity).buildActItemText("联系房东").buildActPos("2" + "-" + hotelId + "-" + (house_index + 1) + "-" + "3")
                        .buildActItemLink(String.valueOf(orderId))
                        .buildActItemOtherInfo(unitName)
                        .build());
            }

            /**
             * Slot 4. It shares its label with trackQuickFindHouse, which logs position "13-1" and
             * no order, so the position is what separates the two events.
             */
            public static void trackQuickFindWithOrder(BaseActivity activity, int hotelId, int house_index, long orderId, String unitName) {

                UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity).buildActItemText("快速找房").buildActPos("2" + "-" + hotelId + "-" + (house_index + 1) + "-" + "4")
                        .buildActItemLink(String.valueOf(orderId))
                        .buildActItemOtherInfo(unitName)
                        .build());
            }

            /**
             * Slot 6. No method in this class uses slots 5 or 7.
             */
            public static void trackViewReview(BaseActivity activity, int hotelId, int house_index, long orderId, String unitName) {
                UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity).buildActItemText("查看点评").buildActPos("2" + "-" + hotelId + "-" + (house_index + 1) + "-" + "6")
                        .buildActItemLink(String.valueOf(orderId))
                        .buildActItemOtherInfo(unitName)
                        .build());
            }

            /**
             * Slot 8 of the card scheme.
             */
            public static void trackInvoiceSupplement(BaseActivity activity, int hotelId, int house_index, long orderId, String unitName) {
                UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity).buildActItemText("补开发票").buildActPos("2" + "-" + hotelId + "-" + (house_index + 1) + "-" + "8")
                        .buildActItemLink(String.valueOf(orderId))
                        .buildActItemOtherInfo(unitName)
                        .build());
            }

            /**
             * Slot 9 of the card scheme.
             */
            public static void trackDelete(BaseActivity activity, int hotelId, int house_index, long orderId, String unitName) {
                UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity).buildActItemText("删除").buildActPos("2" + "-" + hotelId + "-" + (house_index + 1) + "-" + "9")
                        .buildActItemLink(String.valueOf(orderId))
                        .buildActItemOtherInfo(unitName)
                        .build());
            }

            /**
             * Slot 10 makes the last segment two digits: hotelId 5 with house_index 0 gives
             * "2-5-1-10", so segments have no fixed width.
             */
            public static void trackReceiptInfo(BaseActivity activity, int hotelId, int house_index, long orderId, String unitName) {
                UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity).buildActItemText("接机信息").buildActPos("2" + "-" + hotelId + "-" + (house_index + 1) + "-" + "10")
                        .buildActItemLink(String.valueOf(orderId))
                        .buildActItemOtherInfo(unitName)
                        .build());
            }

            /**
             * Slot 11. The unquoted 11 is an int, but appending it to a String gives the same text
             * as the quoted slots, e.g. "2-5-1-11". index is zero-based like house_index.
             */
            public static void trackOrderCardClick(BaseActivity activity,
                    int hotelId,
                    int index,
                    long id,
                    String name) {
                UserActionTracker.track(new UserActionModel.UserActionBuilder()
                        .buildRefInfoWithBaseActivity(activity)
                        .buildActItemText("订单卡片点击")
                        .buildActPos("2-" + hotelId + "-" + (index + 1) + "-" + 11)
                        .buildActItemLink(String.valueOf(id))
                        .buildActItemOtherInfo(name)
                        .build());
            }

            /**
             * Position "13-1" sits under the same "13" prefix that trackUnlock uses.
             */
            public static void trackQuickFindHouse(BaseActivity context) {
                UserActionTracker.track(new UserActionModel.UserActionBuilder()
                        .buildRefInfoWithBaseActivity(context)
                        .buildActItemText("快速找房")
                        .buildActPos("13-1")
                        .build());
            }

            /**
             * Unlike the card actions, the index goes into other info unchanged (index 0 logs "0")
             * and the order id into the link. The position is plain "13" and the acting page is
             * set explicitly to "orders".
             */
            public static void trackUnlock(BaseActivity context, int index, long id) {
                UserActionTracker.track(new UserActionModel.UserActionBuilder()
                        .buildRefInfoWithBaseActivity(context)
                        .buildActItemLink(String.valueOf(id))
                        .buildActItemOtherInfo(String.valueOf(index))
                        .buildActPage("orders")
                        .buildActItemText("一键开锁")
                        .buildActPos("13")
                        .build());
            }

            /**
             * Slot 12 of the card scheme: i fills the hotel id segment and j is the zero-based
             * house index, so i 5 with j 0 gives "2-5-1-12".
             */
            public static void trackRebook(BaseActivity context, int i, int j, long orderId, String unitName) {
                UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(context).buildActItemText("再次预订").buildActPos("2" + "-" + i + "-" + (j + 1) + "-" + "12")
                        .buildActItemLink(String.valueOf(orderId))
                        .buildActItemOtherInfo(unitName)
                        .build());
            }
        }

        /**
         * These events come from a fragment, so reference info is read with
         * buildRefInfoWithBaseFragment. The fixed positions in use are 2-2, 3-1 to 3-3, 4 and 5.
         */
        public static final class MineTabTracker {
            public static void trackFragmentItem(BaseFragment fragment, String itemName, String pos) {
                UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseFragment(fragment).buildActItemText(itemName).buildActPos(pos).build());
            }

            /**
             * Adds linkId as the item link and linkName as other info on top of the fields
             * trackFragmentItem sets.
             */
            public static void trackFragmentItemWithLink(BaseFragment fragment, String itemName, String pos, String linkId, String linkName) {
                UserActionTracker.track(new UserActionModel.UserActionBuilder()
                        .buildRefInfoWithBaseFragment(fragment)
                        .buildActItemText(itemName)
                        .buildActItemLink(linkId)
                        .buildActItemOtherInfo(linkName)
                        .buildActPos(pos).build());
            }

            /**
             * Builds the same record as trackFragmentItem, but position and label are swapped in
             * the parameter list, so callers must pass the position first.
             */
            public static void trackFragmentItemReversed(BaseFragment fragment, String pos, String itemName) {
                UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseFragment(fragment).buildActItemText(itemName).buildActPos(pos).build());
            }

            public static void trackMyOrdersClick(BaseFragment fragment) {
                UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseFragment(fragment).buildActItemText("我的订单").buildActPos("5").build());
            }

            public static void trackSettingsClick(BaseFragment fragment) {
                UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseFragment(fragment).buildActItemText("设置").buildActPos("4").build());
            }

            /**
             * This method, trackRedPacketClick and trackBalanceClick share the "3-" group,
             * numbered 3, 2 and 1.
             */
            public static void trackPointsClick(BaseFragment fragment) {
                UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseFragment(fragment).buildActItemText("积分").buildActPos("3-3").build());
            }

            public static void trackRedPacketClick(BaseFragment fragment) {
                UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseFragment(fragment).buildActItemText("红包").buildActPos("3-2").build());
            }

            public static void trackBalanceClick(BaseFragment fragment) {
                UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseFragment(fragment).buildActItemText("余额").buildActPos("3-1").build());
            }

            public static void trackMemberClick(BaseFragment fragment) {
                UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseFragment(fragment).buildActItemText("会员点击").buildActPos("2-2").build());
            }
        }

        /**
         * Both events set the acting page to "house_rental" explicitly and differ only in label
         * and in position, 1 or 2.
         */
        public static final class ManagementTracker {

            public static void trackHosted(BaseActivity activity) {
                UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity).buildActPage("house_rental").buildActItemText("托管").buildActPos("2").build());
            }

            public static void trackSelfManaged(BaseActivity activity) {
                UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity).buildActPage("house_rental").buildActItemText("自己经营").buildActPos("1").build());
            }
        }

    }
}
