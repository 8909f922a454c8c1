/*
 * Holds the strings of a card-like attachment (sale channel, title, image URL, text, jump URL, web
 * URL) plus an optional ExtraDTO with two boolean flags, and turns itself into a string through
 * StringUtils2.toJsonString. The outer class and ExtraDTO each have their own static $flashChange
 * hook. While a hook is set, every method of that class forwards to _access$dispatch with its
 * descriptor and boxed arguments instead of touching its fields. None of the setters check their
 * input.
 */
package com.syvero.messagemodule.im.nimmessage;

import com.syvero.flash.core.runtime.FlashChange;
import unnamed.StringUtils2;

import java.io.Serializable;

public class CheckInGuideAttachment extends SyveroAttachment {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4312024314771364171L;
    private String saleChannel;
    private String title;
    private String imageUrl;
    private String text;
    private String jumpUrl;
    private String webUrl;
    /**
     * Null until setExtendedObject is called, so code reading getExtendedObject must allow for
     * there being no ExtraDTO.
     */
    private ExtraDTO extendedObject;

    public String getWebUrl() {
        return $flashChange != null ? (String)$flashChange._access$dispatch("getWebUrl.()Ljava/lang/String;", this) : webUrl;
    }

    public void setWebUrl(String webUrl) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setWebUrl.(Ljava/lang/String;)V", this, webUrl);
        } else {
            // While the hook is set this field is left unwritten, so clearing the hook later makes
            // getWebUrl return the value stored before.
            this.webUrl = webUrl;
        }
    }

    /**
     * Non-static inner class: an instance can only be made through an enclosing attachment, as in
     * guide.new ExtraDTO(), and it keeps a reference to that attachment.
     */
    public class ExtraDTO implements Serializable {
        public static transient volatile FlashChange $flashChange;
        /**
         * Java serialization compares this value when reading an ExtraDTO back; changing it makes
         * previously written instances fail with InvalidClassException.
         */
        public static final long serialVersionUID = 7995667142908082526L;
        /**
         * Both flags default to false, so a new ExtraDTO returns false from both is-getters until
         * they are set.
         */
        private boolean disabledBJumpUrl;
        private boolean disabledCJumpUrl;

        public boolean isDisabledBJumpUrl() {
            // The hook's result is cast to Boolean and unboxed, so the hook must return a non-null
            // Boolean here or the call throws NullPointerException.
            return $flashChange != null ? (Boolean)$flashChange._access$dispatch("isDisabledBJumpUrl.()Z", this) : disabledBJumpUrl;
        }

        public void setDisabledBJumpUrl(boolean disabledBJumpUrl) {
            if ($flashChange != null) {
                // The primitive is boxed to Boolean because arguments reach the hook as objects.
                $flashChange._access$dispatch("setDisabledBJumpUrl.(Z)V", this, new Boolean(disabledBJumpUrl));
            } else {
                this.disabledBJumpUrl = disabledBJumpUrl;
            }
        }

        public boolean isDisabledCJumpUrl() {
            return $flashChange != null ? (Boolean)$flashChange._access$dispatch("isDisabledCJumpUrl.()Z", this) : disabledCJumpUrl;
        }

        public void setDisabledCJumpUrl(boolean disabledCJumpUrl) {
            if ($flashChange != null) {
                $flashChange._access$dispatch("setDisabledCJumpUrl.(Z)V", this, new Boolean(disabledCJumpUrl));
            } else {
                this.disabledCJumpUrl = disabledCJumpUrl;
            }
        }
    }

    public CheckInGuideAttachment() {
        // Passes 18 to SyveroAttachment.
        super(18);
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

    public String getJumpUrl() {
        return $flashChange != null ? (String)$flashChange._access$dispatch("getJumpUrl.()Ljava/lang/String;", this) : jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setJumpUrl.(Ljava/lang/String;)V", this, jumpUrl);
        } else {
            this.jumpUrl = jumpUrl;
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

    public ExtraDTO getExtendedObject() {
        // The descriptor spells ExtraDTO by its binary name CheckInGuideAttachment$ExtraDTO, so
        // moving or renaming the nested class means updating this string and the setter's string
        // too.
        return $flashChange != null ? (CheckInGuideAttachment.ExtraDTO)$flashChange._access$dispatch("getExtendedObject.()Lcom/syvero/messagemodule/im/nimmessage/CheckInGuideAttachment$ExtraDTO;", this) : extendedObject;
    }

    public void setExtendedObject(ExtraDTO extendedObject) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setExtendedObject.(Lcom/syvero/messagemodule/im/nimmessage/CheckInGuideAttachment$ExtraDTO;)V", this, extendedObject);
        } else {
            // Keeps the passed reference: a null removes the extension, and later changes to the
            // same ExtraDTO show through getExtendedObject.
            this.extendedObject = extendedObject;
        }
    }
}
