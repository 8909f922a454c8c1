package ctrip.business.pic.album.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One album (a MediaStore bucket) of the picker: its bucket id, name, item count and images. */
public class AlbumInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    public String displayName;
    public int mCount;
    public List<ImageInfo> images = new ArrayList<>();
}
