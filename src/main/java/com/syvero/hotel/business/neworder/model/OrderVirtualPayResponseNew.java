/*
 * Represents one selectable promotion in the order form, possibly with nested sub-promotions of
 * the same type and an optional landlord red packet. formOld fills this object from an
 * OrderVirtualPayResponse by copying fields one by one and calls formItems to convert the old
 * sub-items. formItems creates a new instance per element and calls formOld on it, so the whole
 * nested tree is converted depth first. Both methods first hand the call to $flashChange when that
 * static field is set.
 */
package com.syvero.hotel.business.neworder.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.search.model.TextLink;
import com.syvero.hotel.business.order.model.response.OrderVirtualPayResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderVirtualPayResponseNew implements Serializable {
    /**
     * subItems : null
     * amount : 0.0
     * enabled : false
     * isSelect : false
     * key : PromoCode
     * name : GiftBag
     * text : 新人特权：首次预订可使用奖励金
     * subText : null
     * tip : 奖励金可用，剩余奖励金为 0
     * subTip : null
     */

    public static final long serialVersionUID = -1588552402322884627L;
    public transient volatile static FlashChange $flashChange;

    public String backgroundColorEnd;
    public String backgroundColorStart;

    /**
     * 字体色
     */
    public String fontColor;

    /**
     * 红包特殊优惠信息
     */
    public OrderFormModel.PromotionEntity.LandlordRedPacketEntity landlordRedPacket;

    public int subType;
    public String disableText;
    public int order;

    /**
     * amount and totalAmount are separate floats, both copied from the old response without
     * recomputation.
     */
    public float amount;

    /**
     * 子项是否显示为单选
     */
    public boolean subMutex;

    /**
     * 大类优惠额度
     */
    public float promoLimit;

    public int promoSourceType;
    public int itemType;
    public boolean enabled;


    public String introduction;
    public String extendInfo;


    public String promoSourceTypeName;

    /**
     * 优惠总金额
     */
    public float totalAmount;

    public float promoRate;

    public String key;
    /**
     * 优惠标签
     */
    public String tip;
    public String currency;
    /**
     * 优惠券子项标题
     */
    public TextLink subTopIntroduction;

    public TextLink leftText;
    public TextLink rightText;
    public TextLink leftBottomRemarks;
    public TextLink rightBottomRemarks;

    /**
     * 优惠提示
     */
    public String validityDataText;

    /**
     * 是否勾选
     */
    public boolean select;

    /**
     * 选中状态的icon
     */
    public String selectedIconUrl;

    /**
     * 优惠子项
     */
    public List<OrderVirtualPayResponseNew> subItems;

    /**
     * Returns null, not an empty list, for both a null and an empty input; otherwise a new list
     * with one converted item per element, in the same order. Example: two old entries without
     * sub-items give a list of two items whose subItems are both null. A null element makes
     * formOld throw NullPointerException.
     */
    private ArrayList<OrderVirtualPayResponseNew> formItems(List<OrderVirtualPayResponse> oldData) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (ArrayList<OrderVirtualPayResponseNew>) flashChange._access$dispatch("formItems.(Ljava/util/List;)Ljava/util/ArrayList;", this, oldData);
        }
        if (oldData == null || oldData.size() == 0)
            return null;
        ArrayList<OrderVirtualPayResponseNew> data = new ArrayList<>();
        OrderVirtualPayResponseNew tem;
        for (OrderVirtualPayResponse old : oldData) {
            tem = new OrderVirtualPayResponseNew();
            tem.formOld(old);
            data.add(tem);
        }
        return data;
    }


    /**
     * Overwrites this object's fields from old, which must be non-null or the first getter call
     * throws NullPointerException. landlordRedPacket is not assigned here, so it keeps whatever
     * value it had.
     */
    public void formOld(OrderVirtualPayResponse old) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("formOld.(Lcom/syvero/hotel/business/order/model/response/OrderVirtualPayResponse;)V", this, old);
            return;
        }
        amount = old.getAmount();
        backgroundColorEnd =old.getBackgroundColorEnd();
        backgroundColorStart =old.getBackgroundColorStart();
        enabled = old.isEnabled();

        fontColor =old.getFontColor();
        key =old.getKey();
        leftBottomRemarks =old.getLeftBottomRemarks();
        leftText =old.getLeftText();
        promoLimit =old.getPromoLimit();
        promoSourceType =old.getPromoSourceType();
        promoSourceTypeName =old.getPromoSourceTypeName();
        rightBottomRemarks =old.getRightBottomRemarks();
        rightText =old.getRightText();
        select =old.isSelect();

        subMutex =old.isSubMutex();
        subTopIntroduction =old.getSubTopIntroduction();
        tip =old.getTip();
        totalAmount = old.getTotalAmount();

        validityDataText = old.getValidityDataText();

        /*优惠子项*/
        subItems = formItems(old.getSubItems());

        introduction =old.getIntroduction();
        currency =old.getCurrency();
        selectedIconUrl =old.getSelectedIconUrl();
        promoRate =old.getPromoRate();
        extendInfo = old.extendInfo;
        disableText = old.getDisableText();
        subType = old.getSubType();
        order = old.getOrder();
        itemType = old.getItemType();
    }

}
