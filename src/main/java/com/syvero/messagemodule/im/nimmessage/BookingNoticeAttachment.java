/*
 * Keeps five strings for a message attachment (sale channel, title, text, image URL, detail URL)
 * and produces its string form by passing the whole object to StringUtils2.toJsonString. Each
 * method first checks the class-wide $flashChange hook. If the hook is set, the method calls
 * _access$dispatch with a descriptor of its own name and JVM signature, plus this and any
 * argument, and returns the hook's result cast to the declared type. If the hook is null, the
 * method reads or writes its own field. The descriptors are plain strings, so renaming a method or
 * changing its parameter types means editing its descriptor to match.
 */
package com.syvero.messagemodule.im.nimmessage;

import com.syvero.flash.core.runtime.FlashChange;
import unnamed.StringUtils2;

public class BookingNoticeAttachment extends SyveroAttachment {
    /**
     * Static, so one value is shared by every instance; while it is null, every method of the
     * class uses its own field.
     */
    public static transient volatile FlashChange $flashChange;

    public BookingNoticeAttachment(){
        // Each attachment class shown passes its own constant to SyveroAttachment (0, 1, 10, 12,
        // 14, 18). Reusing another class's value would make the two hard to tell apart.
        super(12);
    }

    @Override
    public String toJson(boolean b) {
        // b is boxed and passed to the hook but plays no part on the default path, so toJson(true)
        // and toJson(false) return the same string there.
        return $flashChange != null ? (String)$flashChange._access$dispatch("toJson.(Z)Ljava/lang/String;", this, new Boolean(b)) : StringUtils2.toJsonString(this);
    }

    public static final long serialVersionUID = -3684840380281305955L;

    private String saleChannel;
    private String title;
    private String text;
    private String imageUrl;
    private String detailUrl;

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

    public String getText() {
        return $flashChange != null ? (String)$flashChange._access$dispatch("getText.()Ljava/lang/String;", this) : text;
    }

    public void setText(String text) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setText.(Ljava/lang/String;)V", this, text);
        } else {
            this.text = text;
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

    public String getDetailUrl() {
        return $flashChange != null ? (String)$flashChange._access$dispatch("getDetailUrl.()Ljava/lang/String;", this) : detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setDetailUrl.(Ljava/lang/String;)V", this, detailUrl);
        } else {
            this.detailUrl = detailUrl;
        }
    }
}
