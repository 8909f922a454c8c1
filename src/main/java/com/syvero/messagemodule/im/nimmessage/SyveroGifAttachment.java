/*
 * Holds the data of an animated image message: title, an integer source, height, width, size and
 * the emotion URL. The no-argument constructor tags the object with IMAGE_GIF, the code for which
 * SyveroAttachParser builds this class. toJson serializes the whole object through
 * StringUtils2.toJson. Every accessor and toJson first checks the static $flashChange hook and,
 * when it is set, forwards the call there instead of touching the fields.
 */
package com.syvero.messagemodule.im.nimmessage;

import com.syvero.flash.core.runtime.FlashChange;
import unnamed.StringUtils2;

public class SyveroGifAttachment extends SyveroAttachment {

    /**
     * Forwarding hook shared by all instances. It is null by default, in which case every method
     * uses its own field.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7868756930708586250L;

    private String title;

    private int source;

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

    public int getSource() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The hook returns objects, so int results come back boxed and are unboxed through
            // Number. Setters box their int argument with new Integer for the same reason.
            return ((Number) change._access$dispatch("getSource.()I", this)).intValue();
        }
        return source;
    }

    public void setSource(int source) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSource.(I)V", this, new Integer(source));
            return;
        }
        this.source = source;
    }

    /**
     * Lets a caller pick another type code while reusing this layout; the no-argument form below
     * always uses IMAGE_GIF.
     */
    public SyveroGifAttachment(int messageType) {
        super(messageType);
    }

    public SyveroGifAttachment() {
        super(SyveroAttachmentType.IMAGE_GIF);
    }


    /**
     * The send flag only reaches the hook; the local path serializes the same way whether or not
     * the message is being sent.
     */
    @Override
    public String toJson(boolean send) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("toJson.(Z)Ljava/lang/String;", this, new Boolean(send));
        }
        return StringUtils2.toJson(this);
    }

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

    public int getSize() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getSize.()I", this)).intValue();
        }
        return size;
    }

    public void setSize(int size) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSize.(I)V", this, new Integer(size));
            return;
        }
        this.size = size;
    }

    /**
     * These fields are declared after the accessors that use them, which Java allows. Each
     * defaults to 0 or null until set.
     */
    private int height;
    private int width;
    private int size;
    private String emotionUrl;

    public String getEmotionUrl() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getEmotionUrl.()Ljava/lang/String;", this);
        }
        return emotionUrl;
    }

    public void setEmotionUrl(String emotionUrl) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setEmotionUrl.(Ljava/lang/String;)V", this, emotionUrl);
            return;
        }
        this.emotionUrl = emotionUrl;
    }

}
