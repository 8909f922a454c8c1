/*
 * Describes an attachment with a title, a description, an image URL and a unit URL, serialised as
 * a whole by StringUtils2.toJson. The constructor hands -1 to SyveroAttachment. Each accessor
 * reads the static $flashChange once and forwards the call to _access$dispatch when it is set;
 * otherwise it reads or writes the matching field directly.
 */
package com.syvero.messagemodule.im.nimmessage;

import com.syvero.flash.core.runtime.FlashChange;
import unnamed.StringUtils2;

/**
 * @Title: com.syvero.messagemodule.im.nimmessage.HouseTipAttachment.java
 */
public class HouseTipAttachment extends SyveroAttachment {

    public static transient volatile FlashChange $flashChange;

    public HouseTipAttachment() {
        // Fixed for every instance; no setter here changes it.
        super(-1);
    }

    public static final long serialVersionUID = 3683426287278157329L;

    private String title;
    private String describe;
    private String imageUrl;
    private String unitUrl;

    @Override
    public String toJson(boolean b) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The flag b reaches only the dispatch path; the local body serialises this regardless
            // of its value.
            return (String) change._access$dispatch("toJson.(Z)Ljava/lang/String;", this, b);
        } else {
            return StringUtils2.toJson(this);
        }
    }

    public String getTitle() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getTitle.()Ljava/lang/String;", this);
        } else {
            // Null until setTitle runs, since no field here has an initializer.
            return title;
        }
    }

    public void setTitle(String title) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTitle.(Ljava/lang/String;)V", this, title);
        } else {
            // Stored without trimming or null checks; getTitle returns this same reference.
            this.title = title;
        }
    }

    public String getDescribe() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getDescribe.()Ljava/lang/String;", this);
        } else {
            return describe;
        }
    }

    public void setDescribe(String describe) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDescribe.(Ljava/lang/String;)V", this, describe);
        } else {
            this.describe = describe;
        }
    }

    public String getImageUrl() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getImageUrl.()Ljava/lang/String;", this);
        } else {
            return imageUrl;
        }
    }

    public void setImageUrl(String imageUrl) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setImageUrl.(Ljava/lang/String;)V", this, imageUrl);
        } else {
            // Not checked as a URL; any string, including empty or null, is kept.
            this.imageUrl = imageUrl;
        }
    }

    public String getUnitUrl() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getUnitUrl.()Ljava/lang/String;", this);
        } else {
            return unitUrl;
        }
    }

    public void setUnitUrl(String unitUrl) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUnitUrl.(Ljava/lang/String;)V", this, unitUrl);
        } else {
            // Independent of imageUrl; each setter writes only its own field.
            this.unitUrl = unitUrl;
        }
    }
}
