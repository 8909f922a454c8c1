/*
 * Describes one picture in a gallery together with its upload, holding remote URLs for the full
 * picture and two thumbnails plus local state for a file being uploaded. getPictureCrop and
 * getPictureUrlInGallery each pick which stored URL to show, with different fallback orders.
 * Transient fields, including upload status, progress and the request tags, are not serialized and
 * come back at their defaults after deserialization, while index and the URL fields, localThumbUrl
 * included, are kept.
 */
package com.syvero.house.publish.post.m.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.m.content.HouseQualContentModel;
import com.syvero.house.publish.post.m.content.HouseQualificationInfoModel;
import com.syvero.house.publish.view.dialog.FullScreenGalleryDialog;

import java.io.File;
import java.io.Serializable;

public class HouseQImage
    implements FullScreenGalleryDialog.GalleryItem, Serializable
{
    public static transient volatile FlashChange $flashChange;
    /**
     * Status codes for localFileUploadStatus; since that byte field defaults to 0, a new or
     * deserialized image reads as FINISH.
     */
    public static final byte FINISH = 0;
    public static final byte UPLOADING = 1;
    public static final byte UPLOAD_ERROR = -1;
    public static final byte UPLOAD_WAIT = 2;
    public static final long serialVersionUID = -1712086978320055166L;
    private int index;
    private transient String localFilePath;
    private transient byte localFileUploadStatus;
    /**
     * localProgress and localTotal are public counters written directly, outside the hook-checked
     * accessors.
     */
    public transient long localProgress;
    public transient HouseQualContentModel localRequestNewTag;
    public transient HouseQInfo localRequestTag;
    private String localThumbUrl;
    public transient long localTotal;
    public transient HouseQualificationInfoModel localUploadRequestTag;
    private String pictureUrl;
    private String thumbUrl_1;
    private String thumbUrl_2;

    public int getIndex()
    {
        FlashChange change = $flashChange;
        if (change != null)
            return ((Number)change._access$dispatch("getIndex.()I", this)).intValue();
        return this.index;
    }

    public String getLocalFilePath()
    {
        FlashChange change = $flashChange;
        if (change != null)
            return (String)change._access$dispatch("getLocalFilePath.()Ljava/lang/String;", this);
        return this.localFilePath;
    }

    public byte getLocalFileUploadStatus()
    {
        FlashChange change = $flashChange;
        // The hook result comes back boxed, so it is read as a Number and narrowed to a byte.
        if (change != null)
            return ((Number)change._access$dispatch("getLocalFileUploadStatus.()B", this)).byteValue();
        return this.localFileUploadStatus;
    }

    public String getLocalThumbUrl()
    {
        FlashChange change = $flashChange;
        if (change != null)
            return (String)change._access$dispatch("getLocalThumbUrl.()Ljava/lang/String;", this);
        return this.localThumbUrl;
    }

    /**
     * Prefers thumbUrl_1, then thumbUrl_2, and derives a path from pictureUrl only when both are
     * null; it returns null when all three are null.
     */
    public String getPictureCrop()
    {
        FlashChange change = $flashChange;
        if (change != null)
            return (String)change._access$dispatch("getPictureCrop.()Ljava/lang/String;", this);
        if (this.thumbUrl_1 != null)
            return this.thumbUrl_1;
        if (this.thumbUrl_2 != null)
            return this.thumbUrl_2;
        if (this.pictureUrl != null)
        {
            // derive the 260x260 thumbnail path from the full picture path
            File file = new File(this.pictureUrl);
            // Example: pictureUrl a/b/photo.jpg gives parent a/b and name photo.jpg, so the dot is
            // at 5 and the extension is .jpg, yielding a/b/thumb/photo_260_260.jpg.
            String parent = file.getParent();
            String name = file.getName();
            // The extension is taken from the last dot, and is empty when the name has none.
            int dotIndex = name.lastIndexOf(".");
            // With no dot, as in a/photo, the index moves to the name's end, the extension is
            // empty and the result is a/thumb/photo_260_260.
            if (dotIndex < 0)
                dotIndex = name.length();
            String extension = name.substring(dotIndex, name.length());
            return String.format("%s/thumb/%s_260_260%s", parent, name.substring(0, dotIndex), extension);
        }
        return null;
    }

    public String getPictureUrl()
    {
        FlashChange change = $flashChange;
        if (change != null)
            return (String)change._access$dispatch("getPictureUrl.()Ljava/lang/String;", this);
        return this.pictureUrl;
    }

    /**
     * Gallery display prefers thumbUrl_2 over pictureUrl and never uses thumbUrl_1, unlike
     * getPictureCrop.
     */
    @Override
    public String getPictureUrlInGallery()
    {
        FlashChange change = $flashChange;
        if (change != null)
            return (String)change._access$dispatch("getPictureUrlInGallery.()Ljava/lang/String;", this);
        if (this.thumbUrl_2 == null)
            return this.pictureUrl;
        return this.thumbUrl_2;
    }

    public String getThumbUrl_1()
    {
        FlashChange change = $flashChange;
        if (change != null)
            return (String)change._access$dispatch("getThumbUrl_1.()Ljava/lang/String;", this);
        return this.thumbUrl_1;
    }

    public String getThumbUrl_2()
    {
        FlashChange change = $flashChange;
        if (change != null)
            return (String)change._access$dispatch("getThumbUrl_2.()Ljava/lang/String;", this);
        return this.thumbUrl_2;
    }

    public void setIndex(int index)
    {
        FlashChange change = $flashChange;
        if (change != null)
            change._access$dispatch("setIndex.(I)V", this, Integer.valueOf(index));
        else
            this.index = index;
    }

    public void setLocalFilePath(String localFilePath)
    {
        FlashChange change = $flashChange;
        if (change != null)
            change._access$dispatch("setLocalFilePath.(Ljava/lang/String;)V", this, localFilePath);
        else
            this.localFilePath = localFilePath;
    }

    public void setLocalFileUploadStatus(byte localFileUploadStatus)
    {
        FlashChange change = $flashChange;
        // The byte is boxed with Byte.valueOf so it can be passed to the hook.
        if (change != null)
            change._access$dispatch("setLocalFileUploadStatus.(B)V", this, Byte.valueOf(localFileUploadStatus));
        else
            this.localFileUploadStatus = localFileUploadStatus;
    }

    public void setLocalThumbUrl(String localThumbUrl)
    {
        FlashChange change = $flashChange;
        if (change != null)
            change._access$dispatch("setLocalThumbUrl.(Ljava/lang/String;)V", this, localThumbUrl);
        else
            this.localThumbUrl = localThumbUrl;
    }

    public void setPictureUrl(String pictureUrl)
    {
        FlashChange change = $flashChange;
        if (change != null)
            change._access$dispatch("setPictureUrl.(Ljava/lang/String;)V", this, pictureUrl);
        else
            this.pictureUrl = pictureUrl;
    }

    public void setThumbUrl_1(String thumbUrl_1)
    {
        FlashChange change = $flashChange;
        if (change != null)
            change._access$dispatch("setThumbUrl_1.(Ljava/lang/String;)V", this, thumbUrl_1);
        else
            this.thumbUrl_1 = thumbUrl_1;
    }

    public void setThumbUrl_2(String thumbUrl_2)
    {
        FlashChange change = $flashChange;
        if (change != null)
            change._access$dispatch("setThumbUrl_2.(Ljava/lang/String;)V", this, thumbUrl_2);
        else
            this.thumbUrl_2 = thumbUrl_2;
    }
}
