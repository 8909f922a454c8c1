/*
 * Holds the fields of an advertising message (content, title, image, link, extra text and an alert
 * flag), created through obtain from a content string. Every method first reads the static
 * $flashChange, and when it is non-null it hands the call to _access$dispatch with a
 * name-and-descriptor key plus any receiver and arguments, skipping its own body. url and extra
 * have no setter here and are written only as public fields.
 */
package com.syvero.messagemodule.im.rcmessage;

import com.syvero.flash.core.runtime.FlashChange;

public class AdMessage {
    /**
     * Shared by all instances and read once into a local on each call, so a single call takes one
     * path even if the field changes midway; volatile makes a value set on one thread visible to
     * others.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8344551072445238385L;

    private String content;
    public String extra;
    public String img;
    public boolean isAlert;
    public String title;
    public String url;

    /**
     * Content is stored through setContent rather than the field, so that setter's own dispatch
     * check also applies to the new instance.
     */
    public static AdMessage obtain(String content) {
        FlashChange change = $flashChange;
        if (change != null) {
            // Static method, so no receiver is passed, only the content argument; the result is
            // cast to AdMessage.
            return (AdMessage) change._access$dispatch("obtain.(Ljava/lang/String;)Lcom/syvero/messagemodule/im/rcmessage/AdMessage;",
                    content);
        }

        AdMessage model = new AdMessage();
        model.setContent(content);
        return model;
    }

    public void setContent(String content) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setContent.(Ljava/lang/String;)V", this, content);
            return;
        }
        this.content = content;
    }

    public String getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getContent.()Ljava/lang/String;", this);
        }

        return content;
    }

    public void setTitle(String title) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTitle.(Ljava/lang/String;)V", this, title);
            return;
        }
        this.title = title;
    }

    public String getTitle() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getTitle.()Ljava/lang/String;", this);
        }

        return title;
    }

    public void setImg(String img) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setImg.(Ljava/lang/String;)V", this, img);
            return;
        }
        this.img = img;
    }

    public String getImg() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getImg.()Ljava/lang/String;", this);
        }

        return img;
    }

    public String getUrl() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getUrl.()Ljava/lang/String;", this);
        }

        return url;
    }

    /**
     * The flag arrives as text: Boolean.parseBoolean yields true only for "true" in any letter
     * case, so "TRUE" sets it while "yes", "1" or null set it false.
     */
    public void setAlert(String alert) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setAlert.(Ljava/lang/String;)V", this, alert);
            return;
        }
        this.isAlert = Boolean.parseBoolean(alert);
    }
}
