/*
 * Holds the display fields of one story card and turns them into a card-info object on request.
 * getCardInfo reads the fields at the moment it is called, so they must already be filled in.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

import unnamed.bcx;

public class MobileStoryCard implements Serializable {
    /**
     * Static, so one value is shared by every instance; while it is non-null, getCardInfo hands
     * its work to this object instead of running its own body.
     */
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = -6288609303665590792L;
    public String customerAvatarUrl;
    public String customerName;
    public String introduction;
    public String navigateUrl;
    public String pictureUrl;
    public int storyType;
    public List<String> tags;
    public String title;

    public bcx getCardInfo() {
        FlashChange change = $flashChange;
        // With nothing installed, builds the result from seven fields in this fixed order;
        // navigateUrl is never passed.
        if (change == null) {
            return new bcx(this.storyType, this.title, this.introduction, this.pictureUrl, this.customerName,
                    this.customerAvatarUrl, this.tags);
        }
        // The key is the method name followed by its JVM descriptor, and the current instance goes
        // along as the only argument.
        return (bcx) change._access$dispatch("getCardInfo.()Lbcx;", this);
    }
}
