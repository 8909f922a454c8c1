package ctrip.business.systemshare;

/** A file to hand to another app: its URL (remote or local) and, optionally, its file name. */
public class CTSystemShareParams {
    private final String fileUrl;
    private final String fileName;

    public CTSystemShareParams(String fileUrl, String fileName) {
        this.fileUrl = fileUrl;
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileName() {
        return fileName;
    }
}
