/*
 * Carries the data for one booking order form as a tree of nested plain objects: product and daily
 * prices, the house, booking rules, price detail, insurance, promotions, an action prompt, bundled
 * goods and invoice info. Every nested class is a static member that holds public fields and has
 * no logic beyond empty constructors, so callers build and read the tree directly. Each class
 * implements Serializable with a fixed serialVersionUID, and each declares its own static
 * $flashChange field, which nothing in this file reads.
 */
package com.syvero.hotel.business.neworder.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.search.model.TextLink;
import com.syvero.hotel.business.order.model.response.OrderDepositResponse;
import com.syvero.hotel.business.order.model.response.OrderPriceDetailResponse;
import com.syvero.hotel.business.product.model.AcceptRuleModel;

import java.io.Serializable;
import java.util.List;

/**
 * Each of its ten instance fields starts as null because none is initialised here, so readers must
 * check every section before use.
 */
public class OrderFormModel implements Serializable {
    /**
     * Fixes the serialization version; changing it makes data written with the old value fail to
     * deserialize with InvalidClassException, and the same holds for every serialVersionUID in
     * this file.
     */
    public static final long serialVersionUID = -3707291506055171851L;
    /**
     * Static, so one value is shared by all instances and is never written as part of a serialized
     * OrderFormModel.
     */
    public transient volatile static FlashChange $flashChange;
    /**
     * Java serialization walks into every non-null referenced object, so each one, including types
     * from other packages such as OrderPriceDetailResponse, must itself be serializable or
     * writeObject throws NotSerializableException.
     */
    public ProductInfoEntity productInfo;
    public HouseInfoEntity houseInfo;
    public BookingRuleEntity bookingRule;
    public OrderPriceDetailResponse priceDetail;
    public InsuranceEntity insurance;
    public PromotionEntity promotion;
    public ActionEntity action;
    public String popupUpJson;
    /**
     * Bundled goods use OrderTyingGoodsFormsResponseNew, whose three lists are reached through
     * accessors rather than public fields.
     */
    public OrderTyingGoodsFormsResponseNew tyingGoodsForms;
    public InvoiceInfoEntity invoiceInfo;


    public static class InvoiceInfoEntity implements Serializable {
        public static final long serialVersionUID = 8512910506076370060L;
        public transient volatile static FlashChange $flashChange;
        /**
         * 是否支持发票
         */
        public boolean support;
        /**
         * Typed Object, as is invoicePriceRule, so any value is kept as assigned and callers must
         * check its runtime type before use.
         */
        public Object invoiceHelpUrl;
        /**
         * 规则描述
         */
        public Object invoicePriceRule;
        public String tip;

        /**
         * Empty no-argument constructor; support stays false and the other fields stay null until
         * set.
         */
        public InvoiceInfoEntity() {

        }
    }

    /**
     * In the sample above days is 1 and both daily price lists hold one entry, but nothing here
     * ties the list sizes to days.
     */
    public static class ProductInfoEntity implements Serializable {
        /**
         * cacheKey : ffffgzdp6ap6-1453251132853
         * days : 1
         * productId : 295029
         * productName : null
         * productType : 1
         * stock : 1
         * dailyOriginalPrices : [595]
         * dailyPrices : [595]
         * activityInfo : 立即体验
         * checkInDate : null
         * checkOutDate : null
         * productFilter : {"minPeopleCount":0,"maxPeopleCount":0,"currentPeopleCount":0,"introduction":null,"acceptRule":{"acceptChildren":null,"acceptPet":null,"acceptElder":null,"acceptForeigner":null}}
         */

