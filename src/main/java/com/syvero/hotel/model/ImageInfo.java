/*
 * Holds an image's title, thumbnail address, full address, float width and height, and an int type
 * index as a serializable bean. Each accessor reads the static $flashChange hook into a local
 * once. If the hook is set, the call goes to _access$dispatch with the method's descriptor string
 * and the arguments (this first, then any value); that result is returned, or the setter just
 * returns, and the field is neither read nor written. With the hook null, the accessors are plain
 * field reads and writes. Nothing validates values, so null strings and negative sizes are stored
 * as given.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class ImageInfo implements Serializable {
    /**
     * Static and volatile, so one hook value serves every instance and a change made on one thread
     * is visible to calls on others.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * Fixed explicitly, so deserialization accepts a stream only if it carries this same value;
     * changing it makes previously serialized instances fail to load.
     */
    public static final long serialVersionUID = 2300137393608304576L;
    private String title;
    private String thumbUrl;
    private String url;
    private float height;
    private float width;
    private int typeIndex;

    public String getTitle() {
        FlashChange change = ImageInfo.$flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this});
        }
        return title;
    }

    public void setTitle(String title) {
        FlashChange change = ImageInfo.$flashChange;
        if (change != null) {
            change._access$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
            return;
        }
        this.title = title;
    }

    public String getThumbUrl() {
        FlashChange change = ImageInfo.$flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getThumbUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        FlashChange change = ImageInfo.$flashChange;
        if (change != null) {
            change._access$dispatch("setThumbUrl.(Ljava/lang/String;)V", new Object[]{this, thumbUrl});
            return;
        }
        this.thumbUrl = thumbUrl;
    }

    /**
     * Returns the field url, while the dispatch string carries the name getPictureUrl rather than
     * the field name.
     */
    public String getPictureUrl() {
        FlashChange change = ImageInfo.$flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getPictureUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return url;
    }

    /**
     * Writes the field url; with the hook set, the value goes to the dispatch instead and the
     * field keeps its previous content.
     */
    public void setPictureUrl(String url) {
        FlashChange change = ImageInfo.$flashChange;
        if (change != null) {
            change._access$dispatch("setPictureUrl.(Ljava/lang/String;)V", new Object[]{this, url});
            return;
        }
        this.url = url;
    }

    public float getHeight() {
        FlashChange change = ImageInfo.$flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getHeight.()F", new Object[]{this})).floatValue();
        }
        return height;
    }

    public void setHeight(float height) {
        FlashChange change = ImageInfo.$flashChange;
        if (change != null) {
            change._access$dispatch("setHeight.(F)V", new Object[]{this, new Float(height)});
            return;
        }
        this.height = height;
    }

    public float getWidth() {
        FlashChange change = ImageInfo.$flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getWidth.()F", new Object[]{this})).floatValue();
        }
        return width;
    }

    public void setWidth(float width) {
        FlashChange change = ImageInfo.$flashChange;
        if (change != null) {
            change._access$dispatch("setWidth.(F)V", new Object[]{this, new Float(width)});
            return;
        }
        this.width = width;
    }

    public int getTypeIndex() {
        FlashChange change = ImageInfo.$flashChange;
        if (change != null) {
            // The int comes back through Number.intValue(), so any Number subtype from the
            // dispatch is accepted; for example, a Long 7 yields 7.
            return ((Number) change._access$dispatch("getTypeIndex.()I", new Object[]{this})).intValue();
        }
        return typeIndex;
    }

    public void setTypeIndex(int typeIndex) {
        FlashChange change = ImageInfo.$flashChange;
        if (change != null) {
            change._access$dispatch("setTypeIndex.(I)V", new Object[]{this, new Integer(typeIndex)});
            return;
        }
        this.typeIndex = typeIndex;
    }
}
