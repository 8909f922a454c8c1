/*
 * Holds the state of the photo list screen: the pictures, a selected position, a width and height,
 * an ImageBrowserHelper and whether the listing is overseas. It is a plain holder with a getter
 * and setter for each field and no validation. Each accessor forwards to the static $flashChange
 * hook when one is set, and otherwise reads or writes its field.
 */
package com.syvero.hotel.business.worldwide.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.Picture;

import java.util.List;

import unnamed.ImageBrowserHelper;

public class PhotoListWWModel {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8145516827253896223L;
    /**
     * Null until setPhotoList is called; getPhotoList returns this same reference, so a caller
     * that changes the returned list changes the model's contents.
     */
    private List<Picture> mPhotoList;
    /**
     * Public, so it can be assigned directly as well as through setImageBrowserHelper; both paths
     * write the same field.
     */
    public ImageBrowserHelper mImageBrowserHelper;
    /**
     * Position, width and height start at 0 and accept any int, negatives included, because the
     * setters store values as given.
     */
    private int mPosition;
    private int mWidth;
    private int mHeight;
    /**
     * Defaults to false, so a model whose flag is never set counts as not overseas; it is read
     * through getOverseas rather than an is-prefixed getter.
     */
    private boolean mOverseas = false;

    public PhotoListWWModel() {
    }

    public int getPosition() {
        FlashChange change = $flashChange;
        return change != null ? ((Number) change._access$dispatch("getPosition.()I", this)).intValue() : this.mPosition;
    }

    public void setPosition(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setPosition.(I)V", this, new Integer(position));
        } else {
            this.mPosition = position;
        }
    }

    public int getWidth() {
        FlashChange change = $flashChange;
        return change != null ? ((Number) change._access$dispatch("getWidth.()I", this)).intValue() : this.mWidth;
    }

    public void setWidth(int width) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setWidth.(I)V", this, new Integer(width));
        } else {
            this.mWidth = width;
        }
    }

    public int getHeight() {
        FlashChange change = $flashChange;
        return change != null ? ((Number) change._access$dispatch("getHeight.()I", this)).intValue() : this.mHeight;
    }

    public void setHeight(int height) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setHeight.(I)V", this, new Integer(height));
        } else {
            this.mHeight = height;
        }
    }

    public List<Picture> getPhotoList() {
        FlashChange change = $flashChange;
        return change != null ? (List) change._access$dispatch("getPhotoList.()Ljava/util/List;", this) : this.mPhotoList;
    }

    public void setPhotoList(List<Picture> photoList) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setPhotoList.(Ljava/util/List;)V", this, photoList);
        } else {
            this.mPhotoList = photoList;
        }
    }

    public ImageBrowserHelper getImageBrowserHelper() {
        FlashChange change = $flashChange;
        return change != null ? (ImageBrowserHelper) change._access$dispatch("getImageBrowserHelper.()Lbhv;", this) : this.mImageBrowserHelper;
    }

    public void setImageBrowserHelper(ImageBrowserHelper mImageBrowserHelper) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setImageBrowserHelper.(Lbhv;)V", this, mImageBrowserHelper);
        } else {
            this.mImageBrowserHelper = mImageBrowserHelper;
        }
    }

    public boolean getOverseas() {
        FlashChange change = $flashChange;
        return change != null ? ((Boolean) change._access$dispatch("getOverseas.()Z", this)).booleanValue() : this.mOverseas;
    }

    public void setOverseas(boolean overseas) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOverseas.(Z)V", this, new Boolean(overseas));
        } else {
            this.mOverseas = overseas;
        }
    }
}