        public static final long serialVersionUID = 3370926057903326190L;
        public transient volatile static FlashChange $flashChange;
        public String cacheKey;
        public int days;
        public int productId;
        /**
         * productName, checkInDate and checkOutDate are typed Object and null in the sample, so
         * they accept any value and need a runtime type check before being read as text or dates.
         */
        public Object productName;
        public int productType;
        public int stock;
        public String activityInfo;
        public Object checkInDate;
        public Object checkOutDate;
        public ProductFilterEntity productFilter;
        /**
         * Integer lists, so entries may be null, and unboxing a null element to int throws
         * NullPointerException.
         */
        public List<Integer> dailyOriginalPrices;
        public List<Integer> dailyPrices;

        /**
         * The three counts are plain ints that default to 0, as in the sample, and nothing here
         * checks that min does not exceed max or that current lies between them.
         */
        public static class ProductFilterEntity implements Serializable {
            /**
             * minPeopleCount : 0
             * maxPeopleCount : 0
             * currentPeopleCount : 0
             * introduction : null
             * acceptRule : {"acceptChildren":null,"acceptPet":null,"acceptElder":null,"acceptForeigner":null}
             */

            public static final long serialVersionUID = -1888756014418985392L;
            public transient volatile static FlashChange $flashChange;
            public int minPeopleCount;
            public int maxPeopleCount;
            public int currentPeopleCount;
            public String introduction;
            public AcceptRuleModel acceptRule;

        }
    }

    /**
     * House details for the form; latitude and longitude read as 0.0 when never set, so a real 0.0
     * cannot be told apart from a missing value.
     */
    public static class HouseInfoEntity implements Serializable {

        public static final long serialVersionUID = 5284525290668055964L;
        public transient volatile static FlashChange $flashChange;
        public String houseSafeDescription;
        public int houseId;
        public String houseName;
        public String defaultPictureURL;
        public String address;
        public int recommendedGuests;
        public String houseSummary;
        public double latitude;
        public double longitude;
        /**
         * Check-in and check-out times are kept as text in two pairs and are neither parsed nor
         * compared here.
         */
        public String checkInReceptionTime;
        public String checkOutLatestTime;
        public String checkInReceptionTimeForNew;
        public String checkOutLatestTimeForNew;
        public OrderDepositResponse deposit;
        public boolean allowForeign;
        public boolean fastBooking;
        public int cityId;//房屋在哪座城市
        public int cityTerritoryType;//城市国内海外类型

        public HouseInfoEntity() {
        }

    }

    /**
     * The sample in the field comment below shows that description and detail carry long policy
     * text as plain strings.
     */
    public static class InsuranceEntity implements Serializable {

        public static final long serialVersionUID = 2727615159115711493L;
        public transient volatile static FlashChange $flashChange;
        /**
         * ID : 1
         * insuranceName : 旅游保险
         * description : 本保险由***赠送并负责理赔。 保障内容：在有效期内，被保险人由于意外事故或自然灾害导致身故、残疾，或因意外事故导致门急诊治疗，保险公司按保险单约定承担保险责任。
         * detail : 保障内容：
         * 在保险期间内，保险人依本条约承担下列保险责任：
         * (一)意外身故、残疾保险金
         * 即指：被保险人因遭意外伤害，并以此为直接且单独的原因，自意外伤害发生之日起180日内以该次意外伤害为直接且单独的原因身故或残疾，保险人按本条第(一)项“1、意外身故保险金”或“2、意外残疾保险金”给付保险金，此保险金给付以1次为限。
         * 1、意外身故保险金
         * 被保险人在保险期间内，因遭受意外伤害，并自发生该意外伤害之日起180日内以该次意外伤害为直接且单独的原因身故，保险人按保险单载明的基本保险金额给付意外身故保险金。被保险人自遭受意外伤害之日起第180日被确定无法治愈，即为意外身故。
         * 2、意外残疾保险金
         * 被保险人在保险期间内，因遭受意外伤害，并自发生该意外伤害之日起180日内经保险人指定的医疗机构按相关标准和规则确定为残疾的，保险人按保险单载明的基本保险金额给付意外残疾保险金。被保险人自遭受意外伤害之日起第180日被确定无法治愈，即为意外残疾。
         * 3、被保险人身故或残疾的共享保额
         * 因遭受同一意外伤害导致一份保险单下的1人或多人身故，或1人或多人残疾（同一人不能既身故又残疾）的情形下，保险人就保险单下所有被保险人在保险期间内因此需要给付的意外身故保险金和意外残疾保险金的总和，不得超过该保险单载明的基本保险金额，超过部分不负责给付。
         * 上一制式保险单下因遭受同一意外伤害导致1人或多人身故或残疾的情形下，保险人就新的保险单下所有被保险人在保险期间内因此需要给付的意外身故保险金和意外残疾保险金的总和，不得超过该新保险单载明的基本保险金额，超过部分不负责给付。
         * (二)意外医疗保险金
         * 被保险人在保险期间内，因遭受意外伤害事故在中华人民共和国宪法和法律所属范围内的国家、地区，因就诊治疗，保险人按保险单的约定给付意外医疗保险金。
         * (1)每次意外伤害事故需支付的意外医疗保险金含门诊与急诊费用，免赔额为人民币12元。
         * (2)每人每次意外伤害事故的意外医疗保险金最高给付限额为人民币10000元。
         */
        public int ID;
        public boolean freeGive;
        public String insuranceName;
        public String description;
        public String detail;

    }

