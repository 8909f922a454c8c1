/*
 * Holds the data of a hotel sale-products response: a top-level response object wraps a
 * SaleContent, which carries a count, booking and prepay flags, tip text, and lists of
 * SaleProductModel entries. Every accessor first reads the static $flashChange of its own class.
 * When that field is set, the call goes to its _access$dispatch with a method-signature string,
 * the instance and any boxed arguments, and the field is neither read nor written. When it is
 * null, the accessor works on the field directly. SaleProductModel also derives a unique id
 * string, a ProductParamModel and a display title from its own fields.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.order.model.Insurance;
import com.syvero.hotel.business.product.model.UnitCheckInIntroModel;
import com.syvero.hotel.dal.response;

import java.io.Serializable;
import java.util.List;

import unnamed.StringUtils;

/**
 * Response wrapper whose only own state is the SaleContent; everything else it has comes from the
 * response superclass.
 */
public class SaleProductResponse extends response {
    /**
     * Shared by every SaleProductResponse instance, so setting it reroutes getContent and
     * setContent for all of them at once. Being volatile, a write from one thread is seen by
     * accessor reads on other threads. Static fields are never serialized, so transient changes
     * nothing here.
     */
    public static transient volatile FlashChange $flashChange;

    /**
     * Java serialization compares this value when a stream is read back, if the class is
     * serializable. Changing it makes previously written data fail to deserialize.
     */
    public static final long serialVersionUID = 2528725570941177807L;

    /**
     * Null until setContent runs. Nothing here creates a default.
     */
    private SaleContent content ;

