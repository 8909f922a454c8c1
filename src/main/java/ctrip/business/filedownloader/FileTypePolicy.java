package ctrip.business.filedownloader;

/** Where the file of a download (by its key) is saved. */
public interface FileTypePolicy {

    String generateFilePath(String key);
}
