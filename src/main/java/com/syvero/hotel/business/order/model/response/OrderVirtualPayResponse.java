/*
 * Describes one selectable payment or promotion entry of an order: amounts, rate and limit
 * figures, display colours and texts, selection flags and a list of child entries of the same
 * type, so entries form a tree. Every private field has a getter and setter. Each one first checks
 * the static $flashChange hook and, when it is non-null, forwards the call under a key made of the
 * method name and its JVM descriptor without touching the field. Only when the hook is null do the
 * accessors use the fields. extendInfo is public and bypasses the hook entirely.
 */
package com.syvero.hotel.business.order.model.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.search.model.TextLink;

import java.io.Serializable;
import java.util.List;

public class OrderVirtualPayResponse implements Serializable {
    // hot-patch hook: when set, accessor calls are dispatched to it
    public transient static volatile FlashChange $flashChange;
    public static final long serialVersionUID = -398670533420001090L;
    private float totalAmount;
    private float promoRate;
    private String currency;
    private int subType;
    private int order;
    private String backgroundColorStart;
    private float amount;
    private String backgroundColorEnd;
    private String key;
    private float promoLimit;
    private String fontColor;
    private boolean enabled;
    private int promoSourceType;
    private String promoSourceTypeName;
    private boolean subMutex;
    private boolean select;
    private TextLink subTopIntroduction;
    private TextLink rightText;
    private String validityDataText;
    private TextLink leftText;
    /**
     * Same type as the enclosing class, so each child can hold its own subItems; nothing here
     * limits the depth.
     */
    private List<OrderVirtualPayResponse> subItems;
    private int itemType;
    private String introduction;//说明
    private String disableText;//不可选择时的说明信息
    private String tip;//提示信息

    private TextLink rightBottomRemarks;  //优惠券右下角的备注
    private TextLink leftBottomRemarks;   //优惠券左下角的备注

    private String selectedIconUrl;//优惠图标URL
    /**
     * Public with no accessor, so neither reads nor writes of it ever pass through the hook.
     */
    public String extendInfo;

    public float getPromoRate() {
        // Any Number reply is accepted and narrowed with floatValue(); a null reply throws
        // NullPointerException on unboxing.
        if ($flashChange != null) return ((Number)$flashChange._access$dispatch("getPromoRate.()F", this)).floatValue();
        return promoRate;
    }

    public void setPromoRate(float promoRate) {
        if ($flashChange != null) {
            // The float is boxed as Float to match the F in the descriptor, and the early return
            // keeps promoRate unchanged.
            $flashChange._access$dispatch("setPromoRate.(F)V", this, new Float(promoRate));
            return;
        }
        this.promoRate = promoRate;
    }

    public String getCurrency() {
        // A non-String reply fails here with ClassCastException, while a null reply is simply
        // returned as null.
        if ($flashChange != null) return (String)$flashChange._access$dispatch("getCurrency.()Ljava/lang/String;", this);
        return currency;
    }

