/*
 * Data holder for a user-center order search reply. getContent returns the public content field,
 * an AppUserCenterPageOrderData whose orders list holds one SearchOrderItemVo per order found.
 * Each item nests helper objects: a string-keyed map of OperationTip, an OrderExt, a TextLink for
 * the invoice entry, and navigation and lock models. The nested classes hold no logic beyond field
 * defaults.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.HouseNavigationModel;
import com.syvero.hotel.model.LockModel;

import java.util.List;
import java.util.Map;

public class GetSearchUserCenterOrdersResponse extends AbsSyveRoResponse<GetSearchUserCenterOrdersResponse.AppUserCenterPageOrderData> {

    /**
     * Status codes run from 1 to 6 and then jump to 11 for PAY_SUCCESS, so compare values against
     * these constants instead of treating them as a contiguous range.
     */
    public static final int WAIT_PAY = 1;

    public static final int WAIT_COMFIRM = 2;

    public static final int WAIT_CHECK_IN = 3;

    public static final int CHECK_IN = 4;

    public static final int CANCELLED = 5;

    public static final int CHECK_OUT = 6;

    public static final int PAY_SUCCESS = 11;

    /**
     * Public, and also returned as is by getContent, so both paths read the same object.
     */
    public AppUserCenterPageOrderData content;

    public static final long serialVersionUID = 6911467869180693392L;

    @Override
    public AppUserCenterPageOrderData getContent() {
        return content;
    }

    /**
     * Page-level payload: the matched orders, whether more exist, the status filter used,
     * test-group labels and display text.
     */
    public static class AppUserCenterPageOrderData {

        public String orderListNavigateUrl;/** 老订单列表的跳转地址 */

        public boolean moreOrder;/** 是否有更多订单 */

        public int customerSearchOrderStatus;/** 用户中心订单页查询条件的订单状态 */

        public List<SearchOrderItemVo> orders;/** 搜索到的订单 */

        public Map<String, String> abTestMap;/** 用户分组标签 */

        public String optionalSummary;/** 用户自选样式 */

        public static final long serialVersionUID = 2639522650819903880L;
    }

    /**
     * One order row whose fields are all public and set directly; only isDetailOperationFlagEnable
     * has a non-default starting value.
     */
    public static class SearchOrderItemVo {

        public String address;/** 订单信息-订单地址 */

        public String hotelLogo;/** 订单信息-酒店logo */

        public String hotelName;/** 订单信息-酒店名称 */

        public int unitId;/** 订单信息-房号 */

        public long masterHotelId;/** 订单信息-master酒店Id */

        public long orderId;/** 订单信息-订单id */

        public String orderNumber;/** 订单信息-订单号 */

        public int orderStatus;/** 订单信息-状态 */

        public String orderStatusDesc;/** 订单信息-状态描述 */

        public String orderStatusDescColor;/** 订单信息状态描述颜色 */

        public String orderStatusSubTitle;/** 订单信息副标题 */

        public String checkInDate;/** 入住时间 */

        public String checkInLatestTime;/** 入住最晚时间 */

        public String checkInWeek;/** 入住周几 */

        public String checkOutDate;/** 离店时间 */

        public String checkOutLatestTime;/** 离店最晚时间 */

        public String checkOutWeek;/** 离店周几 */

        public String confirmValidity;/** 等待确认订单-确认有效期 */

        public int countdown;/** 等待确认订单-有效期内的倒计时 */

        public int operationFlag;/** 订单信息-订单可操作的标记 */

        /**
         * Starts true, unlike the other booleans here, so an item whose value is never assigned
         * keeps the switch on.
         */
        public boolean isDetailOperationFlagEnable = true;/** 前端取消订单的开关，为true 执行开关标记*/

        public String unitName;/** 房间名称 */

        public double totalAmount;/** 支付-入住总金额 */

        public double prepayAmount;/** 支付-需要在线支付的金额 */

        public int cityId;/** 支付-城市id */

        public String cityName;/** 支付-城市名 */

        /**
         * Read together with latitude and geoCoordSysType, which names the coordinate system the
         * pair is given in.
         */
        public double longitude;/** 经度 */

        public double latitude;/** 纬度 */

        public String geoCoordSysType;/** 支付-地理坐标体系 */

        public String unitPicture;/** 房间图片 */

        public String otaName;/** 订单信息-渠道来源 */

        public double invoiceAmount;/** 退款-申请退款金额 */

        public boolean midNightFlag;/** 退款-是否包含凌晨房 */

        public int cancelReasonCode;

        public String cancelReasonDesc;/** 退款-取消原因 */

        /**
         * Keyed by a string naming the operation; each OperationTip may carry a single text, a
         * list in values, or both.
         */
        public Map<String, OperationTip> operationTip;/** 操作类型提示文案 */

        public String orderDetailUrl;/** 跳转至订单详情的地址 */

        public String summary;/** 提供特定功能(如：预览动态图)型小标签->附加信息 */

        public String highLightSummary;/** 可点击的小标签 */

        public OrderExt ext;

        public String commentButtonText;

        public boolean deposit;

        /**
         * Holds one of the three commentStatus_* constants below; an unassigned value reads 0,
         * which is commentStatus_none.
         */
        public int commentStatus;/** 评论状态(0:订单不可评论  1:待评论  2:已评论) */

        public static final int commentStatus_none = 0;/** 订单不可评论 */

        public static final int commentStatus_wait = 1;/** 待评论 */

        public static final int commentStatus_done = 2;/** 已评论 */

        public HouseNavigationModel houseNavigation;

        public boolean tnsOrder;/** 铁马订单 */

        public TextLink invoiceLink;/** 电子发票入口 */

        public LockModel lock;

        public static final long serialVersionUID = -5234557977145703888L;
    }

    public static class OperationTip {

        public String text;/** 文本类型操作提示 */

        public String[] values;/** 列表类型操作提示 */

        public static final long serialVersionUID = 2993085602593878707L;
    }

    public static class OrderExt {

        public String liveVideoTip;

        /**
         * 视频评论提示
         */
        public String commentBoxTip;

        public static final long serialVersionUID = -6732868546132322073L;
    }

    /**
     * Link entry used by invoiceLink; enabled reads false unless assigned, so it must be set
     * explicitly for the link to count as enabled.
     */
    public static class TextLink {

        public String title;//标题
        public String text;//提示
        public String navigateUrl;//跳转Url
        public boolean enabled;
        public static final long serialVersionUID = -8636124498183442137L;
    }
}