    /**
     * mutex is typed Object and is true in the sample, so callers must test its runtime type
     * before treating it as a flag.
     */
    public static class PromotionEntity implements Serializable {

        public static final long serialVersionUID = 7637734594058051753L;
        public transient volatile static FlashChange $flashChange;
        /**
         * mutex : true
         * items : [{"id":"4","key":"promocode","name":"coupon","isSelect":false,"url":"","text":"优惠券","subText":"优惠券可用"},{"id":"1","key":"customizedpromocode","name":"promotion","isSelect":false,"url":"","text":"房东活动优惠","subText":"同屋客促销活动"},{"id":"2","key":"promocodeforseller","name":"promotion","isSelect":false,"url":"","text":"购买公司提供优惠","subText":null},{"id":"3","key":"promocode","name":"promotion","isSelect":false,"url":"","text":"房东邀请码","subText":null}]
         */

        public Object mutex;
        /**
         * Each item can nest further items of the same type through subItems and can carry its own
         * landlordRedPacket.
         */
        public List<OrderVirtualPayResponseNew> items; //平台优惠数据

        public MerchantSubsidyEntity merchantSubsidy; //购买公司提供优惠优惠

        /**
         * amount is a float, so decimal amounts such as 0.1 are held only approximately.
         */
        public static class MerchantSubsidyEntity implements Serializable {

            public static final long serialVersionUID = 3455316981997173633L;
            public transient volatile static FlashChange $flashChange;
            /**
             * 购买公司提供优惠 优惠名称
             */
            public String name;
            /**
             * 购买公司提供优惠 优惠金额
             */
            public float amount;
        }

        /**
         * No PromotionEntity field has this type; instances hang off each promotion item as
         * OrderVirtualPayResponseNew.landlordRedPacket, where the rule link, rule text and
         * red-packet entries travel together.
         */
        public static class LandlordRedPacketEntity implements Serializable {

            public static final long serialVersionUID = -2229399517695562487L;
            public transient volatile static FlashChange $flashChange;
            /**
             * 房东红包规则链接
             */
            public TextLink tip;

            /**
             * 房东红包规则
             */
            public String rule;
            /**
             * 多个房东红包优惠
             */
            public List<LandloadRedPacketItemModel> items;

        }
    }

    /**
     * actionType is 1 in the sample; this class defines no named values for it.
     */
    public static class ActionEntity implements Serializable {

        public static final long serialVersionUID = 5115068289205288605L;

        public transient volatile static FlashChange $flashChange;

        /**
         * message : facebook sign out!
         * actionType : 1
         */

