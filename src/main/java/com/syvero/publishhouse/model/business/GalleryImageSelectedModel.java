/*
 * Serializable record of a picked gallery image: its Uri and the time it was added. writeObject
 * and readObject must stay symmetric: the default fields (dateAdded) come first, then one String
 * object. A null uri round-trips as null.
 */
package com.syvero.publishhouse.model.business;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class GalleryImageSelectedModel implements Serializable {

    public static final long serialVersionUID = 5948386281817491738L;

    // Uri is not Serializable, so it is written and read back as its string.
    public transient Uri uri;
    public long dateAdded;// 添加时间

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(uri != null ? uri.toString() : null);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String uriString = (String) in.readObject();
        uri = uriString != null ? Uri.parse(uriString) : null;
    }

}