    /**
     * Copies $flashChange into a local first, so the null check and the dispatch call use the same
     * reference even if another thread changes the static field in between. The returned value is
     * cast from the dispatcher's Object result, so the dispatcher must return a SaleContent or
     * null, or a ClassCastException follows.
     */
    public SaleContent getContent() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (SaleContent) flashChange._access$dispatch("getContent.()Lcom/syvero/hotel/model/SaleProductResponse$SaleContent;", this);
        }
        return content;
    }

    /**
     * When a dispatcher is set, the field keeps its old value and only the dispatcher sees the
     * argument. Null is accepted and stored as is.
     */
    public void setContent(SaleContent content) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setContent.(Lcom/syvero/hotel/model/SaleProductResponse$SaleContent;)V", this, content);
        } else {
            this.content = content;
        }
    }

    /**
     * Non-static inner class, so each instance needs an enclosing SaleProductResponse to be
     * created, for example outer.new SaleContent(). The static SaleProductModel below has no such
     * need.
     */
    public class SaleContent {
        /**
         * Separate from the outer class's field of the same name, so setting one does not reroute
         * the other class's accessors.
         */
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = -1918681628108073715L;
        /**
         * Kept as a String rather than a number. No method here parses it or checks it against the
         * size of list.
         */
        private String count;
        private List<SaleProductModel> list;
        private boolean isAcceptBookingTime;
        /**
         * Public, so code that reads or writes this field directly skips the dispatcher check that
         * isSupportPrepay and setSupportPrepay perform.
         */
        public boolean isSupportPrepay;
        /**
         * Also public, with the same direct-access bypass as isSupportPrepay. It is a separate
         * list from list, and nothing here merges the two.
         */
        public List<SaleProductModel> electricChargeProductlist;
        private String electricChargeTip;
        /**
         * Getter and setter hand over the list reference itself. Changes made through a returned
         * list show up in this object.
         */
        private List<UnitCheckInIntroModel> unitCheckInIntros;
        private HyperLinkViewMode promotionLinkOfProduct;

        public HyperLinkViewMode getPromotionLinkOfProduct() {
            FlashChange flashChange = $flashChange;
            // Same dispatch pattern as the outer getContent, written as a conditional expression.
            // It returns null when nothing was set.
            return flashChange != null ? (HyperLinkViewMode) flashChange._access$dispatch("getPromotionLinkOfProduct.()Lcom/syvero/hotel/model/HyperLinkViewMode;", this) : promotionLinkOfProduct;
        }

        public void setPromotionLinkOfProduct(HyperLinkViewMode promotionLinkOfProduct) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setPromotionLinkOfProduct.(Lcom/syvero/hotel/model/HyperLinkViewMode;)V", this, promotionLinkOfProduct);
            } else {
                this.promotionLinkOfProduct = promotionLinkOfProduct;
            }
        }

        public List<UnitCheckInIntroModel> getUnitCheckInIntros() {
            FlashChange flashChange = $flashChange;
            // The raw List cast drops the element type, so a dispatcher returning a list of other
            // elements would only fail later, where an element is used as UnitCheckInIntroModel.
            return flashChange != null ? (List) flashChange._access$dispatch("getUnitCheckInIntros.()Ljava/util/List;", this) : unitCheckInIntros;
        }

        public void setUnitCheckInIntros(List<UnitCheckInIntroModel> unitCheckInIntros) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setUnitCheckInIntros.(Ljava/util/List;)V", this, unitCheckInIntros);
            } else {
                this.unitCheckInIntros = unitCheckInIntros;
            }
        }

        /**
         * This pair and getIsAcceptBookingTime/setIsAcceptBookingTime read and write the same
         * field. A value set through either setter shows up in both getters, though each uses its
         * own dispatch signature string.
         */
        public boolean isAcceptBookingTime() {
            FlashChange flashChange = $flashChange;
            // The dispatcher result is cast to Boolean and unboxed, so a null result throws a
            // NullPointerException instead of returning false.
            return flashChange != null ? ((Boolean) flashChange._access$dispatch("isAcceptBookingTime.()Z", this)).booleanValue() : isAcceptBookingTime;
        }

        public boolean isSupportPrepay() {
            FlashChange flashChange = $flashChange;
            // Reads the public field isSupportPrepay. Direct writes to that field are visible here
            // too when no dispatcher is set.
            return flashChange != null ? ((Boolean) flashChange._access$dispatch("isSupportPrepay.()Z", this)).booleanValue() : isSupportPrepay;
        }

        public List<SaleProductModel> getElectricChargeProductlist() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? (List) flashChange._access$dispatch("getElectricChargeProductlist.()Ljava/util/List;", this) : electricChargeProductlist;
        }

        public void setAcceptBookingTime(boolean isAcceptBookingTime) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                // Primitives must be boxed to pass through the dispatcher's object arguments. The
                // deprecated Boolean constructor makes a new object on each call.
                flashChange._access$dispatch("setAcceptBookingTime.(Z)V", this, new Boolean(isAcceptBookingTime));
            } else {
                this.isAcceptBookingTime = isAcceptBookingTime;
            }
        }

        public void setSupportPrepay(boolean isSupportPrepay) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setSupportPrepay.(Z)V", this, new Boolean(isSupportPrepay));
            } else {
                this.isSupportPrepay = isSupportPrepay;
            }
        }

        /**
         * Stores the reference given. Passing null clears the list, and later reads of the public
         * field then see null.
         */
        public void setElectricChargeProductlist(List<SaleProductModel> electricChargeProductlist) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setElectricChargeProductlist.(Ljava/util/List;)V", this, electricChargeProductlist);
            } else {
                this.electricChargeProductlist = electricChargeProductlist;
            }
        }

        /**
         * Returns the raw string. Callers needing a number must parse it themselves and handle
         * null or non-numeric text.
         */
        public String getCount() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? (String) flashChange._access$dispatch("getCount.()Ljava/lang/String;", this) : count;
        }

        public void setCount(String count) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setCount.(Ljava/lang/String;)V", this, count);
            } else {
                this.count = count;
            }
        }

        /**
         * The main product list. It starts as null, not empty, until setList runs, so callers
         * iterating it must check for null.
         */
        public List<SaleProductModel> getList() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? (List) flashChange._access$dispatch("getList.()Ljava/util/List;", this) : list;
        }

        public void setList(List<SaleProductModel> list) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setList.(Ljava/util/List;)V", this, list);
            } else {
                this.list = list;
            }
        }

        /**
         * Alternate getter for the same flag as isAcceptBookingTime. Because the signature string
         * differs, a dispatcher can answer the two getters differently.
         */
        public boolean getIsAcceptBookingTime() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? ((Boolean) flashChange._access$dispatch("getIsAcceptBookingTime.()Z", this)).booleanValue() : isAcceptBookingTime;
        }

        /**
         * Writes the same field as setAcceptBookingTime. With no dispatcher, the last call to
         * either setter wins.
         */
        public void setIsAcceptBookingTime(boolean isAcceptBookingTime) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setIsAcceptBookingTime.(Z)V", this, new Boolean(isAcceptBookingTime));
            } else {
                this.isAcceptBookingTime = isAcceptBookingTime;
            }
        }

        /**
         * Text tied to the electric charge products. It is independent of whether
         * electricChargeProductlist is empty or null.
         */
        public String getElectricChargeTip() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? (String) flashChange._access$dispatch("getElectricChargeTip.()Ljava/lang/String;", this) : electricChargeTip;
        }

        /**
         * Stores the string as given, including null or empty.
         */
        public void setElectricChargeTip(String electricChargeTip) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setElectricChargeTip.(Ljava/lang/String;)V", this, electricChargeTip);
            } else {
                this.electricChargeTip = electricChargeTip;
            }
        }
    }

    /**
     * Static nested and Serializable, so instances can be built and serialized without a
     * SaleProductResponse. Price, flag and text fields are set one by one through setters. No
     * setter recomputes another field.
     */
    public static class SaleProductModel implements Serializable {
        /**
         * Separate from the dispatcher fields of SaleContent and SaleProductResponse. Setting it
         * reroutes the accessors of this class only, including the static getSerialVersionUID.
         */
        public static transient volatile FlashChange $flashChange;

        /**
         * Read by Java serialization when a serialized SaleProductModel is restored. Changing it
         * breaks reading data written under the old value.
         */
        private static final long serialVersionUID = 4704016255360118197L;
        /**
         * price, productPrice, displayPrice and finalPrice are four independent floats. Setting
         * one never updates the others, so callers must fill each one they use.
         */
        private float price;
        private float cashback; //商品返现金额
        private float reduce; // 商品满减金额
        /**
         * Public, and used together with id by getUniqueId and getProductParamModel. Writing it
         * directly changes both results without passing through the dispatcher.
         */
        public int productPackageId;
        private float productPrice; // 商品价格
        private float displayPrice;
        private String name; //商品名
        private String tip; //商品描述

        /**
         * Product id, combined with productPackageId and a caller-supplied unit id to identify a
         * product.
         */
        private int id;

        // 最少入住晚数
        private int minStayNight;

        // 是否允许预订
        private boolean allowBooking;

        // 禁订原因
        private String bookingTips;

        // 免费赠品列表
        private List<String> gifts;

        // 是否有优惠活动
        private boolean hasPromotion;

        // 是否极速预订
        private boolean isExpressBooking;

        //取消政策
        private String cancelTips;

        // 预付提示
        private String prePayTips;

        //策略名称
        private String strategyName;
        //策略提示
        private String strategyTips;

        /**
         * Public, so direct access bypasses the dispatcher check in isRequriedInsurance and
         * setRequriedInsurance. The misspelled name stands as used by those accessors.
         */
        public boolean requriedInsurance;

        /**
         * Public list reference, read directly or through getInsuranceList. Nothing here copies it
         * or ties it to requriedInsurance.
         */
        public List<Insurance> insuranceList;

        /**
         * An int span with no unit stated. Only the getter and setter touch it.
         */
        private int startBookingTimeSpan;
        private boolean hasBreakfast;
        private boolean hasPickUpAir;
        private boolean hasPickUpTrain;
        private String freeBreakfastDes;
        private String freePickUpAirDes;
        private String freePickUpTrainDes;
        private boolean hasGift;

        private String bookingPrompts;
        private String h5PackageIntroUrl;
        /**
         * Public flag with no accessor in this class, so reads and writes never go through the
         * dispatcher.
         */
        public boolean isBookingReminderVisible;
        /**
         * Has its own accessor pair, separate from cashback and memberCashback. No method here
         * combines them.
         */
        private float returnCash;

        /**
         * Plain int code with no enum or range check. Any int is stored as given.
         */
        private int returnType;


        private float memberCashback;
        private float memberReduce;

        private float finalPrice;
        /**
         * Int value stored and returned as is. No method in this class interprets it.
         */
        private int productFeature;


        /**
         * activityInfo, tag and cashRateTag are public strings with no accessors. They are always
         * read and written directly, never through the dispatcher.
         */
        public String activityInfo;

        public String tag;
        public String cashRateTag;

        public String getTip() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? (String) flashChange._access$dispatch("getTip.()Ljava/lang/String;", this) : tip;
        }

        public void setTip(String tip) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setTip.(Ljava/lang/String;)V", this, tip);
            } else {
                this.tip = tip;
            }
        }

        public float getMemberCashback() {
            FlashChange flashChange = $flashChange;
            // The dispatcher result is cast to Number, not Float, so any Number it returns is
            // accepted and narrowed with floatValue(). A null result throws a
            // NullPointerException.
            return flashChange != null ? ((Number) flashChange._access$dispatch("getMemberCashback.()F", this)).floatValue() : memberCashback;
        }

        public void setMemberCashback(float memberCashback) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                // Boxes the float for the dispatch call. With no dispatcher, the primitive is
                // assigned directly and no box is made.
                flashChange._access$dispatch("setMemberCashback.(F)V", this, new Float(memberCashback));
            } else {
                this.memberCashback = memberCashback;
            }
        }

        public float getMemberReduce() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? ((Number) flashChange._access$dispatch("getMemberReduce.()F", this)).floatValue() : memberReduce;
        }

        public void setMemberReduce(float memberReduce) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setMemberReduce.(F)V", this, new Float(memberReduce));
            } else {
                this.memberReduce = memberReduce;
            }
        }

        public float getCashback() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? ((Number) flashChange._access$dispatch("getCashback.()F", this)).floatValue() : cashback;
        }

        public void setCashback(float cashback) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setCashback.(F)V", this, new Float(cashback));
            } else {
                this.cashback = cashback;
            }
        }

        public float getReduce() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? ((Number) flashChange._access$dispatch("getReduce.()F", this)).floatValue() : reduce;
        }

        public void setReduce(float reduce) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setReduce.(F)V", this, new Float(reduce));
            } else {
                this.reduce = reduce;
            }
        }

        /**
         * Returns the stored productPrice unchanged. It is not derived from price, reduce or
         * cashback.
         */
        public float getProductPrice() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? ((Number) flashChange._access$dispatch("getProductPrice.()F", this)).floatValue() : productPrice;
        }

        public void setProductPrice(float productPrice) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setProductPrice.(F)V", this, new Float(productPrice));
            } else {
                this.productPrice = productPrice;
            }
        }

        public float getDisplayPrice() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? ((Number) flashChange._access$dispatch("getDisplayPrice.()F", this)).floatValue() : displayPrice;
        }

        public void setDisplayPrice(float displayPrice) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setDisplayPrice.(F)V", this, new Float(displayPrice));
            } else {
                this.displayPrice = displayPrice;
            }
        }

        /**
         * Stores any int, including zero or negative. Nothing here enforces a minimum number of
         * nights.
         */
        public void setMinStayNight(int minStayNight) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setMinStayNight.(I)V", this, new Integer(minStayNight));
            } else {
                this.minStayNight = minStayNight;
            }
        }

        public int getMinStayNight() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? ((Number) flashChange._access$dispatch("getMinStayNight.()I", this)).intValue() : minStayNight;
        }

        /**
         * Joins unitId, id and productPackageId with underscores. For example, unitId 12, id 5 and
         * productPackageId 3 give "12_5_3". Because the parts are separated, 1 plus 23 and 12 plus
         * 3 give different strings. The long argument is boxed only for the dispatcher.
         */
        public String getUniqueId(long unitId) {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? (String) flashChange._access$dispatch("getUniqueId.(J)Ljava/lang/String;", this, new Long(unitId)) : unitId + "_" + id + "_" + productPackageId;
        }

        /**
         * Builds a new ProductParamModel on each call from the same three values getUniqueId uses.
         * Changing id or productPackageId afterwards does not update models already returned.
         */
        public ProductParamModel getProductParamModel(long unitId) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (ProductParamModel) flashChange._access$dispatch("getProductParamModel.(J)Lcom/syvero/hotel/model/ProductParamModel;", this, new Long(unitId));
            }
            ProductParamModel paramModel = new ProductParamModel();
            paramModel.setProductID(id);
            paramModel.setProductPackageID(productPackageId);
            paramModel.setUnitID(unitId);
            return paramModel;
        }

        /**
         * Reports the stored allowBooking flag only. It does not check bookingTips, minStayNight
         * or startBookingTimeSpan.
         */
        public boolean isAllowBooking() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? ((Boolean) flashChange._access$dispatch("isAllowBooking.()Z", this)).booleanValue() : allowBooking;
        }

        public void setAllowBooking(boolean allowBooking) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setAllowBooking.(Z)V", this, new Boolean(allowBooking));
            } else {
                this.allowBooking = allowBooking;
            }
        }

        /**
         * Text kept beside allowBooking. Nothing here requires it to be set when allowBooking is
         * false.
         */
        public String getBookingTips() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? (String) flashChange._access$dispatch("getBookingTips.()Ljava/lang/String;", this) : bookingTips;
        }

        public void setBookingTips(String bookingTips) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setBookingTips.(Ljava/lang/String;)V", this, bookingTips);
            } else {
                this.bookingTips = bookingTips;
            }
        }

        public String getCancelTips() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? (String) flashChange._access$dispatch("getCancelTips.()Ljava/lang/String;", this) : cancelTips;
        }

        public void setCancelTips(String cancelTips) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setCancelTips.(Ljava/lang/String;)V", this, cancelTips);
            } else {
                this.cancelTips = cancelTips;
            }
        }

        /**
         * Returns the stored list reference, which may be null. It is kept apart from the hasGift
         * flag, and nothing keeps the two consistent.
         */
        public List<String> getGifts() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? (List) flashChange._access$dispatch("getGifts.()Ljava/util/List;", this) : gifts;
        }

        public void setGifts(List<String> gifts) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setGifts.(Ljava/util/List;)V", this, gifts);
            } else {
                this.gifts = gifts;
            }
        }

        public boolean isHasPromotion() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? ((Boolean) flashChange._access$dispatch("isHasPromotion.()Z", this)).booleanValue() : hasPromotion;
        }

        public void setHasPromotion(boolean hasPromotion) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setHasPromotion.(Z)V", this, new Boolean(hasPromotion));
            } else {
                this.hasPromotion = hasPromotion;
            }
        }

        /**
         * Unboxes the dispatcher result through Number.intValue(). With no dispatcher, it returns
         * the field used in the unique id and the param model.
         */
        public int getId() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? ((Number) flashChange._access$dispatch("getId.()I", this)).intValue() : id;
        }

        /**
         * Changing id changes what getUniqueId and getProductParamModel produce for this product
         * afterwards.
         */
        public void setId(int id) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setId.(I)V", this, new Integer(id));
            } else {
                this.id = id;
            }
        }

        public boolean isExpressBooking() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? ((Boolean) flashChange._access$dispatch("isExpressBooking.()Z", this)).booleanValue() : isExpressBooking;
        }

        /**
         * The parameter name differs from the field, so the field is assigned without this. The
         * dispatch string still names the method setExpressBooking.
         */
        public void setExpressBooking(boolean expressBooking) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setExpressBooking.(Z)V", this, new Boolean(expressBooking));
            } else {
                isExpressBooking = expressBooking;
            }
        }

        public String getName() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? (String) flashChange._access$dispatch("getName.()Ljava/lang/String;", this) : name;
        }

        public void setName(String name) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setName.(Ljava/lang/String;)V", this, name);
            } else {
                this.name = name;
            }
        }

        public String getPrePayTips() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? (String) flashChange._access$dispatch("getPrePayTips.()Ljava/lang/String;", this) : prePayTips;
        }

        public void setPrePayTips(String prePayTips) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setPrePayTips.(Ljava/lang/String;)V", this, prePayTips);
            } else {
                this.prePayTips = prePayTips;
            }
        }

        /**
         * Returns price as stored. It is not rounded or compared with displayPrice or finalPrice.
         */
        public float getPrice() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? ((Number) flashChange._access$dispatch("getPrice.()F", this)).floatValue() : price;
        }

        public void setPrice(float price) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setPrice.(F)V", this, new Float(price));
            } else {
                this.price = price;
            }
        }

        public float getReturnCash() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? ((Number) flashChange._access$dispatch("getReturnCash.()F", this)).floatValue() : returnCash;
        }

        public void setReturnCash(float returnCash) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setReturnCash.(F)V", this, new Float(returnCash));
            } else {
                this.returnCash = returnCash;
            }
        }


        public String getStrategyName() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? (String) flashChange._access$dispatch("getStrategyName.()Ljava/lang/String;", this) : strategyName;
        }

        /**
         * strategyName also feeds getShowTitle, so setting it changes the title shown for the
         * product.
         */
        public void setStrategyName(String strategyName) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setStrategyName.(Ljava/lang/String;)V", this, strategyName);
            } else {
                this.strategyName = strategyName;
            }
        }

        public String getStrategyTips() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? (String) flashChange._access$dispatch("getStrategyTips.()Ljava/lang/String;", this) : strategyTips;
        }

        public void setStrategyTips(String strategyTips) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setStrategyTips.(Ljava/lang/String;)V", this, strategyTips);
            } else {
                this.strategyTips = strategyTips;
            }
        }

        /**
         * Reads the public requriedInsurance field. A direct write to it is seen here when no
         * dispatcher is set.
         */
        public boolean isRequriedInsurance() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? ((Boolean) flashChange._access$dispatch("isRequriedInsurance.()Z", this)).booleanValue() : requriedInsurance;
        }

        /**
         * Returns the public insuranceList reference as is, null if never set.
         */
        public List<Insurance> getInsuranceList() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? (List) flashChange._access$dispatch("getInsuranceList.()Ljava/util/List;", this) : insuranceList;
        }

        public int getStartBookingTimeSpan() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? ((Number) flashChange._access$dispatch("getStartBookingTimeSpan.()I", this)).intValue() : startBookingTimeSpan;
        }

        public void setRequriedInsurance(boolean requriedInsurance) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setRequriedInsurance.(Z)V", this, new Boolean(requriedInsurance));
            } else {
                this.requriedInsurance = requriedInsurance;
            }
        }

        public void setInsuranceList(List<Insurance> insuranceList) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setInsuranceList.(Ljava/util/List;)V", this, insuranceList);
            } else {
                this.insuranceList = insuranceList;
            }
        }

        public void setStartBookingTimeSpan(int startBookingTimeSpan) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setStartBookingTimeSpan.(I)V", this, new Integer(startBookingTimeSpan));
            } else {
                this.startBookingTimeSpan = startBookingTimeSpan;
            }
        }

        /**
         * Builds the title from name, then strategyName in square brackets. Each part is left out
         * when StringUtils.isEmpty reports it empty. For example, name "Deluxe" and strategyName
         * "Early" give "Deluxe[Early]". An empty name with "Early" gives "[Early]". Both empty
         * give "".
         */
        public String getShowTitle() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? (String) flashChange._access$dispatch("getShowTitle.()Ljava/lang/String;", this) : (StringUtils.isEmpty((CharSequence) name) ? "" : name) + (StringUtils.isEmpty((CharSequence) strategyName) ? "" : "[" + strategyName + "]");
        }

        public int getReturnType() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? ((Number) flashChange._access$dispatch("getReturnType.()I", this)).intValue() : returnType;
        }

        public void setReturnType(int returnType) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setReturnType.(I)V", this, new Integer(returnType));
            } else {
                this.returnType = returnType;
            }
        }

        /**
         * hasBreakfast and freeBreakfastDes are stored apart. Setting the flag does not fill or
         * clear the description.
         */
        public boolean isHasBreakfast() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? ((Boolean) flashChange._access$dispatch("isHasBreakfast.()Z", this)).booleanValue() : hasBreakfast;
        }

        public void setHasBreakfast(boolean hasBreakfast) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setHasBreakfast.(Z)V", this, new Boolean(hasBreakfast));
            } else {
                this.hasBreakfast = hasBreakfast;
            }
        }

        /**
         * The air pick-up flag. Like the train one, it is independent of its description string.
         */
        public boolean isHasPickUpAir() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? ((Boolean) flashChange._access$dispatch("isHasPickUpAir.()Z", this)).booleanValue() : hasPickUpAir;
        }

        public void setHasPickUpAir(boolean hasPickUpAir) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setHasPickUpAir.(Z)V", this, new Boolean(hasPickUpAir));
            } else {
                this.hasPickUpAir = hasPickUpAir;
            }
        }

        public boolean isHasPickUpTrain() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? ((Boolean) flashChange._access$dispatch("isHasPickUpTrain.()Z", this)).booleanValue() : hasPickUpTrain;
        }

        public void setHasPickUpTrain(boolean hasPickUpTrain) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setHasPickUpTrain.(Z)V", this, new Boolean(hasPickUpTrain));
            } else {
                this.hasPickUpTrain = hasPickUpTrain;
            }
        }

        public String getFreeBreakfastDes() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? (String) flashChange._access$dispatch("getFreeBreakfastDes.()Ljava/lang/String;", this) : freeBreakfastDes;
        }

        public void setFreeBreakfastDes(String freeBreakfastDes) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setFreeBreakfastDes.(Ljava/lang/String;)V", this, freeBreakfastDes);
            } else {
                this.freeBreakfastDes = freeBreakfastDes;
            }
        }

        public String getFreePickUpAirDes() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? (String) flashChange._access$dispatch("getFreePickUpAirDes.()Ljava/lang/String;", this) : freePickUpAirDes;
        }

        public void setFreePickUpAirDes(String freePickUpAirDes) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setFreePickUpAirDes.(Ljava/lang/String;)V", this, freePickUpAirDes);
            } else {
                this.freePickUpAirDes = freePickUpAirDes;
            }
        }

        public String getFreePickUpTrainDes() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? (String) flashChange._access$dispatch("getFreePickUpTrainDes.()Ljava/lang/String;", this) : freePickUpTrainDes;
        }

        public void setFreePickUpTrainDes(String freePickUpTrainDes) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setFreePickUpTrainDes.(Ljava/lang/String;)V", this, freePickUpTrainDes);
            } else {
                this.freePickUpTrainDes = freePickUpTrainDes;
            }
        }

        /**
         * hasGift is its own boolean, not derived from whether gifts is null or empty.
         */
        public boolean isHasGift() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? ((Boolean) flashChange._access$dispatch("isHasGift.()Z", this)).booleanValue() : hasGift;
        }

        public void setHasGift(boolean hasGift) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setHasGift.(Z)V", this, new Boolean(hasGift));
            } else {
                this.hasGift = hasGift;
            }
        }

        public String getBookingPrompts() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? (String) flashChange._access$dispatch("getBookingPrompts.()Ljava/lang/String;", this) : bookingPrompts;
        }

        public void setBookingPrompts(String bookingPrompts) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setBookingPrompts.(Ljava/lang/String;)V", this, bookingPrompts);
            } else {
                this.bookingPrompts = bookingPrompts;
            }
        }

        /**
         * Returns the stored string unchanged. Nothing here checks that it is a valid URL.
         */
        public String getH5PackageIntroUrl() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? (String) flashChange._access$dispatch("getH5PackageIntroUrl.()Ljava/lang/String;", this) : h5PackageIntroUrl;
        }

        public void setH5PackageIntroUrl(String h5PackageIntroUrl) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setH5PackageIntroUrl.(Ljava/lang/String;)V", this, h5PackageIntroUrl);
            } else {
                this.h5PackageIntroUrl = h5PackageIntroUrl;
            }
        }

        /**
         * finalPrice is set by callers. Nothing here computes it from price, reduce, cashback or
         * their member variants.
         */
        public void setFinalPrice(float finalPrice) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setFinalPrice.(F)V", this, new Float(finalPrice));
            } else {
                this.finalPrice = finalPrice;
            }
        }

        public float getFinalPrice() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? ((Number) flashChange._access$dispatch("getFinalPrice.()F", this)).floatValue() : finalPrice;
        }

        public void setProductFeature(int productFeature) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setProductFeature.(I)V", this, new Integer(productFeature));
            } else {
                this.productFeature = productFeature;
            }
        }

        public int getProductFeature() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? ((Number) flashChange._access$dispatch("getProductFeature.()I", this)).intValue() : productFeature;
        }

        /**
         * Reads the public productPackageId field, so direct writes to it show up here when no
         * dispatcher is set.
         */
        public int getProductPackageId() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? ((Number) flashChange._access$dispatch("getProductPackageId.()I", this)).intValue() : productPackageId;
        }

        public void setProductPackageId(int productPackageId) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setProductPackageId.(I)V", this, new Integer(productPackageId));
            } else {
                this.productPackageId = productPackageId;
            }
        }

        /**
         * Static, so the dispatch call passes only the signature string and no instance. The
         * result is unboxed through Number.longValue().
         */
        public static long getSerialVersionUID() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? ((Number) flashChange._access$dispatch("getSerialVersionUID.()J")).longValue() : serialVersionUID;
        }
    }
}