        public String message;
        public int actionType;
        /**
         * 点击关闭按钮时的提示
         */
        public String closeMsg;
    }

    /**
     * Groups bundled goods into service, ticket and gift lists; each service and ticket entry
     * carries its own list of per-day prices.
     */
    public static class TyingGoodsFormsEntity implements Serializable {

        public static final long serialVersionUID = -4301703523497944920L;
        public transient volatile static FlashChange $flashChange;
        /**
         * serviceDetailList : [{"productId":66328,"type":3,"name":"搭乘-接","serviceTypeName":"订酒店送机 · 接机","priceTip":"2人以上，每人＋100元","dailyPrice":[{"day":"2015-11-11","amount":190,"originalAmount":190,"available":888,"inventory":0},{"day":"2015-11-10","amount":200,"originalAmount":200,"available":988,"inventory":0}],"navigationUrl":"","required":true,"countTitle":"客人数量","productDes":"","serviceType":3,"guestCntForRecheck":0,"trafficNumberTitle":"航班号/车次\r","serviceTimeTitle":"接机时间","trafficNumberTip":"请填写到达航班号/车次","maxCount":2,"minCount":1,"queryTrafficBtText":"如何查询？"}]
         */

        public List<ServiceDetailListEntity> serviceDetailList;
        public List<TicketDetailListEntity> ticketDetailList;

        /**
         * Wildcard element type, so elements come out as Object and must be cast by the reader.
         */
        public List<?> giftDetailList;

        /**
         * minCount and maxCount, 1 and 2 in the sample, are stored as given and not checked
         * against each other.
         */
        public static class TicketDetailListEntity implements Serializable {

            public static final long serialVersionUID = -8432406709564391011L;
            public transient volatile static FlashChange $flashChange;
            /**
             * productId : 13988688
             * type : 7
             * bookableType : 0
             * verifyType : 2
             * ticketUseTime : 2017年10月27日至2017年11月22日
             * dailyPrice : [{"day":"2017-10-02","amount":0,"originalAmount":610,"available":11,"inventory":0},{"day":"2017-10-03","amount":0,"originalAmount":610,"available":1,"inventory":0},{"day":"2017-10-04","amount":0,"originalAmount":510,"available":-1,"inventory":0},{"day":"2017-10-05","amount":0,"originalAmount":480,"available":1,"inventory":0},{"day":"2017-10-06","amount":0,"originalAmount":320,"available":3,"inventory":0},{"day":"2017-10-07","amount":0,"originalAmount":321,"available":9,"inventory":0},{"day":"2017-10-08","amount":0,"originalAmount":230,"available":10,"inventory":0},{"day":"2017-10-09","amount":0,"originalAmount":610,"available":-1,"inventory":0},{"day":"2017-10-10","amount":0,"originalAmount":509,"available":8,"inventory":0},{"day":"2017-10-11","amount":0,"originalAmount":140,"available":-1,"inventory":0},{"day":"2017-10-12","amount":0,"originalAmount":140,"available":0,"inventory":0},{"day":"2017-10-13","amount":0,"originalAmount":140,"available":0,"inventory":0},{"day":"2017-10-14","amount":0,"originalAmount":140,"available":-1,"inventory":0},{"day":"2017-10-15","amount":0,"originalAmount":400,"available":-1,"inventory":0},{"day":"2017-10-16","amount":0,"originalAmount":450,"available":1,"inventory":0},{"day":"2017-10-17","amount":0,"originalAmount":420,"available":1,"inventory":0},{"day":"2017-10-18","amount":0,"originalAmount":400,"available":-1,"inventory":0},{"day":"2017-10-19","amount":0,"originalAmount":400,"available":0,"inventory":0},{"day":"2017-10-20","amount":0,"originalAmount":420,"available":2,"inventory":0},{"day":"2017-10-21","amount":0,"originalAmount":400,"available":0,"inventory":0},{"day":"2017-10-22","amount":0,"originalAmount":400,"available":0,"inventory":0},{"day":"2017-10-23","amount":0,"originalAmount":400,"available":0,"inventory":0},{"day":"2017-10-24","amount":0,"originalAmount":400,"available":-1,"inventory":0},{"day":"2017-10-25","amount":0,"originalAmount":340,"available":-1,"inventory":0},{"day":"2017-10-26","amount":0,"originalAmount":343,"available":88,"inventory":0},{"day":"2017-10-27","amount":0,"originalAmount":343,"available":96,"inventory":0}]
             * navigationUrl :
             * productDes : null
             * required : false
             * minCount : 1
             * maxCount : 2
             */

