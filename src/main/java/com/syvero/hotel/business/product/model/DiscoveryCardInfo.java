/*
 * A discovery card filled from JSON. It reports its cardType as its home-card type and derives a
 * tip label from cardType and storyType.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DiscoveryCardInfo implements IHomeCard, Serializable {

    public static transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;
    public static final long serialVersionUID = -7176677955177017271L;

    /**
     * Compared with EnumDiscoveryCardType values in getTip, and returned unchanged by getType.
     */
    public int cardType;
    public int storyType;
    public String title;
    /**
     * The JSON key text fills this field.
     */
    @SerializedName("text")
    public String introduction;
    public String navigateUrl;
    public String pictureUrl;
    public String customerName;
    public String customerAvatarUrl;
    public List<String> tags;

    @Override
    public int getType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getType.()I", this)).intValue();
        }
        return cardType;
    }

    @SerializedName("tip")
    public String getTip() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getTip.()Ljava/lang/String;", this);
        }
        // Story cards take the name of the LandlordStory or GuestExperience story type; any other
        // story type, Theme cards and every other card type get an empty string, never null.
        if (cardType == EnumDiscoveryCardType.Story.value) {
            if (storyType == EnumStoryType.LandlordStory.value) {
                return EnumStoryType.LandlordStory.name;
            } else if (storyType == EnumStoryType.GuestExperience.value) {
                return EnumStoryType.GuestExperience.name;
            } else {
                return "";
            }
        } else if (cardType == EnumDiscoveryCardType.Theme.value) {
            return "";
        } else {
            return "";
        }
    }
}
