/*
 * Carries the data for a card attachment: text fields for sale channel, title, image URL,
 * description, unit URL, price and check-in and check-out dates, plus a numeric recommended unit
 * id. toJson passes the whole object to StringUtils2.toJsonString and ignores its flag on that
 * path. Every accessor checks the static $flashChange hook first. When the hook is set, the
 * accessor returns whatever _access$dispatch yields for the method's descriptor instead of using
 * the field.
 */
package com.syvero.messagemodule.im.nimmessage;

import com.syvero.flash.core.runtime.FlashChange;
import unnamed.StringUtils2;

public class HouseCardAttachment extends SyveroAttachment {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3974548344504636905L;
    private String saleChannel;
    private String title;
    private String imageUrl;
    private String describe;
    private String unitUrl;
    /**
     * price is a String, not a number, so the caller's formatting passes through unchanged and
     * nothing here parses or compares it.
     */
    private String price;
    /**
     * A primitive long, so it reads 0 until setRecommendUnitId is called; an unset id and an
     * explicit 0 look the same.
     */
    private long recommendUnitId;
    /**
     * Both dates are free text with no parsing or order check, so a checkout before the checkin is
     * stored as given.
     */
    private String checkinDate;
    private String checkoutDate;

    public String getCheckinDate() {
        return $flashChange != null ? (String)$flashChange._access$dispatch("getCheckinDate.()Ljava/lang/String;", this) : checkinDate;
    }

    public void setCheckinDate(String checkinDate) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setCheckinDate.(Ljava/lang/String;)V", this, checkinDate);
        } else {
            // While the hook is set the field stays untouched, and the hook alone decides what
            // getCheckinDate then returns.
            this.checkinDate = checkinDate;
        }
    }

    public String getCheckoutDate() {
        return $flashChange != null ? (String)$flashChange._access$dispatch("getCheckoutDate.()Ljava/lang/String;", this) : checkoutDate;
    }

    public void setCheckoutDate(String checkoutDate) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setCheckoutDate.(Ljava/lang/String;)V", this, checkoutDate);
        } else {
            this.checkoutDate = checkoutDate;
        }
    }


    public HouseCardAttachment() {
        // Passes 1 to SyveroAttachment.
        super(1);
    }

    @Override
    public String toJson(boolean b) {
        return $flashChange != null ? (String)$flashChange._access$dispatch("toJson.(Z)Ljava/lang/String;", this, new Boolean(b)) : StringUtils2.toJsonString(this);
    }

    public String getTitle() {
        return $flashChange != null ? (String)$flashChange._access$dispatch("getTitle.()Ljava/lang/String;", this) : title;
    }

    public void setTitle(String title) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setTitle.(Ljava/lang/String;)V", this, title);
        } else {
            this.title = title;
        }
    }

    public String getImageUrl() {
        return $flashChange != null ? (String)$flashChange._access$dispatch("getImageUrl.()Ljava/lang/String;", this) : imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setImageUrl.(Ljava/lang/String;)V", this, imageUrl);
        } else {
            this.imageUrl = imageUrl;
        }
    }

    public String getDescribe() {
        return $flashChange != null ? (String)$flashChange._access$dispatch("getDescribe.()Ljava/lang/String;", this) : describe;
    }

    public void setDescribe(String describe) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setDescribe.(Ljava/lang/String;)V", this, describe);
        } else {
            this.describe = describe;
        }
    }

    public String getUnitUrl() {
        return $flashChange != null ? (String)$flashChange._access$dispatch("getUnitUrl.()Ljava/lang/String;", this) : unitUrl;
    }

    public void setUnitUrl(String unitUrl) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setUnitUrl.(Ljava/lang/String;)V", this, unitUrl);
        } else {
            this.unitUrl = unitUrl;
        }
    }

    public String getSaleChannel() {
        return $flashChange != null ? (String)$flashChange._access$dispatch("getSaleChannel.()Ljava/lang/String;", this) : saleChannel;
    }

    public void setSaleChannel(String saleChannel) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setSaleChannel.(Ljava/lang/String;)V", this, saleChannel);
        } else {
            this.saleChannel = saleChannel;
        }
    }

    public String getPrice() {
        return $flashChange != null ? (String)$flashChange._access$dispatch("getPrice.()Ljava/lang/String;", this) : price;
    }

    public void setPrice(String price) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setPrice.(Ljava/lang/String;)V", this, price);
        } else {
            this.price = price;
        }
    }

    public long getRecommendUnitId() {
        // Any Number from the hook is accepted and converted with longValue(), so an Integer 7
        // becomes 7L; a null result throws NullPointerException on the longValue() call.
        return $flashChange != null ? ((Number)$flashChange._access$dispatch("getRecommendUnitId.()J", this)).longValue() : recommendUnitId;
    }

    public void setRecommendUnitId(long recommendUnitId) {
        if ($flashChange != null) {
            // The long is boxed to Long so it can be passed to the hook as an object.
            $flashChange._access$dispatch("setRecommendUnitId.(J)V", this, new Long(recommendUnitId));
        } else {
            this.recommendUnitId = recommendUnitId;
        }
    }
}
