package ctrip.business.pic.album.core;

import java.io.Serializable;

/** Where and when a gallery image was taken, as the media store tells it (strings as stored). */
public class MediaImageInfo implements Serializable {
    public String id;
    public String latitude;
    public String longitude;
    public String datetaken;

    /** Same image id, same entry. */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaImageInfo)) {
            return false;
        }
        return id != null && id.equals(((MediaImageInfo) obj).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
