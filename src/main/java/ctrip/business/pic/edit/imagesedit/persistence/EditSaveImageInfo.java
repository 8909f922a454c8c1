/*
 * Plain record of one saved edit: its id, the imagePath and syntheticImagePath files, crop,
 * filter, tags and an update time.
 */
package ctrip.business.pic.edit.imagesedit.persistence;

import ctrip.business.pic.edit.imagesedit.model.CTImageClipModel;
import ctrip.business.pic.edit.imagesedit.model.CTImageFilterModel;
import ctrip.business.pic.edit.tags.CTAddTagModel;
import ctrip.foundation.ProguardKeep;

import java.util.ArrayList;

@ProguardKeep
public class EditSaveImageInfo {
    /**
     * Used as the storage key; deleting the record also deletes the files at both path fields.
     */
    public String id;
    public String imagePath;
    public String syntheticImagePath;
    public CTImageClipModel clip;
    public CTImageFilterModel filter;
    public ArrayList<CTAddTagModel> tags;
    public long updateTime;
}
