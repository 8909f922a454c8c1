/*
 * Holds an image's creation and modification times as plain long fields.
 */
package ctrip.business.pic.edit.imagesedit.model;

import java.io.Serializable;

public class CTImageMetadata implements Serializable {
    /**
     * 图片创建时间
     */
    public long creationDate;
    /**
     * 图片修改时间
     */
    public long modificationDate;
}
