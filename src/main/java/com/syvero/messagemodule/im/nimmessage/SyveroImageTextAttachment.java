/*
 * Holds the data of a message that pairs an image with text: height, width, an integer scale, the
 * text, a jump URL and an image URL. The no-argument constructor uses IMAGE_TEXT, the code for
 * which the parser builds this class. toJson serializes the whole object through
 * StringUtils2.toJson. Each getter and setter just reads or writes its field once the static
 * $flashChange hook has been checked. When that hook is set, the call and its arguments go to it
 * instead.
 */
package com.syvero.messagemodule.im.nimmessage;

import com.syvero.flash.core.runtime.FlashChange;
import unnamed.StringUtils2;

public class SyveroImageTextAttachment extends SyveroAttachment {
    /**
     * Null by default. While it is set, every method here returns what the hook returns and leaves
     * the fields alone.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2467164051279968730L;

    private int height;
    private int width;

    /**
     * The hook's boxed result is read through Number, so any numeric wrapper it returns is turned
     * into an int.
     */
    public int getScale() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getScale.()I", this)).intValue();
        }
        return scale;
    }

    public void setScale(int scale) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setScale.(I)V", this, new Integer(scale));
            return;
        }
        this.scale = scale;
    }

    /**
     * Declared after its accessors, which Java allows; it defaults to 0 until set.
     */
    private int scale;


    public int getHeight() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getHeight.()I", this)).intValue();
        }
        return height;
    }

    public void setHeight(int height) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setHeight.(I)V", this, new Integer(height));
            return;
        }
        this.height = height;
    }

    public int getWidth() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getWidth.()I", this)).intValue();
        }
        return width;
    }

    public void setWidth(int width) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setWidth.(I)V", this, new Integer(width));
            return;
        }
        this.width = width;
    }

    private String text;

    public String getText() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getText.()Ljava/lang/String;", this);
        }
        return text;
    }

    public void setText(String text) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setText.(Ljava/lang/String;)V", this, text);
            return;
        }
        this.text = text;
    }

    private String jumpUrl;

    public String getJumpUrl() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getJumpUrl.()Ljava/lang/String;", this);
        }
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setJumpUrl.(Ljava/lang/String;)V", this, jumpUrl);
            return;
        }
        this.jumpUrl = jumpUrl;
    }

    /**
     * A plain field with no local-cache lookup, unlike the image message's imageUrl.
     */
    private String imageUrl;

    public String getImageUrl() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getImageUrl.()Ljava/lang/String;", this);
        }
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setImageUrl.(Ljava/lang/String;)V", this, imageUrl);
            return;
        }
        this.imageUrl = imageUrl;
    }

    /**
     * Lets another type code be chosen; the constructor below fixes IMAGE_TEXT.
     */
    public SyveroImageTextAttachment(int messageType) {
        super(messageType);
    }

    public SyveroImageTextAttachment() {
        super(SyveroAttachmentType.IMAGE_TEXT);
    }

    /**
     * The send argument matters only to the hook; the local path returns the same JSON either way.
     */
    @Override
    public String toJson(boolean send) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("toJson.(Z)Ljava/lang/String;", this, new Boolean(send));
        }
        return StringUtils2.toJson(this);
    }
}
