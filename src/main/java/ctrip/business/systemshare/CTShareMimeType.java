/*
 * Lists the shareable document types. Each one pairs a lower-case suffix without a dot with the
 * MIME type to set when handing the file to another app. getAllFileType returns every constant in
 * declaration order.
 */
package ctrip.business.systemshare;

/** The file types that can be handed to another app, by file suffix, with their MIME types. */
public enum CTShareMimeType {
    PDF("pdf", "application/pdf"),
    DOC("doc", "application/msword"),
    DOCX("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
    XLS("xls", "application/vnd.ms-excel"),
    XLSX("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
    PPT("ppt", "application/vnd.ms-powerpoint"),
    PPTX("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");

    private final String suffix;
    private final String dataType;

    CTShareMimeType(String suffix, String dataType) {
        this.suffix = suffix;
        this.dataType = dataType;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getDataType() {
        return dataType;
    }

    /**
     * values() returns a new array on each call, so callers may change it freely.
     */
    public static CTShareMimeType[] getAllFileType() {
        return values();
    }
}
