package com.syvero.publishhouse.model.business;

import android.net.Uri;

import java.io.Serializable;

/**
 * Holds a picked gallery image URI together with the time it was added.
 */
public class GalleryImageSelectedModel implements Serializable {

    public static final long serialVersionUID = 5948386281817491738L;

    public Uri uri;
    public long dateAdded;// 添加时间

}
