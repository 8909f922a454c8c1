/*
 * A serializable holder for an intro text and a BadgeModel. Each accessor first copies the static
 * volatile $flashChange into a local. If it is non-null, the call is forwarded there with its
 * method signature string and arguments, and the field is neither read nor written; otherwise the
 * plain field is used.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class CashIntroModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5617068286580669916L;
    private String intro;
    private BadgeModel badge;

    public String getIntro() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getIntro.()Ljava/lang/String;", this);
        }
        return intro;
    }

    /**
     * Because $flashChange is read once into a local, one call takes a single path even if another
     * thread sets or clears the field in the meantime.
     */
    public void setIntro(String intro) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setIntro.(Ljava/lang/String;)V", this, intro);
        } else {
            this.intro = intro;
        }
    }

    public BadgeModel getBadge() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (BadgeModel) flashChange._access$dispatch("getBadge.()Lcom/syvero/hotel/model/BadgeModel;", this);
        }
        return badge;
    }

    public void setBadge(BadgeModel badge) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setBadge.(Lcom/syvero/hotel/model/BadgeModel;)V", this, badge);
        } else {
            this.badge = badge;
        }
    }
}