            public int productId;
            public int type;
            public String name;
            public int bookableType;
            public int verifyType;
            public String ticketUseTime;
            public String picUrl;
            public String navigationUrl;
            public String productDes;
            public boolean required;
            public int minCount;
            public int maxCount;
            /**
             * In the sample every amount is 0 while originalAmount varies from day to day, so the
             * two are stored independently and neither is derived from the other.
             */
            public List<TicketDetailListEntity.DailyPriceEntity> dailyPrice;

            public static class DailyPriceEntity implements Serializable {

                public static final long serialVersionUID = 5021730601668794550L;
                public transient volatile static FlashChange $flashChange;
                /**
                 * day : 2017-10-02
                 * amount : 0.0
                 * originalAmount : 610
                 * available : 11
                 * inventory : 0
                 */

                public String day;
                /**
                 * amount is a float while originalAmount is an int, so a fractional price survives
                 * only in amount.
                 */
                public float amount;
                public int originalAmount;
                /**
                 * The sample holds -1 and 0 as well as positive values, so this is not limited to
                 * positive counts.
                 */
                public int available;
                public int inventory;

            }
        }

        public static class ServiceDetailListEntity implements Serializable {

            public static final long serialVersionUID = 1727980016547413020L;
            public transient volatile static FlashChange $flashChange;
            /**
             * productId : 66328
             * type : 3
             * name : 搭乘-接
             * serviceTypeName : 订酒店送机 · 接机
             * priceTip : 2人以上，每人＋100元
             * dailyPrice : [{"day":"2015-11-11","amount":190,"originalAmount":190,"available":888,"inventory":0},{"day":"2015-11-10","amount":200,"originalAmount":200,"available":988,"inventory":0}]
             * navigationUrl :
             * required : true
             * countTitle : 客人数量
             * productDes :
             * serviceType : 3
             * guestCntForRecheck : 0
             * trafficNumberTitle : 航班号/车次

             * serviceTimeTitle : 接机时间
             * trafficNumberTip : 请填写到达航班号/车次
             * maxCount : 2
             * minCount : 1
             * queryTrafficBtText : 如何查询？
             */

            public int productId;
            public int type;
            public String name;
            public String serviceTypeName;
            public String priceTip;
            public String picUrl;
            public String navigationUrl;
            public boolean required;
            public String countTitle;
            public String productDes;
            public int serviceType;
            public int guestCntForRecheck;
            public String trafficNumberTitle;
            public String serviceTimeTitle;
            public String trafficNumberTip;
            public int maxCount;
            public int minCount;
            public String queryTrafficBtText;
            /**
             * In the sample 2015-11-11 comes before 2015-11-10, so this list is not guaranteed to
             * be in date order.
             */
            public List<ServiceDetailListEntity.DailyPriceEntityX> dailyPrice;

            /**
             * Same five fields as TicketDetailListEntity.DailyPriceEntity but a separate class, so
             * neither can be passed where the other is expected.
             */
            public static class DailyPriceEntityX implements Serializable {

                public static final long serialVersionUID = -7389285808563694987L;
                public transient volatile static FlashChange $flashChange;
                /**
                 * day : 2015-11-11
                 * amount : 190.0
                 * originalAmount : 190
                 * available : 888
                 * inventory : 0
                 */