    public void setCurrency(String currency) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setCurrency.(Ljava/lang/String;)V", this, currency);
            return;
        }
        this.currency = currency;
    }

    public int getOrder() {
        // intValue() truncates a non-integer reply, e.g. a Double 2.7 comes back as 2.
        if ($flashChange != null) return ((Number)$flashChange._access$dispatch("getOrder.()I", this)).intValue();
        return order;
    }

    public void setOrder(int order) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setOrder.(I)V", this, new Integer(order));
            return;
        }
        this.order = order;
    }

    public int getSubType() {
        // Same Number-to-int conversion as getOrder, so a fractional reply is truncated toward
        // zero.
        if ($flashChange != null) return ((Number)$flashChange._access$dispatch("getSubType.()I", this)).intValue();
        return subType;
    }

    public void setSubType(int subType) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setSubType.(I)V", this, new Integer(subType));
            return;
        }
        this.subType = subType;
    }

    public float getAmount() {
        // A Double reply is narrowed to float, e.g. 0.1 becomes the nearest float, 0.100000001…
        if ($flashChange != null) return ((Number)$flashChange._access$dispatch("getAmount.()F", this)).floatValue();
        return amount;
    }

    public void setAmount(float amount) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setAmount.(F)V", this, new Float(amount));
            return;
        }
        // Stored as given; nothing here ties amount to totalAmount or to the amounts of subItems.
        this.amount = amount;
    }

    public String getBackgroundColorEnd() {
        // String reply is cast directly; the two background colour values are stored separately
        // and never checked against each other.
        if ($flashChange != null) return (String)$flashChange._access$dispatch("getBackgroundColorEnd.()Ljava/lang/String;", this);
        return backgroundColorEnd;
    }

    public void setBackgroundColorEnd(String backgroundColorEnd) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setBackgroundColorEnd.(Ljava/lang/String;)V", this, backgroundColorEnd);
            return;
        }
        this.backgroundColorEnd = backgroundColorEnd;
    }

    public String getBackgroundColorStart() {
        if ($flashChange != null) return (String)$flashChange._access$dispatch("getBackgroundColorStart.()Ljava/lang/String;", this);
        return backgroundColorStart;
    }

    public void setBackgroundColorStart(String backgroundColorStart) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setBackgroundColorStart.(Ljava/lang/String;)V", this, backgroundColorStart);
            return;
        }
        this.backgroundColorStart = backgroundColorStart;
    }

    public boolean isEnabled() {
        // Only a Boolean reply works: a Number reply throws ClassCastException, and null throws
        // NullPointerException on booleanValue().
        if ($flashChange != null) return ((Boolean)$flashChange._access$dispatch("isEnabled.()Z", this)).booleanValue();
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        if ($flashChange != null) {
            // new Boolean builds a fresh object on each call instead of reusing Boolean.TRUE or
            // Boolean.FALSE; the hook still gets the same boolean value.
            $flashChange._access$dispatch("setEnabled.(Z)V", this, new Boolean(enabled));
            return;
        }
        this.enabled = enabled;
    }

    public String getFontColor() {
        if ($flashChange != null) return (String)$flashChange._access$dispatch("getFontColor.()Ljava/lang/String;", this);
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setFontColor.(Ljava/lang/String;)V", this, fontColor);
            return;
        }
        this.fontColor = fontColor;
    }

    public String getKey() {
        // The key string is kept as given, with no null or empty check.
        if ($flashChange != null) return (String)$flashChange._access$dispatch("getKey.()Ljava/lang/String;", this);
        return key;
    }

    public void setKey(String key) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setKey.(Ljava/lang/String;)V", this, key);
            return;
        }
        this.key = key;
    }

    public TextLink getLeftBottomRemarks() {
        // Object types appear in the key as L, the slash-separated full class name, then a
        // semicolon, so moving or renaming TextLink changes the key the hook has to match.
        if ($flashChange != null) return (TextLink)$flashChange._access$dispatch("getLeftBottomRemarks.()Lcom/syvero/hotel/business/product/search/model/TextLink;", this);
        return leftBottomRemarks;
    }

    public void setLeftBottomRemarks(TextLink leftBottomRemarks) {
        if ($flashChange != null) {
            // The TextLink is passed to dispatch as it is, with no boxing, since it is already an
            // object.
            $flashChange._access$dispatch("setLeftBottomRemarks.(Lcom/syvero/hotel/business/product/search/model/TextLink;)V", this, leftBottomRemarks);
            return;
        }
        this.leftBottomRemarks = leftBottomRemarks;
    }

    public TextLink getLeftText() {
        if ($flashChange != null) return (TextLink)$flashChange._access$dispatch("getLeftText.()Lcom/syvero/hotel/business/product/search/model/TextLink;", this);
        return leftText;
    }

    public void setLeftText(TextLink leftText) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setLeftText.(Lcom/syvero/hotel/business/product/search/model/TextLink;)V", this, leftText);
            return;
        }
        this.leftText = leftText;
    }

    public float getPromoLimit() {
        // Any Number reply narrowed by floatValue(); nothing here compares promoLimit with amount
        // or promoRate.
        if ($flashChange != null) return ((Number)$flashChange._access$dispatch("getPromoLimit.()F", this)).floatValue();
        return promoLimit;
    }

    public void setPromoLimit(float promoLimit) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setPromoLimit.(F)V", this, new Float(promoLimit));
            return;
        }
        this.promoLimit = promoLimit;
    }

    public int getPromoSourceType() {
        // Number reply narrowed with intValue(), so a Long above Integer.MAX_VALUE wraps, e.g.
        // 2147483648L comes back as -2147483648.
        if ($flashChange != null) return ((Number)$flashChange._access$dispatch("getPromoSourceType.()I", this)).intValue();
        return promoSourceType;
    }

    public void setPromoSourceType(int promoSourceType) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setPromoSourceType.(I)V", this, new Integer(promoSourceType));
            return;
        }
        this.promoSourceType = promoSourceType;
    }

    public String getPromoSourceTypeName() {
        // Set independently of promoSourceType; nothing in this class keeps the name matching the
        // type value.
        if ($flashChange != null) return (String)$flashChange._access$dispatch("getPromoSourceTypeName.()Ljava/lang/String;", this);
        return promoSourceTypeName;
    }

    public void setPromoSourceTypeName(String promoSourceTypeName) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setPromoSourceTypeName.(Ljava/lang/String;)V", this, promoSourceTypeName);
            return;
        }
        this.promoSourceTypeName = promoSourceTypeName;
    }

    public TextLink getRightBottomRemarks() {
        if ($flashChange != null) return (TextLink)$flashChange._access$dispatch("getRightBottomRemarks.()Lcom/syvero/hotel/business/product/search/model/TextLink;", this);
        return rightBottomRemarks;
    }

    public void setRightBottomRemarks(TextLink rightBottomRemarks) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setRightBottomRemarks.(Lcom/syvero/hotel/business/product/search/model/TextLink;)V", this, rightBottomRemarks);
            return;
        }
        this.rightBottomRemarks = rightBottomRemarks;
    }

    public TextLink getRightText() {
        if ($flashChange != null) return (TextLink)$flashChange._access$dispatch("getRightText.()Lcom/syvero/hotel/business/product/search/model/TextLink;", this);
        return rightText;
    }

    public void setRightText(TextLink rightText) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setRightText.(Lcom/syvero/hotel/business/product/search/model/TextLink;)V", this, rightText);
            return;
        }
        this.rightText = rightText;
    }

    public boolean isSelect() {
        // select and enabled are separate fields, so an entry can be selected while disabled; no
        // check here stops that.
        if ($flashChange != null) return ((Boolean)$flashChange._access$dispatch("isSelect.()Z", this)).booleanValue();
        return select;
    }

    public void setSelect(boolean select) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setSelect.(Z)V", this, new Boolean(select));
            return;
        }
        this.select = select;
    }

    public boolean isSubMutex() {
        // Only stored and returned; no code in this class applies it to the selection state of
        // subItems.
        if ($flashChange != null) return ((Boolean)$flashChange._access$dispatch("isSubMutex.()Z", this)).booleanValue();
        return subMutex;
    }

    public void setSubMutex(boolean subMutex) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setSubMutex.(Z)V", this, new Boolean(subMutex));
            return;
        }
        this.subMutex = subMutex;
    }

    public TextLink getSubTopIntroduction() {
        // Same TextLink key layout as the other TextLink accessors, ending in a semicolon before
        // the closing descriptor parenthesis.
        if ($flashChange != null) return (TextLink)$flashChange._access$dispatch("getSubTopIntroduction.()Lcom/syvero/hotel/business/product/search/model/TextLink;", this);
        return subTopIntroduction;
    }

    public void setSubTopIntroduction(TextLink subTopIntroduction) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setSubTopIntroduction.(Lcom/syvero/hotel/business/product/search/model/TextLink;)V", this, subTopIntroduction);
            return;
        }
        this.subTopIntroduction = subTopIntroduction;
    }

    public String getTip() {
        // A null reply from the hook is returned as null, as for every String getter here.
        if ($flashChange != null) return (String)$flashChange._access$dispatch("getTip.()Ljava/lang/String;", this);
        return tip;
    }

    public void setTip(String tip) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setTip.(Ljava/lang/String;)V", this, tip);
            return;
        }
        this.tip = tip;
    }

    public float getTotalAmount() {
        // Independent of amount and of the child entries' totals; no sum is computed in this
        // class.
        if ($flashChange != null) return ((Number)$flashChange._access$dispatch("getTotalAmount.()F", this)).floatValue();
        return totalAmount;
    }

    public void setTotalAmount(float totalAmount) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setTotalAmount.(F)V", this, new Float(totalAmount));
            return;
        }
        this.totalAmount = totalAmount;
    }

    public String getValidityDataText() {
        // Cast directly to String; any other reply type throws ClassCastException.
        if ($flashChange != null) return (String)$flashChange._access$dispatch("getValidityDataText.()Ljava/lang/String;", this);
        return validityDataText;
    }

    public void setValidityDataText(String validityDataText) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setValidityDataText.(Ljava/lang/String;)V", this, validityDataText);
            return;
        }
        this.validityDataText = validityDataText;
    }

    public List<OrderVirtualPayResponse> getSubItems() {
        // The raw List cast is unchecked, so a reply with other element types fails only when an
        // element is used as OrderVirtualPayResponse.
        if ($flashChange != null) return (List)$flashChange._access$dispatch("getSubItems.()Ljava/util/List;", this);
        return subItems;
    }

    public void setSubItems(List<OrderVirtualPayResponse> subItems) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setSubItems.(Ljava/util/List;)V", this, subItems);
            return;
        }
        // Keeps the caller's list reference, so later edits to that list, including adding
        // children, show through getSubItems().
        this.subItems = subItems;
    }

    public int getItemType() {
        // Number reply narrowed with intValue(); a fractional reply such as 1.9 becomes 1.
        if ($flashChange != null) return ((Number)$flashChange._access$dispatch("getItemType.()I", this)).intValue();
        return itemType;
    }

    public void setItemType(int itemType) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setItemType.(I)V", this, new Integer(itemType));
            return;
        }
        this.itemType = itemType;
    }

    public String getIntroduction() {
        // Stored as given; null is allowed and returned unchanged.
        if ($flashChange != null) return (String)$flashChange._access$dispatch("getIntroduction.()Ljava/lang/String;", this);
        return introduction;
    }

    public void setIntroduction(String introduction) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setIntroduction.(Ljava/lang/String;)V", this, introduction);
            return;
        }
        this.introduction = introduction;
    }

    public String getDisableText() {
        // Stored separately from enabled; nothing here requires it to be set when an entry is
        // disabled.
        if ($flashChange != null) return (String)$flashChange._access$dispatch("getDisableText.()Ljava/lang/String;", this);
        return disableText;
    }

    public void setDisableText(String disableText) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setDisableText.(Ljava/lang/String;)V", this, disableText);
            return;
        }
        this.disableText = disableText;
    }

    public String getSelectedIconUrl() {
        // The URL string is kept as given, with no format check.
        if ($flashChange != null) return (String)$flashChange._access$dispatch("getSelectedIconUrl.()Ljava/lang/String;", this);
        return selectedIconUrl;
    }

    public void setSelectedIconUrl(String selectedIconUrl) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setSelectedIconUrl.(Ljava/lang/String;)V", this, selectedIconUrl);
            return;
        }
        // Last of the hooked setters: like every other one, it writes the field only when
        // $flashChange is null.
        this.selectedIconUrl = selectedIconUrl;
    }
}
