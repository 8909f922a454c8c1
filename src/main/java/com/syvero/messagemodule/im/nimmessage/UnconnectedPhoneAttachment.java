package com.syvero.messagemodule.im.nimmessage;

import com.syvero.flash.core.runtime.FlashChange;
import unnamed.StringUtils2;

/**
 * Attachment for a phone call that did not connect; the only constructor always passes type 9.
 */
public class UnconnectedPhoneAttachment
extends SyveroAttachment {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -939836882265959070L;
    /**
     * Holds a numeric id as a long; callers comparing it with string ids must convert it
     * themselves.
     */
    private long hotelCustomerServiceId;
    private boolean isNewHotel;
    private String phoneNumber;
    private String saleChannel;
    private String text;
    private long touristUserId;

    /**
     * The type argument is ignored: every instance gets type 9 regardless of what the caller
     * passes.
     */
    public UnconnectedPhoneAttachment(int type) {
        super(9);
    }

    public long getHotelCustomerServiceId() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number)flashChange._access$dispatch("getHotelCustomerServiceId.()J", new Object[]{this})).longValue();
        }
        return this.hotelCustomerServiceId;
    }

    public String getPhoneNumber() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String)flashChange._access$dispatch("getPhoneNumber.()Ljava/lang/String;", new Object[]{this});
        }
        return this.phoneNumber;
    }

    public String getSaleChannel() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String)flashChange._access$dispatch("getSaleChannel.()Ljava/lang/String;", new Object[]{this});
        }
        return this.saleChannel;
    }

    public String getText() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String)flashChange._access$dispatch("getText.()Ljava/lang/String;", new Object[]{this});
        }
        return this.text;
    }

    public long getTouristUserId() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number)flashChange._access$dispatch("getTouristUserId.()J", new Object[]{this})).longValue();
        }
        return this.touristUserId;
    }

    /**
     * Getter for the isNewHotel field; its name drops the "is" prefix from the field, matching
     * setNewHotel below.
     */
    public boolean isNewHotel() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Boolean)flashChange._access$dispatch("isNewHotel.()Z", new Object[]{this});
        }
        return this.isNewHotel;
    }

    public void setHotelCustomerServiceId(long hotelCustomerServiceId) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setHotelCustomerServiceId.(J)V", new Object[]{this, hotelCustomerServiceId});
            return;
        }
        this.hotelCustomerServiceId = hotelCustomerServiceId;
    }

    /**
     * Unlike the other setters, this boxes the flag explicitly before handing it to the patch
     * dispatch.
     */
    public void setNewHotel(boolean isNewHotel) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setNewHotel.(Z)V", new Object[]{this, new Boolean(isNewHotel)});
            return;
        }
        this.isNewHotel = isNewHotel;
    }

    public void setPhoneNumber(String phoneNumber) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setPhoneNumber.(Ljava/lang/String;)V", new Object[]{this, phoneNumber});
            return;
        }
        this.phoneNumber = phoneNumber;
    }

    public void setSaleChannel(String saleChannel) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setSaleChannel.(Ljava/lang/String;)V", new Object[]{this, saleChannel});
            return;
        }
        this.saleChannel = saleChannel;
    }

    public void setText(String text) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setText.(Ljava/lang/String;)V", new Object[]{this, text});
            return;
        }
        this.text = text;
    }

    public void setTouristUserId(long touristUserId) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setTouristUserId.(J)V", new Object[]{this, touristUserId});
            return;
        }
        this.touristUserId = touristUserId;
    }

    /**
     * The flag is ignored; all six fields are serialized through StringUtils2, including the phone
     * number and user ids.
     */
    @Override
    public String toJson(boolean flag) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String)flashChange._access$dispatch("toJson.(Z)Ljava/lang/String;", new Object[]{this, new Boolean(flag)});
        }
        return StringUtils2.toJson(this);
    }
}