                public String day;
                public float amount;
                public int originalAmount;
                public int available;
                public int inventory;

            }
        }


    }

    /**
     * All four lists are null until set; the sample shows rules, guides and scores but no promise
     * entries.
     */
    public static class BookingRuleEntity implements Serializable {

        public static final long serialVersionUID = 1894589944420060363L;
        public transient volatile static FlashChange $flashChange;
        /**
         * rules : [{"enabled":false,"navigateUrl":null,"title":"入住必读","text":"遵守 入住发票须知，恶劣天气导致旅游计划无法按时出行，机票全额退票，损失费由平台与房东对半承担，凭航空公司退票凭证及双方确认的取消订单退票凭证，均不需要房东审核即可操作退款；"}]
         * guides : [{"text":"很愉快","enabled":true,"color":"#666","backColor":"#f8faff","goClientType":4,"navigationUrl":"","tipType":""},{"text":"很干净","enabled":true,"color":"#666","backColor":"#f8faff","goClientType":4,"navigationUrl":"","tipType":""},{"text":"很舒适","enabled":true,"color":"#666","backColor":"#f8faff","goClientType":4,"navigationUrl":"","tipType":""},{"text":"很贴心","enabled":true,"color":"#666","backColor":"#f8faff","goClientType":4,"navigationUrl":"","tipType":""}]
         * scores : [{"enabled":false,"navigateUrl":null,"title":"房东所在地区","text":"浙江省"}]
         */

        public List<RulesEntity> rules;
        public List<PromiseEntity> promise;
        public List<GuidesEntity> guides;
        public List<ScoresEntity> scores;

        /**
         * RulesEntity, PromiseEntity and ScoresEntity declare the same four fields yet are
         * distinct types; navigateUrl is typed Object and null in the samples.
         */
        public static class RulesEntity implements Serializable {

            public static final long serialVersionUID = -5335123816138615577L;
            public transient volatile static FlashChange $flashChange;
            /**
             * enabled : false
             * navigateUrl : null
             * title : 入住必读
             * text : 遵守 入住发票须知，恶劣天气导致旅游计划无法按时出行，机票全额退票，损失费由平台与房东对半承担，凭航空公司退票凭证及双方确认的取消订单退票凭证，均不需要房东审核即可操作退款；
             */

            public boolean enabled;
            public Object navigateUrl;
            public String title;
            public String text;

        }

        public static class PromiseEntity implements Serializable {

            public static final long serialVersionUID = -2670309632676149932L;
            public transient volatile static FlashChange $flashChange;
            /**
             * enabled : true
             * navigateUrl : null
             */

            public boolean enabled;
            public Object navigateUrl;
            public String title;
            public String text;


        }

        /**
         * Colors such as #666 and #f8faff are kept as raw strings; nothing here parses or checks
         * their format.
         */
        public static class GuidesEntity implements Serializable {

            public static final long serialVersionUID = -5430520837052441252L;
            public transient volatile static FlashChange $flashChange;
            /**
             * text : 很愉快
             * color : #666
             * backColor : #f8faff
             * goClientType : 4
             * navigateUrl :
             * tipType :
             */

            public String text;
            public String color;
            public String backColor;
            public String picUrl;
            /**
             * goClientType is 4 for every guide in the sample; its values are not defined in this
             * class.
             */
            public int goClientType;
            public Object navigateUrl;
            public Object tipType;


        }

        public static class ScoresEntity implements Serializable {

            public static final long serialVersionUID = -6313062582637595541L;
            public transient volatile static FlashChange $flashChange;
            /**
             * enabled : false
             * navigateUrl : null
             * title : 房东所在地区
             * text : 浙江省
             */

            public boolean enabled;
            public Object navigateUrl;
            public String title;
            public String text;


        }



    }
}
