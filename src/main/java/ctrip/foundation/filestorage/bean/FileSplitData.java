/*
 * Carries one piece of a pulled entry. FileStorageUtil.getFileSplitData fills it from the file
 * itself, or for a folder from the folder's zip in the temporary folder, and writeFileWithSeek
 * writes such a piece back at its offset.
 */
package ctrip.foundation.filestorage.bean;

/** One piece of a file pulled in pieces: which transfer and piece it is, and its bytes in base64. */
public class FileSplitData {
    /**
     * Either "File" or "Directory"; for a directory the bytes come from the zip named zipName,
     * which is "" for a plain file.
     */
    private String type;
    private String zipName;
    private String name;
    private String parent;
    private String seqId;
    /**
     * Zero-based. The piece starts at byte segmentIndex * segment size, so with 512 KiB pieces
     * piece 2 starts at byte 1048576.
     */
    private int segmentIndex;
    private String fileData;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getZipName() {
        return zipName;
    }

    public void setZipName(String zipName) {
        this.zipName = zipName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getSeqId() {
        return seqId;
    }

    public void setSeqId(String seqId) {
        this.seqId = seqId;
    }

    public int getSegmentIndex() {
        return segmentIndex;
    }

    public void setSegmentIndex(int segmentIndex) {
        this.segmentIndex = segmentIndex;
    }

    public String getFileData() {
        return fileData;
    }

    public void setFileData(String fileData) {
        this.fileData = fileData;
    }
}
