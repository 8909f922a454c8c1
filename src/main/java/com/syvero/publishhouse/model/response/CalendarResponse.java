/*
 * Response model for a per-house calendar. It holds a list of day entries, each pairing a display
 * record with the orders on that day, plus pricing settings, promotion and notice payloads, and
 * pop-up data. The display record carries the date, prices, sold and remaining counts, hot-date
 * styling, warnings and avatar URLs. Nearly all members are public fields with no logic. Only the
 * two toString methods and the random avatar count in OrderForCalendar compute anything. Every
 * nested class is static, so each can be built on its own.
 */
package com.syvero.publishhouse.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CalendarResponse implements Serializable {
    /**
     * Declared in every class here, but read only by the two toString methods, each through its
     * own class's field.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6025986247974795208L;
    /**
     * Each element is one calendar day, holding its CalendarShowVo for display and its
     * OrderForCalendar list; the field is null until assigned.
     */
    public ArrayList<CalendarInventoryVo> items;
    public long timezone;
    /**
     * An int here, while the request classes carry houseId as a String or a long.
     */
    public int houseId;
    public Pop pop;

    public ProductData productData;
    public boolean openPriceCalculation;

    public ArrayList<ActivityData> activityData;

    /**
     * Kept apart from activityData and typed differently: BottomActivityEntity repeats TextColor's
     * textWithColor, colorOnText and url, but without bakText.
     */
    public ArrayList<BottomActivityEntity> activityDataNew;
    /**
     * Same type that CalendarSuggestPricePopVo uses for both of its pop-ups.
     */
    public HousePriceChangePopInfo popInfo;

    public String activityPriceText;
    public String activityDefaultText;
    public String activityJumpUrl;
    public String activityPriceJumpUrl;
    /**
     * Notice payload: a list of ActivityNoticeData plus an int rotation interval.
     */
    public CalendarNoticeMessageData noticeData;

    /**
     * Four strings for a pop-up. popJumpDate is a date held as text and closeJson is a plain
     * string; neither is parsed in this class.
     */
    public static class Pop {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 7826071387490403522L;
        public String popContent;
        public String popTitle;
        public String popJumpDate;
        public String closeJson;
    }

    public static class CalendarInventoryVo {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 4310675066864774353L;
        public CalendarShowVo calendarShowVo;
        public ArrayList<OrderForCalendar> orderList;

        @Override
        public String toString() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("toString.()Ljava/lang/String;", this);
            }
            // String concatenation prints a null calendarShowVo as null. orderList prints through
            // ArrayList's toString, so each OrderForCalendar shows Object's default form because
            // that class has no toString.
            return "CalendarInventoryVo{" +
                    "calendarShowVo=" + calendarShowVo +
                    ", orderList=" + orderList +
                    '}';

        }
    }

    public static class CalendarShowVo {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 3769070421101578195L;
        /**
         * The day as text; its format is not checked here.
         */
        public String date;
        /**
         * 显示标签
         */
        public String labelName;
        /**
         * 是否满房
         */
        public boolean full;
        /**
         * 锁房量
         */
        public int soldNum;
        /**
         * 是否是热点日期类型
         */
        public boolean hotSpot;
        public int priceDateType;
        /**
         * 热点日历的名称
         */
        public String hotSpotName;
        /**
         * 热点日期日历背景色
         */
        public String hotSpotColor;
        /**
         * 热点日期日历选中的背景色
         */
        public String hotSpotSelectColor;
        /**
         * 是否操作后未点击发布
         */
        public boolean roomStatus;
        /**
         * 是否有订单在该日期下
         */
        public boolean onOrder;
        /**
         * 房态图标颜色
         */
        public String priceColor;
        /**
         * 是余量
         */
        public int forSaleNum;
        /**
         * 基础房价
         */
        public int priceNum;
        /**
         * 活动价格房价
         */
        public int activityPriceNum;
        //显示的价格
        public String priceStr;
        //显示的锁房量
        public String destToday;
        /**
         * 灰态日历提示文案
         */
        public String tips;
        /**
         * 是否显示价格警告
         */
        public boolean showPriceWarning;
        /**
         * 日历头像列表
         */
        public List<String> headUrlList;

        @Override
        public String toString() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("toString.()Ljava/lang/String;", this);
            }
            // Prints only a subset of fields. labelName, the hotSpot fields, the colours, tips,
            // showPriceWarning, headUrlList and priceDateType are left out, so two days can print
            // the same yet differ.
            return "CalendarShowVo{" +
                    "date='" + date + '\'' +
                    ", forSaleNum=" + forSaleNum +
                    ", full=" + full +
                    ", onOrder=" + onOrder +
                    ", priceNum=" + priceNum +
                    ", soldNum=" + soldNum +
                    ", activityPriceNum=" + activityPriceNum +
                    ", roomStatus=" + roomStatus +
                    ", destToday=" + destToday +
                    ", priceStr=" + priceStr +
                    '}';
        }
    }

    /**
     * avatarNum is set at construction from a new Random per instance to a value from 0 to 4
     * inclusive, so two orders built from identical data can get different counts.
     */
    public static class OrderForCalendar {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2135375904010758785L;
        public String orderId;
        /**
         * Check-in and check-out are text and are not compared with the day's date in this class.
         */
        public String checkinDate;
        public int state;
        public String checkoutDate;
        public int orderType;
        public String contactUserUrl;
        public String headUrl;
        public String orderJumpUrl;
        /* 文中添加显示的头像数 */
        public int avatarNum = new Random().nextInt(5);
    }

    /**
     * The only nested class here declared Serializable.
     */
    public static class ProductData implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 9153303329077476817L;
        public int basePrice;
        public int beforeDay;
        /**
         * Held alongside the single int beforeDay; neither value is derived from the other here.
         */
        public ArrayList<Integer> beforeDays;
        public int weekendPrice;
        public int holidayPrice;
        public String priceDesc;
        /**
         * percent and multiple are plain ints; no scale is applied to them in this class.
         */
        public int percent;
        public int multiple;
        public int minDays;
        public int maxPrice;
        public String holidayUrl;
        public String favourUrl;
        public int suggestPrice;
        public HousePriceGuidanceVo housePriceGuidance;
        public String topBanner;
    }

    /**
     * textOnColor and button share the TextColor type, so a button carries the same text,
     * highlight, url and bakText fields.
     */
    public static class ActivityData {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5676840672101140570L;
        public int activityType;
        public String activityText;
        public String activityImg;
        public TextColor textOnColor;
        public TextColor button;
        public String jumpDate;
        public String closeJson;
    }

    public static class TextColor {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 3059909007997526936L;
        public String textWithColor;
        public String colorOnText;
        public String url;
        /**
         * A list of content and count pairs.
         */
        public ArrayList<BakText> bakText;
    }

    public static class BakText {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6730120973204895512L;
        public String bakContent;
        public int bakCount;
    }


    public static class BottomActivityEntity {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 4281681256616369735L;
        /**
         * 推广优化文案
         */
        public String textWithColor;

        /**
         * 推广优化高亮文案
         */
        public String colorOnText;

        /**
         * 推广优化、老带新跳转详情URL
         */
        public String url;
    }

    /**
     * Static nested class, so an instance needs no enclosing CalendarResponse.
     */
    public static class CalendarNoticeMessageData {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5491159920044448474L;
        //消息列表
        public ArrayList<ActivityNoticeData> noticeMessages;
        //轮播间隔
        public int rotationInterval;
    }

    /**
     * Also a static nested class, not tied to an enclosing CalendarResponse.
     */
    public static class CalendarNoticeButton {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -523417845436725584L;
        //按钮名称
        public String text;
        // 按钮跳转URL
        public String jumpUrl;
        //字体颜色
        public String fontColor;
    }

    /**
     * priority is only stored: nothing here sorts noticeMessages by it, so the list stays in the
     * order it was filled.
     */
    public static class ActivityNoticeData {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 2573627661273282840L;
        // 文字
        public String text;
        // 跳转URL
        public String jumpUrl;
        // 文字颜色
        public String fontColor;
        // 优先级
        public int priority;
        // 消息类型
        public int messageType;
        // 关联活动的跳转日期
        public String jumpDate;
        //按钮
        public CalendarNoticeButton button;
        //Icon URL
        public String iconUrl;
        //场景ID，唯一键
        public String sceneId;
        //场景名称
        public String sceneName;
        //活动类型
        public int activityType;
    }
}
