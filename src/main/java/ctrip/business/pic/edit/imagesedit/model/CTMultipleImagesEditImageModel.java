/*
 * Describes one image in a multi-image editing session: its source path, an edited-output path,
 * the crop, filter and tags applied, a coordinate, file metadata and an edited flag. Its JSONField
 * markings keep the image attribute out of fastjson output, and the transient field keeps it out
 * of Java serialization. That state therefore lives only in memory and is rebuilt on demand.
 */
package ctrip.business.pic.edit.imagesedit.model;

import ctrip.business.pic.edit.tags.CTAddTagModel;
import ctrip.foundation.ProguardKeep;

import java.io.Serializable;
import java.util.ArrayList;

import com.alibaba.fastjson.annotation.JSONField;

@ProguardKeep
public class CTMultipleImagesEditImageModel implements Serializable {

    private String imagePath;
    /**
     * Independent of imagePath; nothing here derives one path from the other.
     */
    private String editPath;
    private CTImageClipModel clip;
    private CTImageFilterModel filter;
    private ArrayList<CTAddTagModel> tags;
    private Coordinate coordinate;
    private CTImageMetadata imageMetadata;
    /** The media store id of the picked picture, when it came from the album. */
    private String imageID;
    private String originalFileName;
    /** Whether the picture was edited in the editor. */
    private boolean modify;

    /**
     * Transient and of a non-Serializable type, so Java serialization skips it; after
     * deserialization it is null until innerGetImageAttribute recreates it.
     */
    private transient EditImageAttribute imageAttribute;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getEditPath() {
        return editPath;
    }

    public void setEditPath(String editPath) {
        this.editPath = editPath;
    }

    public CTImageClipModel getClip() {
        return clip;
    }

    public void setClip(CTImageClipModel clip) {
        this.clip = clip;
    }

    public ArrayList<CTAddTagModel> getTags() {
        return tags;
    }

    public void setTags(ArrayList<CTAddTagModel> tags) {
        this.tags = tags;
    }

    public CTImageFilterModel getFilter() {
        return filter;
    }

    public void setFilter(CTImageFilterModel filter) {
        this.filter = filter;
    }

    public Coordinate getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(Coordinate coordinate) {
        this.coordinate = coordinate;
    }

    public CTImageMetadata getImageMetadata() {
        return imageMetadata;
    }

    public void setImageMetadata(CTImageMetadata imageMetadata) {
        this.imageMetadata = imageMetadata;
    }

    /**
     * Never returns null: the first call, or the first after the field was cleared or lost in
     * deserialization, creates a fresh attribute with both flags false and keeps it for later
     * calls.
     */
    @JSONField(serialize = false)
    public EditImageAttribute innerGetImageAttribute() {
        if (imageAttribute == null) {
            imageAttribute = new EditImageAttribute();
        }
        return imageAttribute;
    }

    @JSONField(serialize = false)
    public void innerSetImageAttribute(EditImageAttribute imageAttribute) {
        this.imageAttribute = imageAttribute;
    }

    public String getImageID() {
        return imageID;
    }

    public void setImageID(String imageID) {
        this.imageID = imageID;
    }

    public String getOriginalFileName() {
        return originalFileName;
    }

    public void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }

    public boolean isModify() {
        return modify;
    }

    public void setModify(boolean modify) {
        this.modify = modify;
    }
}
