/*
 * Carries a message with content, a numeric type, title, extra text and an alert flag, created by
 * obtain, which stores the content through setContent. Each method checks the static $flashChange
 * and, if it is set, returns through its _access$dispatch with a method key instead of running its
 * own body. msgType and extra have no setter and are written only as public fields.
 */
package com.syvero.messagemodule.im.rcmessage;

import com.syvero.flash.core.runtime.FlashChange;

public class PmsMessage {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5253833425681199437L;

    private String content;
    public int msgType;
    public boolean isAlert;
    public String extra;
    public String title;

    public static PmsMessage obtain(String content) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (PmsMessage) change._access$dispatch("obtain.(Ljava/lang/String;)Lcom/syvero/messagemodule/im/rcmessage/PmsMessage;",
                    content);
        }

        PmsMessage model = new PmsMessage();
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

    public int getMsgType() {
        FlashChange change = $flashChange;
        if (change != null) {
            // Dispatch returns an Object, so the int arrives boxed and is unwrapped through
            // Number; a null result would throw NullPointerException here.
            return ((Number) change._access$dispatch("getMsgType.()I", this)).intValue();
        }

        return msgType;
    }

    public void setAlert(String alert) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setAlert.(Ljava/lang/String;)V", this, alert);
            return;
        }
        // Only "true", ignoring case, sets the flag; any other text, including null, sets it
        // false.
        this.isAlert = Boolean.parseBoolean(alert);
    }

    public String getExtra() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getExtra.()Ljava/lang/String;", this);
        }

        return extra;
    }

    public String getTitle() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getTitle.()Ljava/lang/String;", this);
        }

        return title;
    }

    public void setTitle(String title) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTitle.(Ljava/lang/String;)V", this, title);
            return;
        }
        this.title = title;
    }
}
