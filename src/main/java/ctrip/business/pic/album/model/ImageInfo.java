/*
 * Serializable record for one gallery image: full path, parent folder, thumbnail, mime type,
 * timestamps, album id and selection state. obtain builds one from a full path alone, and equality
 * compares only the integer id, which lets the image loader drop rows with a repeated id through
 * list contains.
 */
package ctrip.business.pic.album.model;

import java.io.Serializable;

public class ImageInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String path;
    public int rotate;
    public long createTime;
    public String album;
    public long dateTakenTime;
    public long modifiedTime;
    public String thumbPath;
    public String imageType;
    public int id;
    public String albumId;
    public String allPath;
    public String displayName = "";
    public String nickName = "";
    public String desp = "";
    public String uri;
    public int index;
    public boolean isChecked = false;
    public int position = -1;
    public String editPath;


    /**
     * Only allPath is set and id stays 0, so any two objects built this way are equal under
     * equals.
     */
    public static ImageInfo obtain(String path) {
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.allPath = path;
        return imageInfo;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (obj instanceof ImageInfo) {
            if(obj == null) {
                return false;
            }
            return this.id == ((ImageInfo) obj).id;
        }

        return false;
    }
}
