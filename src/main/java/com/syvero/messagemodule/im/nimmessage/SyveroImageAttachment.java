/*
 * Holds the data of an image message: the image URL and a separate URI, size, height, width,
 * extension, title, an integer type, two jump URLs, a sale channel and the sender's user id. A
 * private static map shared by all instances links a remote image URL to a local file path. The
 * two-argument setImageUrl records a pair, and getImageUrl returns the local path whenever its own
 * URL has an entry. The no-argument constructor uses IMAGE_MESSAGE, and toJson hands the whole
 * object to StringUtils2.toJson. Most accessors read or write just their field, after checking the
 * $flashChange hook.
 */
package com.syvero.messagemodule.im.nimmessage;

import com.syvero.flash.core.runtime.FlashChange;
import unnamed.StringUtils2;

import java.util.HashMap;

public class SyveroImageAttachment extends SyveroAttachment {

    /**
     * When set, every method except setFromUserId forwards its call to this hook and returns the
     * hook's result instead of using the fields.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3538094884849532525L;

    private String jumpUrl;

    private String jumpUrl2;
    private String fromUserId;

    /**
     * Writes the field directly with no hook check, and this class has no matching getter.
     */
    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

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

    public String getJumpUrl2() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getJumpUrl2.()Ljava/lang/String;", this);
        }
        return jumpUrl2;
    }

    public void setJumpUrl2(String jumpUrl2) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setJumpUrl2.(Ljava/lang/String;)V", this, jumpUrl2);
            return;
        }
        this.jumpUrl2 = jumpUrl2;
    }

    private String title;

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

    /**
     * Kept in its own field, separate from the messageType given to the constructor.
     */
    private int type;

    public int getType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getType.()I", this)).intValue();
        }
        return type;
    }

    public void setType(int type) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setType.(I)V", this, new Integer(type));
            return;
        }
        this.type = type;
    }

    /**
     * 图片的Uri
     */
    private String imageUri;

    /**
     * imageUri is a separate field from imageUrl and is never looked up in the local cache.
     */
    public String getImageUri() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getImageUri.()Ljava/lang/String;", this);
        }
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setImageUri.(Ljava/lang/String;)V", this, imageUri);
            return;
        }
        this.imageUri = imageUri;
    }

    public SyveroImageAttachment(int messageType) {
        super(messageType);
    }

    /**
     * Uses IMAGE_MESSAGE, so an instance made without arguments carries the code that
     * SyveroAttachParser maps back to this class.
     */
    public SyveroImageAttachment() {
        super(SyveroAttachmentType.IMAGE_MESSAGE);
    }

    /**
     * send is only passed on to the hook; locally, the result does not depend on it.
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

    public String getExt() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getExt.()Ljava/lang/String;", this);
        }
        return ext;
    }

    public void setExt(String ext) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setExt.(Ljava/lang/String;)V", this, ext);
            return;
        }
        this.ext = ext;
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

    private int height;
    private int width;
    private String ext;

    private int size;
    private String imageUrl;

    /**
     * 本地缓存的图片
     */
    private static HashMap<String ,String > localImageCache = new HashMap<>();

    /**
     * Because the map is static, this returns the cached local path whenever setImageUrl(url,
     * path) was called earlier for the same URL on any instance; otherwise it returns the stored
     * URL. For example, after setImageUrl("u", "/p") on one object, another object whose imageUrl
     * is "u" also returns "/p".
     */
    public String getImageUrl() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getImageUrl.()Ljava/lang/String;", this);
        }
        // HashMap accepts a null key, so a null imageUrl returns a path only if null itself was
        // stored as a key; otherwise null is returned.
        if(localImageCache.containsKey(imageUrl)){
            return localImageCache.get(imageUrl);
        }
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setImageUrl.(Ljava/lang/String;)V", this, imageUrl);
            return;
        }
        // Does not touch the cache, so an older mapping for the new URL still takes effect in
        // getImageUrl.
        this.imageUrl = imageUrl;
    }

    public void setImageUrl(String imageUrl ,String localPath) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setImageUrl.(Ljava/lang/String;Ljava/lang/String;)V", this, imageUrl, localPath);
            return;
        }
        this.imageUrl = imageUrl;
        // Entries are added here and never removed anywhere in this class. A second call with the
        // same URL replaces its local path.
        localImageCache.put(imageUrl,localPath);
    }




    private String saleChannel;

    public String getSaleChannel() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getSaleChannel.()Ljava/lang/String;", this);
        }
        return saleChannel;
    }

    public void setSaleChannel(String saleChannel) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSaleChannel.(Ljava/lang/String;)V", this, saleChannel);
            return;
        }
        this.saleChannel = saleChannel;
    }
}
